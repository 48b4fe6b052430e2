/*
 * init turns a placement JSON into interstitial objects, one for each entry that names the admob
 * or facebook network, each wired to a listener that calls back onAdLoaded. loadAds requests every
 * ad not yet loaded. showAds shows the first loaded ad, or otherwise reports to the listener,
 * loads the ads and waits for one to arrive. The listener is static, so every loader shares the
 * last one set, whether by a constructor or by setListener.
 */
package b.a;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// the interstitials of one placement: each entry of its ads array names a network (link) and a unit id (banner)
class NetworkAdLoader {
    static AdsListener listener;
    /**
     * Holds Google and Audience Network interstitials together, so each use checks the type.
     * Anything that is not a Google InterstitialAd is cast to the Audience Network one.
     */
    final ArrayList<Object> ads = new ArrayList<>();
    /**
     * Empty until a placement supplies an ads id.
     */
    private String adsId = "";
    /**
     * Set when showAds finds nothing loaded and cleared when it shows an ad, so only the first ad
     * to arrive after that is shown.
     */
    private boolean showWhenLoaded;

    NetworkAdLoader(JSONObject placement, Activity activity, AdsListener listener) {
        // Overwrites the listener for all loaders, not just this one.
        NetworkAdLoader.listener = listener;
        init(placement, activity);
    }

    void init(JSONObject placement, Activity activity) {
        // Clearing first means a re-init drops the old ad objects, even when the new placement is
        // null.
        ads.clear();
        if (placement == null) return;
        // The current adsId is the default, so a placement without that key keeps the previous
        // name.
        adsId = JsonUtils.getJsonString(placement, StringKeys.get(StringKeys.ADS_ID), adsId);
        JSONArray entries = placement.optJSONArray(StringKeys.get(StringKeys.ADS));
        if (entries == null) return;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (entry == null) continue;
            String type = JsonUtils.getJsonString(entry, StringKeys.get(StringKeys.LINK), "");
            String unitId = JsonUtils.getJsonString(entry, StringKeys.get(StringKeys.BANNER), "");
            // The network match ignores case, so an entry naming the network in capitals still
            // makes a Google interstitial.
            if (type.equalsIgnoreCase(StringKeys.get(StringKeys.TYPE_ADMOB))) {
                InterstitialAd ad = new InterstitialAd(activity);
                ad.setAdUnitId(unitId);
                ad.setAdListener(new AdMobListener(ad, this));
                ads.add(ad);
            } else if (type.equalsIgnoreCase(StringKeys.get(StringKeys.TYPE_FACEBOOK))) {
                if (!AudienceNetworkAds.isInitialized(activity)) {
                    AudienceNetworkAds.initialize(activity);
                }
                com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(activity, unitId);
                ad.setAdListener(new AdSupportChecker(ad, this));
                ads.add(ad);
            } else {
                // Unknown networks are logged and left out, so the ads list can end up shorter
                // than the entries array.
                AdOverlayUtils.logDebug("unknown ad network " + type);
            }
        }
    }

    private static boolean isLoaded(Object ad) {
        if (ad instanceof InterstitialAd) return ((InterstitialAd) ad).isLoaded();
        // Relies on the ads list holding only the two types that init adds.
        return ((com.facebook.ads.InterstitialAd) ad).isAdLoaded();
    }

    void loadAds(Activity activity) {
        for (Object ad : ads) {
            // Skipping loaded ads avoids a second request for one that is already ready to show.
            if (isLoaded(ad)) continue;
            if (ad instanceof InterstitialAd) ((InterstitialAd) ad).loadAd(new AdRequest.Builder().build());
            else ((com.facebook.ads.InterstitialAd) ad).loadAd();
        }
    }

    // shows the first loaded ad; with none loaded, tells the listener, loads them and shows the first that comes in
    void showAds(Activity activity) {
        for (Object ad : ads) {
            if (!isLoaded(ad)) continue;
            // Cleared before showing, so a later load callback does not show a second ad.
            showWhenLoaded = false;
            if (ad instanceof InterstitialAd) ((InterstitialAd) ad).show();
            else ((com.facebook.ads.InterstitialAd) ad).show();
            return;
        }
        // The error goes out before loading starts, so the listener hears it even if an ad arrives
        // moments later.
        if (listener != null) listener.onError(getName(), "no ad loaded for " + getName());
        showWhenLoaded = true;
        loadAds(activity);
    }

    // one of the ads came in: shown when showAds is waiting for it
    void onAdLoaded() {
        // The null activity is only passed on to loadAds, which does not read it.
        if (showWhenLoaded) showAds(null);
    }

    /**
     * True as soon as any one ad is ready.
     */
    boolean isLoaded() {
        for (Object ad : ads) {
            if (isLoaded(ad)) return true;
        }
        return false;
    }

    /**
     * The name used in error reports is the ads id.
     */
    String getName() {
        return adsId;
    }

    void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    static void setListener(AdsListener listener) {
        NetworkAdLoader.listener = listener;
    }
}
