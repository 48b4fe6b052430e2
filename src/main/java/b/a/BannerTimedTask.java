/*
 * The same instance runs twice. The first run shows the banner through BannerViewTask and
 * schedules itself on the main looper after thirty seconds. The second run removes the current
 * banner and asks AdConfig to display the banner at the next position.
 */
package b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

// shows the banner, then after a while removes it and shows the banner in the next position
class BannerTimedTask extends BannerViewTask {
    private static final long SHOW_MILLIS = 30000;
    final int position;
    private boolean shown;

    BannerTimedTask(Context context, WindowManager windowManager, String banner, String link,
                    WindowManager.LayoutParams params, int position) {
        super(context, windowManager, banner, link, params);
        this.position = position;
    }

    @Override
    public void run() {
        if (!shown) {
            shown = true;
            super.run();
            new Handler(Looper.getMainLooper()).postDelayed(this, SHOW_MILLIS);
            return;
        }
        // Removes whichever view AdOverlayUtils.bannerView holds now, which is the most recently
        // added banner.
        new HideBannerTask(windowManager).run();
        // Example: a task built with position 2 asks for position 3.
        AdConfig.displayBanner(context, position + 1);
    }
}
