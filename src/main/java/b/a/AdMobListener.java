package b.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

// reports an AdMob interstitial's load failure to the listener and logs the rest
class AdMobListener extends AdListener {
    final InterstitialAd interstitialAd;
    final NetworkAdLoader loader;

    AdMobListener(InterstitialAd interstitialAd) {
        this(interstitialAd, null);
    }

    // the ad of a placement's loader: the loader hears when it comes in
    AdMobListener(InterstitialAd interstitialAd, NetworkAdLoader loader) {
        this.interstitialAd = interstitialAd;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        AdOverlayUtils.logDebug("admob loaded " + interstitialAd.getAdUnitId());
        if (loader != null) loader.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (NetworkAdLoader.listener != null) {
            NetworkAdLoader.listener.onError(interstitialAd.getAdUnitId(), "admob failed to load: " + errorCode);
        }
    }

    @Override
    public void onAdOpened() {
        AdOverlayUtils.logDebug("admob opened " + interstitialAd.getAdUnitId());
    }

    @Override
    public void onAdClosed() {
        AdOverlayUtils.logDebug("admob closed " + interstitialAd.getAdUnitId());
    }
}
