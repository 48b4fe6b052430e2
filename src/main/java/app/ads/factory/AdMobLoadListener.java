/*
 * Adapts the Google Mobile Ads listener to AdLoadListener. A load becomes onLoaded, and a failure
 * becomes onError with the numeric error code in its message.
 */
package app.ads.factory;

import com.google.android.gms.ads.AdListener;

import app.ads.core.AdLoadListener;

class AdMobLoadListener extends AdListener {
    final AdLoadListener listener;

    AdMobLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        listener.onLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onError("admob failed to load: " + errorCode);
    }
}
