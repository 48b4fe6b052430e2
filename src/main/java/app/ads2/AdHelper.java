/*
 * Returns a new PrefsStore for the named section; the mode argument is ignored.
 */
package app.ads2;

import android.content.Context;

public class AdHelper {
    public static PrefsStore getPrefsStore(Context context, String name, int mode) {
        return new PrefsStore(context, name);
    }
}
