/*
 * run builds an ImageView with this task as its click handler, starts its image download, and adds
 * it to the window at once with the given params. The view therefore sits empty until the bitmap
 * arrives. The view is then recorded in AdOverlayUtils.bannerView for later removal. A failing
 * addView is caught and printed, leaving bannerView unchanged.
 */
package b.a;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

// adds the banner image to the window; a click opens its link
class BannerViewTask implements Runnable, View.OnClickListener {
    final Context context;
    final WindowManager windowManager;
    final String banner;
    final String link;
    final WindowManager.LayoutParams params;

    BannerViewTask(Context context, WindowManager windowManager, String banner, String link, WindowManager.LayoutParams params) {
        this.context = context;
        this.windowManager = windowManager;
        this.banner = banner;
        this.link = link;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            ImageView imageView = new ImageView(context);
            imageView.setOnClickListener(this);
            AdOverlayUtils.loadImage(banner, imageView, null);
            windowManager.addView(imageView, params);
            // Set only after addView succeeds, so a failed add never records a view that is not in
            // the window.
            AdOverlayUtils.bannerView = imageView;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        AdOverlayUtils.openLink(context, link);
    }
}
