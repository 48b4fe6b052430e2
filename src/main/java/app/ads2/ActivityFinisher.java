/*
 * Runnable that logs a message, starts SupremeActivity through startIfFirstRun, and then ends the
 * given activity. On API 21 and above it calls finishAndRemoveTask, which also drops the task from
 * recents, and the plain finish call after it runs there only when Settings2.skipReturn is set.
 * Below API 21, finish is the only call that ends the activity.
 */
package app.ads2;

import android.app.Activity;
import android.os.Build;

import com.stickmanFighting.SupremeActivity;

class ActivityFinisher implements Runnable {
    /**
     * Message passed to Startup.logDebug each time the runnable fires; it is built once in the
     * static block.
     */
    private static final String key;
    final LoadingHost owner;

    static {
        // the message is stored XOR-encoded with a repeating seven-value key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 77; break;
                case 1: mask = 38; break;
                case 2: mask = 83; break;
                case 3: mask = 112; break;
                case 4: mask = 42; break;
                case 5: mask = 32; break;
                default: mask = 5; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        key = new String(chars).intern();
    }

    ActivityFinisher(LoadingHost owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public void run() {
        boolean skipReturn = Settings2.skipReturn;

        Startup.logDebug(key);
        SupremeActivity.startIfFirstRun(this.activity);
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.finishAndRemoveTask();
            if (!skipReturn) {
                return;
            }
        }
        this.activity.finish();
    }
}
