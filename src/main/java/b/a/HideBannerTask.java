/*
 * Removes the recorded banner view from the window and clears the record. With no banner recorded
 * it does nothing. A failed removal is printed and leaves the record set.
 */
package b.a;

import android.view.WindowManager;

class HideBannerTask implements Runnable {
    final WindowManager windowManager;

    HideBannerTask(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void run() {
        try {
            if (AdOverlayUtils.bannerView != null) {
                windowManager.removeView(AdOverlayUtils.bannerView);
                AdOverlayUtils.bannerView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
