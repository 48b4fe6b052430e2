/*
 * Runnable that, when run, shows the dialog returned by getLoadingDialog for its owner.
 */
package app.ads2;

class ShowProgressTask implements Runnable {
    final LoadingDialog owner;

    ShowProgressTask(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialog.getLoadingDialog(this.owner).show();
    }
}
