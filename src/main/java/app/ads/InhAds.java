package app.ads;

import android.content.Context;

import app.ads.core.AdComponentFactory;
import app.ads.core.AdLoadListener;
import app.ads.model.Ad;

// house ads: load() reads them and loads the next one by its kind
public class InhAds {
    final Context context;
    final AdLoadListener listener;
    private Ad ad;

    public InhAds(Context context, AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        AdComponentFactory.getInstance(context).load(new AdLoader(this));
    }

    static Context getContext(InhAds $this) {
        return $this.context;
    }

    static Ad getAd(InhAds $this) {
        return $this.ad;
    }

    static Ad setAd(InhAds $this, Ad ad) {
        return $this.ad = ad;
    }

    static AdLoadListener getListener(InhAds $this) {
        return $this.listener;
    }
}
