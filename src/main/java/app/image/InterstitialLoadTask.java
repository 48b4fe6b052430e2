/*
 * A BannerLoadTask under another name; it accepts any Ad and keeps the parent's behaviour.
 */
package app.image;

import android.content.Context;

import app.ads.core.AdLoadListener;
import app.ads.model.Ad;

public class InterstitialLoadTask extends BannerLoadTask {
    public InterstitialLoadTask(Context context, Ad ad, AdLoadListener listener) {
        super(context, ad, listener);
    }
}
