package app.ads2;

class ShowAnimatedTask implements Runnable {
    final LoadingDialog owner;

    ShowAnimatedTask(LoadingDialog animatedDialog) {
        this.owner = animatedDialog;
    }

    @Override
    public void run() {
        LoadingDialog.getLoadingDialog(this.owner).show();
    }
}
