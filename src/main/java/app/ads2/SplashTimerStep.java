/*
 * posted by SplashTimer once its delay ends, calling Startup.clearOverlays on the main thread
 */
package app.ads2;

class SplashTimerStep implements Runnable {

    @Override public void run() {
        Startup.clearOverlays();
    }

    final SplashTimer timer;

    SplashTimerStep(SplashTimer timer) {
        this.timer = timer;
    }

}
