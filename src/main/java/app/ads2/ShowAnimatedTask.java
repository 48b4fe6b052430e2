/*
 * Runnable that, when run, shows the dialog returned by getLoadingDialog for its owner.
 */
package app.ads2;

class ShowAnimatedTask implements Runnable {
    final LoadingDialog owner;

    ShowAnimatedTask(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialog.getLoadingDialog(this.owner).show();
    }
}
