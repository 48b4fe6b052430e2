/*
 * runs on the main thread after DelayedTask's sleep and calls Startup.clearOverlays
 */
package app.ads2;

class DelayedTaskStep implements Runnable {

    @Override public void run() {
        Startup.clearOverlays();
    }

    final DelayedTask task;

    DelayedTaskStep(DelayedTask task) {
        this.task = task;
    }

}
