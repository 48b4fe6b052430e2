/*
 * Each getInstance call builds a fresh factory holding only the context. load starts an
 * interstitial request on the network named admob or facebook, matched case-insensitively, and
 * uses the ad's id as the unit or placement id. Results come back through the network's own
 * listener, adapted to AdLoadListener. Any other network name is reported straight to the listener
 * as an error.
 */
package app.ads.factory;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import app.ads.core.AdLoadListener;
import app.ads.model.AdConfig;

// loads a network's interstitial for a house ad item that names its network
public class AdTaskFactory {
    private final Context context;

    private AdTaskFactory(Context context) {
        this.context = context;
    }

    public static AdTaskFactory getInstance(Context context) {
        return new AdTaskFactory(context);
    }

    public void load(String network, AdConfig ad, AdLoadListener listener) {
        // With no listener, the call returns without loading anything.
        if (listener == null) return;
        if ("admob".equalsIgnoreCase(network)) {
            com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            interstitialAd.setAdUnitId(ad.getId());
            interstitialAd.setAdListener(new AdMobLoadListener(listener));
            // The interstitial object is only a local, so the listener is the sole place the
            // result arrives.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if ("facebook".equalsIgnoreCase(network)) {
            // Audience Network is initialized by the first load that finds it not yet initialized.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.initialize(context);
            }
            InterstitialAd interstitialAd = new InterstitialAd(context, ad.getId());
            interstitialAd.setAdListener(new AudienceLoadListener(listener));
            interstitialAd.loadAd();
        } else {
            listener.onError("unknown ad network " + network);
        }
    }
}
