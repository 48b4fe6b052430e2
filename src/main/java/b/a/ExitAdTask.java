/*
 * Runnable that, when run, asks AdConfig to show the ads with the stored id over the given
 * activity.
 */
package b.a;

import android.app.Activity;

class ExitAdTask implements Runnable {
    final Activity activity;
    final String adsId;

    ExitAdTask(Activity activity, String adsId) {
        this.activity = activity;
        this.adsId = adsId;
    }

    @Override
    public void run() {
        AdConfig.showAds(adsId, activity);
    }
}
