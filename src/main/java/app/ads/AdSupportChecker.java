package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

class AdSupportChecker {
    // no ad for an app that the user has installed
    static boolean isBlocked(Context context, String id) {
        try {
            context.getPackageManager().getPackageInfo(id, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
