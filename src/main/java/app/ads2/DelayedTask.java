package app.ads2;

import android.os.Handler;
import android.os.Looper;

final class DelayedTask implements Runnable {

    @Override public void run() {
        // wait on this background thread, then continue on the main thread
        try {
            Thread.sleep(delay);
            new Handler(Looper.getMainLooper()).post(new DelayedTaskStep(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final int delay;

    DelayedTask(int delay) {
        this.delay = delay;
    }

}
