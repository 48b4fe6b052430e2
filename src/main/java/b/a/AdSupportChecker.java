package b.a;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

// reports an Audience Network interstitial's load failure to the listener and logs the rest
class AdSupportChecker implements InterstitialAdListener {
    final InterstitialAd interstitialAd;
    final NetworkAdLoader loader;

    AdSupportChecker(InterstitialAd interstitialAd) {
        this(interstitialAd, null);
    }

    // the ad of a placement's loader: the loader hears when it comes in
    AdSupportChecker(InterstitialAd interstitialAd, NetworkAdLoader loader) {
        this.interstitialAd = interstitialAd;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdOverlayUtils.logDebug("facebook loaded " + interstitialAd.getPlacementId());
        if (loader != null) loader.onAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (NetworkAdLoader.listener != null) {
            NetworkAdLoader.listener.onError(interstitialAd.getPlacementId(), adError.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AdOverlayUtils.logDebug("facebook displayed " + interstitialAd.getPlacementId());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdOverlayUtils.logDebug("facebook dismissed " + interstitialAd.getPlacementId());
    }
}
