package b.a;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

// reports an Audience Network interstitial's load failure to the listener and logs the rest
class AdSupportChecker implements InterstitialAdListener {
    final InterstitialAd interstitialAd;

    AdSupportChecker(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdOverlayUtils.logDebug("facebook loaded " + interstitialAd.getPlacementId());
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
