package app.ads2;

class ShowProgressTask implements Runnable {
    final LoadingDialog owner;

    ShowProgressTask(LoadingDialog progressAnimation) {
        this.owner = progressAnimation;
    }

    @Override
    public void run() {
        LoadingDialog.getLoadingDialog(this.owner).show();
    }
}
