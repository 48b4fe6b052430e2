/*
 * sleeps a fixed 1500 ms on the thread that runs it, then posts a SplashTimerStep to the main
 * looper
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;

final class SplashTimer implements Runnable {

    @Override public void run() {
        try {
            // this blocks the calling thread, so start it off the main thread
            Thread.sleep(1500);
            new Handler(Looper.getMainLooper()).post(new SplashTimerStep(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
