/*
 * Runnable that detaches the given RelativeLayout from its parent ViewGroup and logs a message
 * once the removal succeeds. Any exception from removeView or the log call is caught and printed,
 * so it never propagates to the thread that runs the task.
 */
package app.ads2;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ViewRemover implements Runnable {
    /**
     * Message passed to Startup.logDebug after removeView returns.
     */
    private static final String key;
    final LoadingHost owner;

    static {
        // the message is stored XOR-encoded with a repeating seven-value key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 41; break;
                case 1: mask = 113; break;
                case 2: mask = 92; break;
                case 3: mask = 23; break;
                case 4: mask = 25; break;
                case 5: mask = 55; break;
                default: mask = 119; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        key = new String(chars).intern();
    }

    ViewRemover(LoadingHost owner, ViewGroup parent, RelativeLayout layout) {
        this.owner = owner;
        this.parent = parent;
        this.layout = layout;
    }

    final ViewGroup parent;
    final RelativeLayout layout;

    @Override
    public void run() {
        try {
            // Because the removal comes first inside the try, a failed removal skips the log call
            // below.
            this.parent.removeView(this.layout);
            Startup.logDebug(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
