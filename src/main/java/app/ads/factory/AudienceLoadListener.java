/*
 * Adapts the Audience Network interstitial listener to AdLoadListener: a load maps to onLoaded and
 * an error to onError with the SDK's message.
 */
package app.ads.factory;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.ads.core.AdLoadListener;

class AudienceLoadListener implements InterstitialAdListener {
    final AdLoadListener listener;

    AudienceLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.onLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onError(adError.getErrorMessage());
    }

    /**
     * Display and dismiss events have no counterpart in AdLoadListener, so both are left empty.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
