/*
 * Runnable that, when run, shows the dialog returned by getLoadingDialog for its owner.
 */
package app.ads2;

class ShowSpinnerTask implements Runnable {
    final LoadingDialog owner;

    @Override
    public void run() {
        LoadingDialog.getLoadingDialog(this.owner).show();
    }

    ShowSpinnerTask(LoadingDialog owner) {
        this.owner = owner;
    }
}
