/*
 * The same object is both the loading callback and the click handler. The first run reads the exit
 * ad info, builds an ImageView inside a new RelativeLayout stored in AdConfig, and starts the
 * image download with itself as the callback. The next run, after the image arrives, publishes the
 * view in AdConfig.exitView.
 */
package b.a;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// builds the exit ad's layout; runs again once its image is in, and then marks the exit ad loaded
class AdErrorListener implements Runnable, View.OnClickListener {
    final Activity activity;
    private AdInfo info;
    private ImageView imageView;

    AdErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A set imageView marks the run that AdOverlayUtils makes once the bitmap is shown.
        if (imageView != null) {
            AdConfig.exitView = imageView;
            return;
        }
        info = AdConfig.getExitAdInfo(activity);
        // With no ads id there is no image to load, so nothing is built and AdConfig is left
        // unchanged.
        if (info.getAdsId().isEmpty()) return;
        imageView = new ImageView(activity);
        imageView.setOnClickListener(this);
        AdConfig.exitLayout = new RelativeLayout(activity);
        AdConfig.exitLayout.addView(imageView);
        // The ads id serves as the image URL, while a click opens the ads type as a link.
        AdOverlayUtils.loadImage(info.getAdsId(), imageView, this);
    }

    @Override
    public void onClick(View view) {
        AdOverlayUtils.openLink(activity, info.getAdsType());
    }
}
