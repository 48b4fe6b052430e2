/*
 * Holds the context and listener for one house-ad load, plus the ad picked for it. load() hands a
 * new AdLoader, built on this object, to the shared factory. The static accessors let the
 * package's helpers read the context and listener and read or set the current ad.
 */
package app.ads;

import android.content.Context;

import app.ads.core.AdComponentFactory;
import app.ads.core.AdLoadListener;
import app.ads.model.Ad;

// house ads: load() reads them and loads the next one by its kind
public class InhAds {
    final Context context;
    final AdLoadListener listener;
    /**
     * Null until setAd stores one.
     */
    private Ad ad;

    public InhAds(Context context, AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        AdComponentFactory.getInstance(context).load(new AdLoader(this));
    }

    static Context getContext(InhAds ads) {
        return ads.context;
    }

    static Ad getAd(InhAds ads) {
        return ads.ad;
    }

    /**
     * Returns the ad it stored, so a caller can assign and test in one expression.
     */
    static Ad setAd(InhAds ads, Ad ad) {
        return ads.ad = ad;
    }

    static AdLoadListener getListener(InhAds ads) {
        return ads.listener;
    }
}
