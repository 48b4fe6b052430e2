package app.ads;

import app.ads.core.AdLoadListener;

// passes a loaded image on to the house ads' listener, and errors to the AdLoader
class BannerLoadListener implements AdLoadListener {
    final AdLoader owner;

    BannerLoadListener(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        if (InhAds.getListener(owner.ads) != null) InhAds.getListener(owner.ads).onLoaded();
    }

    @Override
    public void onError(String error) {
        owner.onError(error);
    }
}
