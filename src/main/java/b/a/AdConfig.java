/*
 * Reads an ad configuration that is stored as Base64-encoded JSON in a preferences store, picks
 * the entry for a requested ad id, and drives NetworkAdLoader instances through load and show
 * calls, keeping one AdEntry per id in the shared adList so later calls reuse the same loader. How
 * often ads run is gated either by a per-id call counter in the same store (a first counted call,
 * then a fixed interval) or by stored epoch-second timestamps. Banner, exit and rating helpers
 * parse other entries of the same config and hand view tasks to the main thread with window
 * parameters. Keys and store names come from StringKeys.get and from decryptString, which decodes
 * slots of a table that the static initializer fills at class load.
 */
package b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.AdHelper;
import app.ads2.PrefsStore;

public class AdConfig {
    /**
     * Shared error callback, set through setAdListener. Each onError call in this class is guarded
     * by a null check, so with no listener set the error paths simply stay silent and the methods
     * return or carry on as their code dictates.
     */
    private static AdsListener listener;

    /**
     * Checks the stored disable flag and, when ads are allowed, runs an AdErrorListener built from
     * the activity on the UI thread. An exception while posting is printed and swallowed, so
     * callers get no signal of failure.
     */
    public static void loadExitAds(final Activity activity){
        // The stored boolean means ads are off when true; a missing value reads as false, so ads
        // are on until something writes the flag. The same check opens most public methods here.
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }
        try {
            activity.runOnUiThread(new AdErrorListener(activity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * adsFound is raised by the key scans in the loadAds and loadAndShowAds paths when a
     * particular key is seen, and nothing in this class resets it to false.
     */
    static boolean initialized = false,adsFound = false;

    /**
     * Registry of loaders, one AdEntry per ad id appended by the load paths when no entry for the
     * id exists yet. Ids are compared ignoring case, entries are only added in this class, and it
     * is a plain ArrayList with no locking around reads or appends.
     */
    public static ArrayList<AdEntry> adList = new ArrayList<>();
    static RelativeLayout exitLayout;
    /**
     * isExitAdLoaded reports whether this field holds a view.
     */
    static View exitView;

    /**
     * Returns true only when the decoded ads config contains a JSON object under one particular
     * key, matched ignoring case. A missing, undecodable or invalid stored value, a config without
     * the ADS_CONFIG object, or a non-object value under that key all give false.
     */
    public static boolean hasPrimaryAds(Context context){
        JSONObject jsonObject = null;

        try {
            PrefsStore jsonStore = AdHelper.getPrefsStore(context,decryptString(27336, 7717),Context.MODE_PRIVATE);
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            // The stored text is Base64-decoded with the CRLF flag and turned into a String with
            // the platform charset; a malformed Base64 value throws IllegalArgumentException,
            // which the catch below prints, leaving jsonObject null.
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            // Validating first means malformed JSON leaves jsonObject null instead of relying on
            // the JSONObject constructor to throw.
            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);

               if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                   // The cast assumes ADS_CONFIG holds an object; any other value type throws
                   // ClassCastException into the catch and the method ends with false.
                   jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
               }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(jsonObject == null) return false;
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();

                // Values that are not objects are skipped, so a matching key whose value is a
                // string or number does not count as present.
                if (!(jsonObject.get(cKey) instanceof JSONObject)) continue;

                if(cKey.equalsIgnoreCase(decryptString(27276, -14037))){
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the ads array from the decoded config as JSON text, or a fixed fallback string when
     * the stored value is missing, undecodable, invalid, or lacks the array. Parse errors are
     * printed and fall through to the fallback.
     */
    public static String getAdsJson(Context context){
        PrefsStore jsonStore = AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
            if(JsonUtils.isJsonValid(take)){
                JSONObject adS = new JSONObject(take);
                if(adS.has(decryptString(27264, -30938))){
                    jsonArray = adS.getJSONArray(decryptString(27291, 18266));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any failure above leaves jsonArray null, so this single check covers missing data and
        // parse errors alike before the fallback is logged and returned.
        if(jsonArray == null){

            AdOverlayUtils.logDebug(decryptString(27317, -5491));
            return decryptString(27295, 17797);
        }
        return jsonArray.toString();
    }

    /**
     * Preloads the ad for one built-in id: parses the config or builds one from the default
     * stores, finds the entry for that id, bumps its call counter, then either refreshes the
     * loader already in adList or creates and registers a new one. When AdOverlayUtils.showOnTop
     * is set the scans stop early and a second, fallback key is accepted as a match.
     */
    public static void loadAds(Activity activity){
        String adsId = decryptString(27306, -26539);
        // topLoad changes three loops below: the key scan stops at the first non-object value or
        // the first match, a fallback key also counts as a match, and the adList search only looks
        // at its first entry.
        boolean topLoad = AdOverlayUtils.showOnTop;
        AdOverlayUtils.logDebug(decryptString(27350, -21514) +
                adsId);
        // nothing to do when ads are disabled
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }
        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        JSONObject jsonObject = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                     jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27303, 12109));
            }
        }
        // Only a missing or unreadable config triggers the default build; a config that exists but
        // has no entry for this id is kept, and the miss is reported after the scan.
        if(jsonObject == null){
            //Create Default Ad
            jsonObject = buildAdsConfig(adsId,activity);
        }

        JSONObject adsConfig = null;
        boolean idFound = false;
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();
                // With topLoad the scan ends at the first non-object value instead of skipping it,
                // so keys after that value are never examined.
                if (!(jsonObject.get(cKey) instanceof JSONObject)) {
                    if(topLoad)
                        break;
                    continue;
                }

                JSONObject entry = (JSONObject) jsonObject.get(cKey);
                if(cKey.equalsIgnoreCase(decryptString(27287, -6805))){
                    adsFound = true;
                }
                // Without topLoad the scan continues after a match, so if two keys differ only in
                // case the last one seen wins; with topLoad the first match ends the scan.
                if (cKey.equalsIgnoreCase(adsId) ||
                        (cKey.equalsIgnoreCase(decryptString(27267, 13088)) && topLoad)) {
                    adsConfig = entry;
                    // Writing the matched key under ADS_ID changes the entry object inside the
                    // parsed config, and this same object is what init or the NetworkAdLoader
                    // constructor receives as its settings.
                    adsConfig.put(StringKeys.get(StringKeys.ADS_ID),cKey);
                    idFound = true;
                    if(topLoad)
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27316, -28777));
            }
        }

        // A missing id is reported but does not stop the method: adsConfig stays null and is
        // passed on as is to the loader code below.
        if(!idFound){
            if(listener != null){
                listener.onError(adsId,decryptString(27290, 1141) + adsId +
                        decryptString(27282, -31507));
            }
        }
        // The per-id counter in the main store goes up on each call that passes the disable check,
        // found id or not; shouldShowAd in the other load and show paths reads this same prefixed
        // key.
        jsonStore.edit().put(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,
                jsonStore.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,0) + 1).apply();

        // Looks for a registered loader for this id, ignoring case. With topLoad only index 0 is
        // checked, because the loop breaks right after the first entry fails to match.
        for (int i = 0; i < adList.size(); i++) {
            AdEntry adEntry = adList.get(i);
            if (adEntry.getAdsId().equalsIgnoreCase(adsId)) {
                // Re-initializing with the freshly parsed config lets config changes reach a
                // loader created on an earlier call, and the listener is pushed again so the
                // loader reports to the current one.
                adEntry.getLoader().init(adsConfig, activity);
                NetworkAdLoader.setListener(listener);
                // A loader with no ad sources reports an error; without topLoad that ends the
                // call, while with topLoad the method still goes on to the reload check below.
                if(adEntry.getLoader().ads.isEmpty()){
                    if(listener == null){
                        return;
                    }
                    listener.onError(adEntry.getLoader().getName(),
                            decryptString(27321, -14250) + adEntry.getLoader().getName());
                    if(!topLoad)
                        return;
                }
                PrefsStore store = AdHelper.getPrefsStore(activity,
                        decryptString(27336, 7717), Context.MODE_PRIVATE);
                // aTm is an epoch-second time stored under a prefix plus the id, 0 when never
                // written, which makes the age huge and forces a load. With aTm 1000 and cAmt 2900
                // the age is 1900, above 1800, so ads reload; with cAmt 2500 the age is 1500 and
                // only an unloaded loader triggers a load.
                int aTm = store.getInt(decryptString(27323, -21874) + adsId,0);
                // Dividing milliseconds by 1000 and casting gives whole seconds, the same unit as
                // the stored times compared against it.
                int cAmt = (int) (System.currentTimeMillis() / 1000);
                // reload when the stored time is more than 1800 seconds old or nothing is loaded
                if ((cAmt - aTm) > 1800 || !adEntry.getLoader().isLoaded()) {
                    // After this load the call ends without topLoad; with topLoad it goes on to
                    // log and then returns, so a matched entry never reaches the new-loader code.
                    adEntry.getLoader().loadAds(activity);
                    AdOverlayUtils.logDebug(decryptString(27343, -5508));
                    if(!topLoad)
                        return;
                }
                // The logged figure is the age minus 1800: a negative number is how many seconds
                // remain before the age alone would force a reload.
                AdOverlayUtils.logDebug(decryptString(27348, 25838) + adsId +
                        decryptString(27289, -24134) + (cAmt - aTm - 1800) +
                        decryptString(27292, -29008) + adEntry.getLoader().isLoaded());
                return;
            }
            if(topLoad)
                break;
        }

        // No registered loader matched, so a new one is built from adsConfig, possibly null, and
        // then registered. It is added to adList even when it has no sources, so the next call
        // finds and re-initializes it instead of building another.
        NetworkAdLoader loader = new NetworkAdLoader(adsConfig, activity, listener);
        loader.setAdsId(adsId);
        if(loader.ads.isEmpty()){
            if(listener != null) {
                listener.onError(loader.getName(),
                        decryptString(27349, 7841) + loader.getName());

                // This load sits inside the listener check, so an empty loader is asked to load
                // only when topLoad is set and a listener exists.
                if(topLoad)
                    loader.loadAds(activity);
            }
        } else {
            loader.loadAds(activity);
        }
        AdEntry adEntry = new AdEntry(loader, adsId);
        adList.add(adEntry);
    }
    /**
     * Reads one banner entry, an image string and a link string, from the config and, when both
     * are non-empty, posts a BannerViewTask with window parameters placed by position to the main
     * thread. It is reached through displayBanner and uses the general disable flag.
     */
    private static void showBannerView(final Context context, int position){
        boolean showAds = !AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }
        AdOverlayUtils.logDebug(decryptString(27320, -13422));
        PrefsStore jsonStore = AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        JSONObject jsonObject = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
            if(JsonUtils.isJsonValid(take)){
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                    jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Without a parsed config there is nothing to show; no default config is built on this
        // path, unlike the load paths.
        if(jsonObject == null){
            AdOverlayUtils.logDebug(decryptString(27328, -21972));
            return;
        }
        String jsonBanner = "",jsonBannerLink = "";
        try{
            Iterator<String> it = jsonObject.keys();
            while(it.hasNext()){
                final String cKey = it.next();
                // Non-object values are skipped; if several keys match ignoring case, the last one
                // read sets both strings.
                if(!(jsonObject.get(cKey) instanceof JSONObject)) continue;
                final JSONObject adsObject = (JSONObject) jsonObject.get(cKey);
                if(cKey.equalsIgnoreCase(decryptString(27347, 17428))){
                    jsonBanner = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.BANNER),"");
                    jsonBannerLink = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.LINK),"");
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        // Both strings are required; either being empty ends the call with a debug log and no
        // window is added.
        if(TextUtils.isEmpty(jsonBanner) || TextUtils.isEmpty(jsonBannerLink)){
            AdOverlayUtils.logDebug(decryptString(27283, 29606));
            return;
        }
        AdOverlayUtils.logDebug(decryptString(27286, -12741) + jsonBanner +
                decryptString(27281, 31083) + jsonBannerLink);

        int gravity;

        // position is reduced modulo 6 to pick one of six placements, e.g. 7 gives 1 (top center)
        // and 9 gives 3 (bottom right). A negative position leaves a negative remainder in Java,
        // e.g. -1 % 6 is -1, which falls to the default, top center.
        switch (position % 6) {
            // top left
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            // top center
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            // top right
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            // bottom right
            case 3:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            // bottom center
            case 4:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            // bottom left
            case 5:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            default:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
        }
        final WindowManager wm = (WindowManager) context.getSystemService(decryptString(27334, -31647));
        final WindowManager.LayoutParams mParams;
        // Both window types are app-level windows tied to an existing app window.
        // FLAG_NOT_FOCUSABLE leaves key focus with the activity below, FLAG_LAYOUT_NO_LIMITS lets
        // the banner extend past screen edges, and TRANSLUCENT gives the surface an alpha channel.
        if(AppConfig.useSystemOverlay){
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT
            );
        }
        mParams.gravity = gravity;
        try{
            // Window changes have to run on the main thread, so the task is posted to the main
            // looper; even a call made on the main thread is deferred to a later turn of the loop.
            new Handler(Looper.getMainLooper()).post(new BannerViewTask(context,wm,jsonBanner,jsonBannerLink,mParams));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads, but does not show, the ad for adsId when the tap gate allows it: bumps the per-id
     * counter, asks shouldShowAd, then re-initializes and loads the registered loader or builds
     * and registers a new one. When the gate is closed the listener gets an error naming the id.
     */
    public static void loadAds(String adsId,Activity activity){
        // nothing to do when ads are disabled
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        // The logged boolean is the raw disable flag, the negation of showAds.
        AdOverlayUtils.logDebug(decryptString(27302, 31164) + adsId + !showAds);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }
        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);

        JSONObject jsonObject = null;

        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                    jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27270, 19145));
            }
        }
        if(jsonObject == null){
            //Create Default Ad
            jsonObject = buildAdsConfig(adsId,activity);
        }

        JSONObject adsConfig = null;
        boolean idFound = false;
        // Both counts stay 0 when the id is not found, and shouldShowAd returns false for a zero,
        // so an unknown id never loads here. A found entry lacking the fields defaults each to 1,
        // which opens the gate on each call.
        int noOfTapTillCounted = 0,countInterval = 0;
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();
                if (!(jsonObject.get(cKey) instanceof JSONObject)) continue;

                JSONObject entry = (JSONObject) jsonObject.get(cKey);

                if(cKey.equalsIgnoreCase(decryptString(27267, 13088))){
                    adsFound = true;
                }

                // Key matching ignores case, and adsConfig receives the matched key under ADS_ID
                // just as in the no-argument loadAds.
                if (cKey.equalsIgnoreCase(adsId)) {
                    noOfTapTillCounted = JsonUtils.getJsonInt(entry,StringKeys.get(StringKeys.TAP_TILL_COUNTED),1);
                    countInterval = JsonUtils.getJsonInt(entry,StringKeys.get(StringKeys.COUNT_INTERVAL),1);
                    adsConfig = entry;
                    adsConfig.put(StringKeys.get(StringKeys.ADS_ID),cKey);
                    idFound = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27308, 3526));
            }

        }

        if(!idFound){
            if(listener != null){
                listener.onError(adsId,decryptString(27273, 4274) + adsId
                        + decryptString(27288, -26787));
            }

        }
        // Incrementing before the gate check means the first call sees counter 1. With
        // TAP_TILL_COUNTED 3 and COUNT_INTERVAL 2, calls 3, 5 and 7 pass while calls 1, 2, 4 and 6
        // report an error.
        jsonStore.edit().put(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,
                jsonStore.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,0) + 1).apply();

        if (shouldShowAd(adsId,noOfTapTillCounted,countInterval,activity)) {
            for (int i = 0; i < adList.size(); i++) {
                AdEntry adEntry = adList.get(i);

                if (adEntry.getAdsId().equalsIgnoreCase(adsId)) {
                    // Unlike the no-argument loadAds, a registered loader loads on each passing
                    // call, with no age check against a stored time.
                    adEntry.getLoader().init(adsConfig, activity);
                    NetworkAdLoader.setListener(listener);
                    if(adEntry.getLoader().ads.isEmpty()){
                        if(listener == null){
                            return;
                        }
                        listener.onError(adEntry.getLoader().getName(),
                                decryptString(27349, 7841) + adEntry.getLoader().getName());
                        return;
                    }
                    adEntry.getLoader().loadAds(activity);
                    return;
                }
            }
            // No registered loader for the id: build one, load it only when it has sources, and
            // register it either way so later calls reuse it.
            NetworkAdLoader loader = new NetworkAdLoader(adsConfig, activity, listener);
            loader.setAdsId(adsId);
            if(loader.ads.isEmpty()){
                if(listener != null){
                    listener.onError(loader.getName(),
                            decryptString(27349, 7841) + loader.getName());
                }
            } else {
                loader.loadAds(activity);
            }
            AdEntry adEntry = new AdEntry(loader, adsId);
            adList.add(adEntry);

        } else {
            if (listener != null)
                listener.onError(adsId,decryptString(27312, -3780) + adsId);
        }
    }

    /**
     * Reads a separate preferences store and key, decodes them the same way as the main config,
     * and returns an AdInfo built from three strings of one entry. Any failure, or an empty banner
     * or type string, yields an AdInfo of three empty strings, so callers get a value rather than
     * null.
     */
    private static AdInfo parseExitAdInfo(final Activity activity){
        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27331, -12135),
                Context.MODE_PRIVATE);

        JSONObject jsonObject = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27351, -21458),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
            if(JsonUtils.isJsonValid(take)){
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(jsonObject == null){
            AdOverlayUtils.logDebug(decryptString(27333, -10653));
            return new AdInfo("","","");
        }
        String jsonBanner = "",countryCode = "",adsType="";
        try{
            Iterator<String> it = jsonObject.keys();
            while(it.hasNext()){
                final String cKey = it.next();
                if(!(jsonObject.get(cKey) instanceof JSONObject)) continue;
                final JSONObject adsObject = (JSONObject) jsonObject.get(cKey);
                if(cKey.equalsIgnoreCase(decryptString(27277, 12389))){
                    jsonBanner = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.BANNER),"");
                    adsType = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.LINK),"");
                    // The third string is optional and stays empty when absent; only the first two
                    // decide whether the entry is used.
                    countryCode =  JsonUtils.getJsonString(adsObject,decryptString(27319, 16723),"");
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(!TextUtils.isEmpty(jsonBanner) && !TextUtils.isEmpty(adsType)){
            return new AdInfo(adsType,jsonBanner,countryCode);
        }
        AdOverlayUtils.logDebug(decryptString(27342, -10481));
        return new AdInfo("","","");
    }

    /**
     * Public banner entry with its own disable flag and config key. It follows the same steps as
     * showBannerView but posts a BannerTimedTask, which also receives the position.
     */
    public static void showBanner(Context context, int position){
        boolean showAds = !AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27322, -24703), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27326, 13261));
            return;
        }
        PrefsStore jsonStore = AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        JSONObject jsonObject = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
            if(JsonUtils.isJsonValid(take)){
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(jsonObject == null){
            AdOverlayUtils.logDebug(decryptString(27328, -21972));
            return;
        }
        String jsonBanner = "",jsonBannerLink = "";
        try{
            Iterator<String> it = jsonObject.keys();
            while(it.hasNext()){
                final String cKey = it.next();
                if(!(jsonObject.get(cKey) instanceof JSONObject)) continue;
                final JSONObject adsObject = (JSONObject) jsonObject.get(cKey);
                if(cKey.equalsIgnoreCase(decryptString(27293, -3291))){
                    jsonBanner = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.BANNER),"");
                    jsonBannerLink = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.LINK),"");
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        if(TextUtils.isEmpty(jsonBanner) || TextUtils.isEmpty(jsonBannerLink)){
            AdOverlayUtils.logDebug(decryptString(27294, -18009));
            return;
        }
        AdOverlayUtils.logDebug(decryptString(27284, -25623) + jsonBanner +
                decryptString(27304, 29144) + jsonBannerLink);

        int gravity;

        // Same placement rule as showBannerView: position % 6 selects the spot, and a negative
        // position falls to top center.
        switch (position % 6) {
            // top left
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            // top center
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            // top right
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            // bottom right
            case 3:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            // bottom center
            case 4:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            // bottom left
            case 5:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            default:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
        }
        final WindowManager wm = (WindowManager) context.getSystemService(decryptString(27325, -13996));
        final WindowManager.LayoutParams mParams;
        if(AppConfig.useSystemOverlay){
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT
            );
        }
        mParams.gravity = gravity;
        try{
            new Handler(Looper.getMainLooper()).post(new BannerTimedTask(context,wm,jsonBanner,jsonBannerLink,mParams,position));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same lookup and tap gate as loadAds(String, Activity), but each passing call builds a fresh
     * NetworkAdLoader and shows it at once. That loader is not added to adList, so showAds(String,
     * Activity) cannot reuse it later.
     */
    public static void loadAndShowAds(String adsId,Activity activity){
        AdOverlayUtils.logDebug(decryptString(27330, -17052) + adsId);
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }
        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);

        JSONObject jsonObject = null;

        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                    jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27270, 19145));
            }
        }
        // As in the load paths, a default config is built only when nothing usable was parsed.
        if(jsonObject == null){
            //Create Default Ad
            jsonObject = buildAdsConfig(adsId,activity);
        }

        JSONObject adsConfig = null;
        boolean idFound = false;
        int noOfTapTillCounted = 0,countInterval = 0;
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();
                if (!(jsonObject.get(cKey) instanceof JSONObject)) continue;

                JSONObject entry = (JSONObject) jsonObject.get(cKey);
                AdOverlayUtils.logDebug(cKey);
                if(cKey.equalsIgnoreCase(decryptString(27267, 13088))){
                    adsFound = true;
                }

                if (cKey.equalsIgnoreCase(adsId)) {
                    noOfTapTillCounted = JsonUtils.getJsonInt(entry,StringKeys.get(StringKeys.TAP_TILL_COUNTED),1);
                    countInterval = JsonUtils.getJsonInt(entry,StringKeys.get(StringKeys.COUNT_INTERVAL),1);
                    adsConfig = entry;
                    adsConfig.put(StringKeys.get(StringKeys.ADS_ID),cKey);
                    idFound = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27308, 3526));
            }

        }

        if(!idFound){
            if(listener != null){
                listener.onError(adsId,decryptString(27273, 4274) + adsId
                        + decryptString(27288, -26787));
            }

        }
        // The counter is bumped before the gate check, as in loadAds(String, Activity), so both
        // methods advance the same counter for an id.
        jsonStore.edit()
                .put(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,
                jsonStore.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId,0) + 1).apply();
        if (shouldShowAd(adsId,noOfTapTillCounted,countInterval,activity)) {
            NetworkAdLoader loader = new NetworkAdLoader(adsConfig, activity, listener);
            loader.setAdsId(adsId);
            if(loader.ads.isEmpty()){
                if(listener == null){
                    return;
                }
                listener.onError(loader.getName(),
                        decryptString(27349, 7841) + loader.getName());
                return;
            }
            loader.showAds(activity);
        } else {
            if (listener != null)
                listener.onError(adsId,decryptString(27314, -15082) + adsId);
        }
    }

    /**
     * Shows the registered loaders for adsId when the tap gate passes. The counter is read here
     * but not incremented, so it only moves through the load methods. Each adList entry matching
     * the id is shown; entries with no sources are reported and skipped. Nothing is created when
     * no entry matches.
     */
    public static void showAds(String adsId,Activity activity){
        AdOverlayUtils.logDebug(decryptString(27272, -17480) + adsId);
        // nothing to do when ads are disabled
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }

        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);

        JSONObject jsonObject = null;

        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                // An invalid stored string falls back to buildAdsConfig, but a valid config
                // without ADS_CONFIG leaves jsonObject null; the key scan below then throws into
                // its catch, the counts stay 0 and shouldShowAd returns false.
                jsonObject = adS.has(StringKeys.get(StringKeys.ADS_CONFIG))
                        ? (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG)) : null;
            }else
                jsonObject = buildAdsConfig(adsId,activity);
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27270, 19145));
            }
        }

        int noOfTapTillCounted = 0,countInterval = 0;
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();
                if (!(jsonObject.get(cKey) instanceof JSONObject)) continue;

                JSONObject adsConfig = (JSONObject) jsonObject.get(cKey);

                // Only the counts are taken from the matched entry; the loader's settings come
                // from whatever it was initialized with earlier.
                if (cKey.equalsIgnoreCase(adsId)) {
                    noOfTapTillCounted = JsonUtils.getJsonInt(adsConfig,StringKeys.get(StringKeys.TAP_TILL_COUNTED),1);
                    countInterval = JsonUtils.getJsonInt(adsConfig,StringKeys.get(StringKeys.COUNT_INTERVAL),1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27308, 3526));
            }
        }

        if (shouldShowAd(adsId,noOfTapTillCounted,countInterval,activity)) {
            for (int i = 0; i < adList.size(); i++) {
                AdEntry adEntry = adList.get(i);

                if (adEntry.getAdsId().equalsIgnoreCase(adsId)) {
                    NetworkAdLoader loader = adEntry.getLoader();
                    // continue rather than return lets later entries with the same id still be
                    // shown after an empty one.
                    if(loader.ads.isEmpty()){
                        if(listener == null){
                            continue;
                        }
                        listener.onError(loader.getName(),
                                decryptString(27349, 7841) + loader.getName());
                        continue;
                    }
                    loader.showAds(activity);
                }
            }

        }
    }

    /**
     * Time-gated show for one built-in id: at most one show per COUNT_INTERVAL seconds, 60 when
     * absent, measured from a timestamp stored under the id itself. It shows the registered loader
     * or creates, shows and registers one, writing the time only after a show call.
     */
    public static void showAds(final Activity activity){
        String adsId = decryptString(27269, -14498);
        AdOverlayUtils.logDebug(decryptString(27329, -27525) + adsId);
        boolean showAds = !AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
        if(!showAds){
            AdOverlayUtils.logDebug(decryptString(27275, -9483));
            return;
        }

        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);

        JSONObject jsonObject = null;

        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                jsonObject = adS.has(StringKeys.get(StringKeys.ADS_CONFIG))
                        ? (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG)) : null;
            }else{
                jsonObject = buildAdsConfig(adsId,activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27270, 19145));
            }
            // Resetting to null after a failure sends the scan below straight into its catch,
            // leaving the 60-second default and a null adsConfig.
            jsonObject = null;
        }
        // The 60-second default applies both when the id is missing and when its entry lacks
        // COUNT_INTERVAL.
        int intervalTime = 60;
        JSONObject adsConfig = null;

        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String cKey = it.next();
                if (!(jsonObject.get(cKey) instanceof JSONObject)) continue;

                JSONObject entry = (JSONObject) jsonObject.get(cKey);

                if (cKey.equalsIgnoreCase(adsId)) {
                    intervalTime = JsonUtils.getJsonInt(entry,StringKeys.get(StringKeys.COUNT_INTERVAL),60);
                    adsConfig = entry;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onError(adsId,decryptString(27308, 3526));
            }
        }

        PrefsStore prefsStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        // The timestamp key is the bare adsId in the main store, unlike the prefixed key that the
        // no-argument loadAds reads. It is 0 when nothing was shown yet, so the first call passes
        // the gate.
        int aTm = prefsStore.getInt(adsId,0);
        int cAmt = (int) (System.currentTimeMillis() / 1000);

        // Example with intervalTime 60 and aTm 1000: at 1060 the gap is 60, which meets the
        // interval and the ad shows; at 1045 the else branch reports 60 - 45 = 15 seconds
        // remaining.
        if((cAmt - aTm) >= intervalTime){

            for (int i = 0; i < adList.size(); i++) {
                AdEntry adEntry = adList.get(i);

                if (adEntry.getAdsId().equalsIgnoreCase(adsId)) {
                    NetworkAdLoader loader = adEntry.getLoader();
                    if(loader.ads.isEmpty()){
                        if(listener == null){
                            return;
                        }
                        listener.onError(loader.getName(),
                                decryptString(27349, 7841) + loader.getName());
                        return;
                    }
                    loader.showAds(activity);
                    PrefsStore ps = AdHelper.getPrefsStore(activity,
                            decryptString(27336, 7717),
                            Context.MODE_PRIVATE);
                    // The time is stamped only after showAds is called, so an empty loader does
                    // not restart the waiting period.
                    ps.edit().put(adsId,(int) (System.currentTimeMillis() / 1000)).apply();
                    return;
                }
            }
            NetworkAdLoader loader = new NetworkAdLoader(adsConfig, activity, listener);
            loader.setAdsId(adsId);

            if(loader.ads.isEmpty()){
                if(listener != null){
                    listener.onError(loader.getName(),
                            decryptString(27349, 7841) + loader.getName());
                }
            } else {
                loader.showAds(activity);
                PrefsStore ps = AdHelper.getPrefsStore(activity,
                        decryptString(27336, 7717),
                        Context.MODE_PRIVATE);
                ps.edit().put(adsId,(int) (System.currentTimeMillis() / 1000)).apply();
            }
            // Registered even when empty; the next passing call then finds it, reports it empty
            // and returns without building another loader.
            AdEntry adEntry = new AdEntry(loader, adsId);
            adList.add(adEntry);
        }else{

            if (listener != null)
                listener.onError(adsId,decryptString(27300, 29089) +
                        (intervalTime - ((int) (System.currentTimeMillis() / 1000) - aTm)));
        }
    }

    public static void checkDefaultAds(Activity activity){
        PrefsStore jsonStore = AdHelper.getPrefsStore(activity,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
        String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
        try{
            if(JsonUtils.isJsonValid(take)){
                JSONObject jsonObject = new JSONObject(take);
                // getJSONObject throws when DEFAULT_ADS is absent or not an object; the catch
                // prints it and the method returns.
                JSONObject dO = jsonObject.getJSONObject(StringKeys.get(StringKeys.DEFAULT_ADS));
                if(TextUtils.isEmpty(JsonUtils.getJsonString(dO,StringKeys.get(StringKeys.LINK),""))){

                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Starts an interstitial request on one network chosen by adType, compared ignoring case
     * against the StringKeys type names. An empty type returns at once, and each branch returns
     * when the id is empty. An unmatched type does nothing.
     */
    public static void preloadAd(String adType, String adsId, Context context) {
        if (TextUtils.isEmpty(adType)) return;
        if (adType.equalsIgnoreCase(StringKeys.get(StringKeys.TYPE_ADMOB))) {
            if (TextUtils.isEmpty(adsId)) return;
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adsId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // AdMobListener receives the interstitial it listens to; the load result arrives
            // asynchronously after loadAd returns.
            interstitialAd.setAdListener(new AdMobListener(interstitialAd));
        } else if (adType.equalsIgnoreCase(StringKeys.get(StringKeys.TYPE_NO_PRELOAD))) {
            if (TextUtils.isEmpty(adsId)) return;

        } else if (adType.equalsIgnoreCase(StringKeys.get(StringKeys.TYPE_FACEBOOK))) {
            if (TextUtils.isEmpty(adsId)) return;

            // The Audience Network SDK is initialized only when it reports not being initialized
            // yet, so repeated preloads skip this step.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.initialize(context);
            }

            final com.facebook.ads.InterstitialAd ad =
                    new com.facebook.ads.InterstitialAd(context, adsId);
            // AdSupportChecker receives the ad it listens to, and loadAd is issued after the
            // listener is attached.
            ad.setAdListener(new AdSupportChecker(ad));
            ad.loadAd();
        }
    }

    /**
     * Builds a fallback config shaped like the stored one from values saved by setDefaultAds: it
     * prefers the store named by a prefix plus adsId and otherwise uses the shared default store.
     * The result maps adsId to an object with the unit string, a second string, two ints and an
     * array of one or two unit records; an empty unit yields an empty object, so callers then find
     * no entry for the id.
     */
    private static JSONObject buildAdsConfig(String adsId,Context context){
        PrefsStore store = AdHelper.getPrefsStore(context,
                decryptString(27278, -32423) + adsId,Context.MODE_PRIVATE);
        // The per-id store is used only when its unit string is non-empty; otherwise the shared
        // store written by the four-value setDefaultAds is read. The first branch just opens the
        // same per-id store again.
        if(!store.getString(decryptString(27311, -24348),"").equalsIgnoreCase("")){
            store = AdHelper.getPrefsStore(context,decryptString(27278, -32423)
                    + adsId,Context.MODE_PRIVATE);
        }else{
            store = AdHelper.getPrefsStore(context,decryptString(27332, 16287),Context.MODE_PRIVATE);
        }
        JSONObject jsonObject = new JSONObject();
        try{
            String adDUnit = store.getString(decryptString(27311, -24348),"");
            String adHole = store.getString(decryptString(27327, 4124),"");
            String adAppId = store.getString(decryptString(27315, -13108),"");

            // Both ints default to 1 when never saved, matching the defaults the load paths use
            // for missing counts.
            int adAIn = store.getInt(decryptString(27299, -27256),1);
            int adAPG = store.getInt(decryptString(27279, -3774),1);

            // An empty unit stops the build and returns the still-empty object, which the caller
            // scans without finding the id.
            if(TextUtils.isEmpty(adDUnit)) return jsonObject;
            JSONArray jArray = new JSONArray();
            JSONObject pO1 = new JSONObject();
            pO1.put(decryptString(27311, -24348), adDUnit);
            pO1.put(decryptString(27327, 4124), adHole);
            pO1.put(decryptString(27315, -13108), adAppId);
            jArray.put(pO1);
            // A second unit record is appended only when this store has a unit value; the values
            // for that record are then read from a further store.
            PrefsStore store1 = AdHelper.getPrefsStore(context,decryptString(27305, 20080),Context.MODE_PRIVATE);
            if(!store1.getString(decryptString(27311, -24348),"").equalsIgnoreCase("")){
                store1 = AdHelper.getPrefsStore(context,decryptString(27338, -26866),Context.MODE_PRIVATE);
                String adDUnit1 = store1.getString(decryptString(27311, -24348),"");
                String adHole1 = store1.getString(decryptString(27327, 4124),"");

                JSONObject pO = new JSONObject();
                pO.put(decryptString(27311, -24348), adDUnit1);
                pO.put(decryptString(27327, 4124), adHole1);
                jArray.put(pO);
            }
            // Keying the entry by adsId is what lets the load paths' key scan match it directly.
            jsonObject.put(adsId,(new JSONObject())
                    .put(decryptString(27311, -24348), adDUnit)
                    .put(decryptString(27327, 4124), adHole)
                    .put(decryptString(27299, -27256), adAIn)
                    .put(decryptString(27279, -3774), adAPG)
                    .put(decryptString(27339, -2055), jArray));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the link from one config entry, chosen with a per-country probability, or an empty
     * string. The percent comes from the sub-object for the device's country code, else from a
     * fallback key, and shouldShowRandomly decides from it.
     */
    public static String getRatingDialog(Context context){
        PrefsStore jsonStore = AdHelper.getPrefsStore(context,
                decryptString(27336, 7717),
                Context.MODE_PRIVATE);
        String rateD = "";JSONObject jsonObject = null;
        try {
            String adsJ = jsonStore.getString(decryptString(27271, -14417),"");
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));

            if(JsonUtils.isJsonValid(take)) {
                JSONObject adS = new JSONObject(take);
                if(adS.has(StringKeys.get(StringKeys.ADS_CONFIG)))
                jsonObject = (JSONObject) adS.get(StringKeys.get(StringKeys.ADS_CONFIG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(jsonObject == null){
            AdOverlayUtils.logDebug(decryptString(27328, -21972));
            return "";
        }

        try{
            Iterator<String> it = jsonObject.keys();
            // perc is declared outside the loop, so a later matching key starts from the value the
            // previous one left.
            int perc = 0;
            while(it.hasNext()){
                final String cKey = it.next();
                if(!(jsonObject.get(cKey) instanceof JSONObject))
                    continue;
                final JSONObject adsObject = (JSONObject) jsonObject.get(cKey);
                if(!cKey.equalsIgnoreCase(decryptString(27309, 30749)))
                    continue;
                rateD = JsonUtils.getJsonString(adsObject,StringKeys.get(StringKeys.LINK),"");
                final String countryCode = AdOverlayUtils.getCountryCode(context);
                // getJSONObject throws when the country map is absent, which lands in the catch
                // and makes the method return an empty string.
                final JSONObject countryCodeObject = adsObject.getJSONObject(decryptString(27318, -3408));
                if (countryCodeObject != null) {
                    if(countryCodeObject.has(countryCode)) {
                        final JSONObject ccO = countryCodeObject.getJSONObject(countryCode);
                        perc = JsonUtils.getJsonInt(ccO, decryptString(27296, 9068), 0);
                    } else {
                        // Countries not listed use the fallback sub-object; a missing fallback
                        // also throws into the catch.
                        final JSONObject otherO = countryCodeObject.getJSONObject(decryptString(27267, 13088));
                        perc = JsonUtils.getJsonInt(otherO, decryptString(27296, 9068), 0);
                    }
                }
                AdOverlayUtils.logDebug(rateD + decryptString(27281, 31083) + perc);
                // A failed draw lets the scan continue; with no further matching key the loop ends
                // and an empty string is returned.
                if (shouldShowRandomly(perc)) {
                    return rateD;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Posts a HideBannerTask with the window manager to the main looper. The banner show methods
     * post their tasks to the same looper, so a hide runs after any show posted before it.
     */
    public static void hideBanner(Context context){
        final WindowManager wm = (WindowManager) context.getSystemService(decryptString(27334, -31647));
        try{
            new Handler(Looper.getMainLooper()).post(new HideBannerTask(wm));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static boolean isExitAdLoaded(){
        return exitView != null;
    }

    /**
     * Saves the shared default values that buildAdsConfig falls back to when the per-id store has
     * no unit. Each put is its own edit and apply, so the four writes are applied one at a time.
     */
    public static void setDefaultAds(Context context,String adDUnit,String adHole,int adIntervalIn,int adPerGame){
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27332, 16287),Context.MODE_PRIVATE);
        store.edit().put(decryptString(27311, -24348), adDUnit).apply();
        store.edit().put(decryptString(27327, 4124), adHole).apply();
        store.edit().put(decryptString(27299, -27256), adIntervalIn).apply();
        store.edit().put(decryptString(27279, -3774), adPerGame).apply();
    }

    /**
     * Writes the same four values into the per-name store that buildAdsConfig prefers; adName has
     * to equal the ad id passed to the load methods for that store to be found.
     */
    public static void setDefaultAds(Context context,String adName,String adDUnit,String adHole,int adIntervalIn,int adPerGame){
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27278, -32423) + adName,Context.MODE_PRIVATE);
        store.edit().put(decryptString(27311, -24348), adDUnit).apply();
        store.edit().put(decryptString(27327, 4124), adHole).apply();
        store.edit().put(decryptString(27299, -27256), adIntervalIn).apply();
        store.edit().put(decryptString(27279, -3774), adPerGame).apply();
    }

    /**
     * Saves eight values into another store. adName is written under the unit key and adDUnit
     * under the second string key; these are the same keys buildDefaultAdsJson reads.
     */
    public static void setDefaultAds(Context context,String adName,String adDUnit,int adIntervalIn,int adPerGame,int adVideoIntervalIn,
                                     int adVideoPerInterval,int adTimeSpace,int cacheRefreshInterval){
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27274, -30225),Context.MODE_PRIVATE);
        store.edit().put(decryptString(27311, -24348), adName).apply();
        store.edit().put(decryptString(27327, 4124), adDUnit).apply();
        store.edit().put(decryptString(27299, -27256), adIntervalIn).apply();
        store.edit().put(decryptString(27279, -3774), adPerGame).apply();
        store.edit().put(decryptString(27296, 9068), adVideoIntervalIn).apply();
        store.edit().put(decryptString(27335, -3670), adVideoPerInterval).apply();
        store.edit().put(decryptString(27297, -26006), adTimeSpace).apply();
        store.edit().put(decryptString(27265, 27309), cacheRefreshInterval).apply();
    }

    /**
     * Saves eight values into a store named by a prefix plus adName, under keys that differ from
     * those of the other overloads.
     */
    public static void setDefaultAds(Context context,String adName,String adDUnit,String adHole,int adIntervalIn,int adPerGame,int adVideoIntervalIn,
                                     int adVideoPerInterval,int adTimeSpace,int cacheRefreshInterval){
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27337, 11643) +
                adName,Context.MODE_PRIVATE);
        store.edit().put(decryptString(27313, 16061), adDUnit).apply();
        store.edit().put(decryptString(27285, 24945), adHole).apply();
        store.edit().put(decryptString(27341, -6126), adIntervalIn).apply();
        store.edit().put(decryptString(27298, 31477), adPerGame).apply();
         store.edit().put(decryptString(27268, 30512), adVideoIntervalIn).apply();
        store.edit().put(decryptString(27307, -24827), adVideoPerInterval).apply();
        store.edit().put(decryptString(27266, -13376), adTimeSpace).apply();
        store.edit().put(decryptString(27340, -6461), cacheRefreshInterval).apply();
    }

    /**
     * Adds the app id to the per-name store that buildAdsConfig reads for its first unit record.
     */
    public static void setDefaultAdsAppId(Context context,String adName,String adAppId){
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27278, -32423) + adName,Context.MODE_PRIVATE);
        store.edit().put(decryptString(27315, -13108), adAppId).apply();
    }

    /**
     * Builds a config object from one default store: null when the unit string is empty, otherwise
     * the unit fields plus a nested object under a fallback key holding four more ints. The first
     * two ints default to 1 and the last four to 0 when never saved.
     */
    private static JSONObject buildDefaultAdsJson(Context context){
        JSONObject jsonObject = null;
        PrefsStore store = AdHelper.getPrefsStore(context,decryptString(27338, -26866),Context.MODE_PRIVATE);
        if(store.getString(decryptString(27311, -24348),"").equalsIgnoreCase(""))
            return jsonObject;
        String adDUnit1 = store.getString(decryptString(27311, -24348),"");
        String adHole1 = store.getString(decryptString(27327, 4124),"");
        int adIntervalIn = store.getInt(decryptString(27299, -27256),1);
        int adPerGame = store.getInt(decryptString(27279, -3774),1);

        int adVideoIntervalIn = store.getInt(decryptString(27296, 9068),0);
        int adVideoPerInterval = store.getInt(decryptString(27335, -3670),0);
        int adTimeSpace = store.getInt(decryptString(27297, -26006),0);
        int cacheRefreshInterval = store.getInt(decryptString(27265, 27309),0);
        try {
            jsonObject = new JSONObject().put(decryptString(27311, -24348), adDUnit1)
                    .put(decryptString(27327, 4124), adHole1)
                    .put(decryptString(27299, -27256), adIntervalIn)
                    .put(decryptString(27279, -3774), adPerGame)
                    .put(decryptString(27324, -2377), (new JSONObject())
                            .put(decryptString(27267, 13088), (new JSONObject())
                                    .put(decryptString(27297, -26006), adTimeSpace)
                                    .put(decryptString(27265, 27309), cacheRefreshInterval)
                                    .put(decryptString(27296, 9068), adVideoIntervalIn)
                                    .put(decryptString(27335, -3670), adVideoPerInterval)));
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the decoded JSON text stored under another key, or a fixed fallback string when it
     * is missing, undecodable or invalid. The raw Base64 value is logged before decoding.
     */
    public static String getMoreApp(Context context){
        try {
            PrefsStore jsonStore = AdHelper.getPrefsStore(context,
                    decryptString(27336, 7717),
                    Context.MODE_PRIVATE);
            String adsJ = jsonStore.getString(decryptString(27280, -15860), "");
            AdOverlayUtils.logDebug(adsJ);
            String take = new String(Base64.decode(adsJ.getBytes(), Base64.CRLF));
            if (JsonUtils.isJsonValid(take)) return take;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptString(27301, 12780);
    }

    /**
     * nextInt(100) gives 0 to 99, so perc 30 passes for draws 0 to 29, 30 of 100 outcomes. Values
     * at or below 0 and at or above 100 return without drawing.
     */
    private static boolean shouldShowRandomly(final int perc) {
        if (perc <= 0) return false;
        if (perc >= 100) return true;
        return new Random().nextInt(100) < perc;
    }

    /**
     * Reads the exit ad info and runs a ShowExitAdTask with its id and type on the UI thread. An
     * exception here is printed and the method simply returns.
     */
    public static void showExitAds(final Activity activity) {
        try {
            boolean showAds = !AdHelper.getPrefsStore(activity,
                    decryptString(27336, 7717),
                    Context.MODE_PRIVATE).getBoolean(decryptString(27310, 18364), false);
            if(!showAds){
                AdOverlayUtils.logDebug(decryptString(27275, -9483));
                return;
            }
            // parseExitAdInfo is called twice, so the store is read and decoded once for the id
            // and again for the type.
            final String adsId = parseExitAdInfo(activity).getAdsId();
            final String adsType = parseExitAdInfo(activity).getAdsType();

            activity.runOnUiThread(new ShowExitAdTask(activity,adsType,adsId));
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Sets the value returned by getAdsType; there is no check on the argument.
     */
    public static void setAdsType(String t){
        adsType = t;
    }

    // true on the counted tap and then on every interval after it
    private static boolean shouldShowAd(final String adsId, final int tapTillCounted, final int counterInterval,final Context context) {
        // A zero count, as left by an id that was not found, closes the gate; the zero check on
        // counterInterval also keeps the modulo below from dividing by zero.
        if(tapTillCounted == 0 || counterInterval == 0) return false;
        int counter = AdHelper.getPrefsStore(context,decryptString(27336, 7717),
                Context.MODE_PRIVATE).getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + adsId, 0);
        // Example with tapTillCounted 2 and counterInterval 3: counter 1 is false, 2 is true, 3
        // and 4 are false, and 5 is true because (5 - 2) % 3 is 0. A negative interval acts like
        // its absolute value, since the remainder is still 0 for the same counters.
        if(counter < tapTillCounted) return false;
        if(counter == tapTillCounted) return true;
        if (((counter - tapTillCounted) % counterInterval) == 0) return true;
        return false;
    }

    /**
     * The same listener is handed to NetworkAdLoader's static setter; the load paths repeat that
     * call when they reuse a registered loader.
     */
    public static void setAdListener(AdsListener listener){
        AdConfig.listener = listener;
        NetworkAdLoader.setListener(AdConfig.listener);
    }

    /**
     * Package-level access to parseExitAdInfo for other classes in this package.
     */
    static AdInfo getExitAdInfo(Activity activity){
        return parseExitAdInfo(activity);
    }

    public static String getAdsType(){
       return adsType;
    }

    /**
     * Package-level entry to showBannerView, which uses the general disable flag rather than the
     * banner-only one.
     */
    static void displayBanner(Context context,int position){
        showBannerView(context,position);
    }

    /**
     * Runs an ExitAdTask for adsId on the UI thread; runOnUiThread runs it immediately when the
     * caller is already on that thread and queues it otherwise.
     */
    public static void showAdsOnUiThread(Activity activity,String adsId){
        activity.runOnUiThread(new ExitAdTask(activity,adsId));
    }

    /**
     * Registers a device with the Audience Network SDK as a test device through AdSettings.
     */
    public static void addTest(String adm){
        AdSettings.addTestDevice(adm);
    }

    /**
     * Returned by getAdsType and replaced by setAdsType; it starts as an empty string.
     */
    static String adsType = "";

    /**
     * _kis holds the masked strings by slot and _kisf caches their decoded forms; both have 85
     * slots, set up by the static initializer.
     */
    private static final String[] _kis;
    private static final String[] _kisf;

    // decodes one entry of the string table on first use and caches it
    private static String decryptString(final int kiSize, final int sl) {
        // The first argument is XORed with 0x6a87 and masked to 16 bits to get the slot: 27271
        // equals 0x6a87 and maps to slot 0, and 27336 (0x6ac8) maps to 0x4f, slot 79. A result
        // outside 0 to 84 throws ArrayIndexOutOfBoundsException.
        final int index = (kiSize ^ 0x6a87) & 0xffff;

        // A slot with no masked string returns an empty string and caches nothing.
        if(_kis[index] == null) return "";
        // Each slot is decoded once, then cached and interned; later calls return the cached value
        // without looking at sl, so a slot gives correct text only if every call for it passes the
        // same sl.
        if(_kisf[index] == null) {
            char ch[] = _kis[index].toCharArray();
            final int s;
            // The low byte of the first masked character picks a seed s from this fixed table,
            // with the default arm covering 255; that character is itself decoded in the loop
            // below like the rest.
            switch (ch[0] & 0xff) {
                case 0: s = 199; break;
                case 1: s = 9; break;
                case 2: s = 192; break;
                case 3: s = 101; break;
                case 4: s = 138; break;
                case 5: s = 159; break;
                case 6: s = 130; break;
                case 7: s = 37; break;
                case 8: s = 111; break;
                case 9: s = 145; break;
                case 10: s = 197; break;
                case 11: s = 167; break;
                case 12: s = 191; break;
                case 13: s = 33; break;
                case 14: s = 118; break;
                case 15: s = 143; break;
                case 16: s = 187; break;
                case 17: s = 144; break;
                case 18: s = 8; break;
                case 19: s = 247; break;
                case 20: s = 56; break;
                case 21: s = 177; break;
                case 22: s = 232; break;
                case 23: s = 65; break;
                case 24: s = 12; break;
                case 25: s = 218; break;
                case 26: s = 237; break;
                case 27: s = 147; break;
                case 28: s = 39; break;
                case 29: s = 174; break;
                case 30: s = 10; break;
                case 31: s = 103; break;
                case 32: s = 51; break;
                case 33: s = 91; break;
                case 34: s = 126; break;
                case 35: s = 119; break;
                case 36: s = 14; break;
                case 37: s = 121; break;
                case 38: s = 64; break;
                case 39: s = 115; break;
                case 40: s = 229; break;
                case 41: s = 195; break;
                case 42: s = 45; break;
                case 43: s = 96; break;
                case 44: s = 112; break;
                case 45: s = 36; break;
                case 46: s = 6; break;
                case 47: s = 254; break;
                case 48: s = 42; break;
                case 49: s = 75; break;
                case 50: s = 250; break;
                case 51: s = 22; break;
                case 52: s = 17; break;
                case 53: s = 202; break;
                case 54: s = 204; break;
                case 55: s = 113; break;
                case 56: s = 92; break;
                case 57: s = 24; break;
                case 58: s = 1; break;
                case 59: s = 212; break;
                case 60: s = 228; break;
                case 61: s = 214; break;
                case 62: s = 83; break;
                case 63: s = 61; break;
                case 64: s = 98; break;
                case 65: s = 43; break;
                case 66: s = 97; break;
                case 67: s = 82; break;
                case 68: s = 201; break;
                case 69: s = 21; break;
                case 70: s = 104; break;
                case 71: s = 241; break;
                case 72: s = 170; break;
                case 73: s = 31; break;
                case 74: s = 151; break;
                case 75: s = 73; break;
                case 76: s = 122; break;
                case 77: s = 30; break;
                case 78: s = 219; break;
                case 79: s = 233; break;
                case 80: s = 132; break;
                case 81: s = 155; break;
                case 82: s = 110; break;
                case 83: s = 220; break;
                case 84: s = 196; break;
                case 85: s = 137; break;
                case 86: s = 149; break;
                case 87: s = 244; break;
                case 88: s = 249; break;
                case 89: s = 198; break;
                case 90: s = 84; break;
                case 91: s = 188; break;
                case 92: s = 246; break;
                case 93: s = 52; break;
                case 94: s = 46; break;
                case 95: s = 211; break;
                case 96: s = 221; break;
                case 97: s = 29; break;
                case 98: s = 175; break;
                case 99: s = 182; break;
                case 100: s = 90; break;
                case 101: s = 99; break;
                case 102: s = 58; break;
                case 103: s = 168; break;
                case 104: s = 240; break;
                case 105: s = 28; break;
                case 106: s = 224; break;
                case 107: s = 165; break;
                case 108: s = 135; break;
                case 109: s = 41; break;
                case 110: s = 68; break;
                case 111: s = 238; break;
                case 112: s = 47; break;
                case 113: s = 248; break;
                case 114: s = 11; break;
                case 115: s = 161; break;
                case 116: s = 124; break;
                case 117: s = 157; break;
                case 118: s = 178; break;
                case 119: s = 69; break;
                case 120: s = 235; break;
                case 121: s = 100; break;
                case 122: s = 18; break;
                case 123: s = 53; break;
                case 124: s = 176; break;
                case 125: s = 114; break;
                case 126: s = 128; break;
                case 127: s = 93; break;
                case 128: s = 109; break;
                case 129: s = 2; break;
                case 130: s = 57; break;
                case 131: s = 194; break;
                case 132: s = 193; break;
                case 133: s = 105; break;
                case 134: s = 164; break;
                case 135: s = 181; break;
                case 136: s = 131; break;
                case 137: s = 13; break;
                case 138: s = 160; break;
                case 139: s = 251; break;
                case 140: s = 127; break;
                case 141: s = 54; break;
                case 142: s = 74; break;
                case 143: s = 200; break;
                case 144: s = 153; break;
                case 145: s = 116; break;
                case 146: s = 62; break;
                case 147: s = 88; break;
                case 148: s = 223; break;
                case 149: s = 206; break;
                case 150: s = 253; break;
                case 151: s = 32; break;
                case 152: s = 35; break;
                case 153: s = 171; break;
                case 154: s = 217; break;
                case 155: s = 23; break;
                case 156: s = 80; break;
                case 157: s = 210; break;
                case 158: s = 85; break;
                case 159: s = 107; break;
                case 160: s = 152; break;
                case 161: s = 142; break;
                case 162: s = 231; break;
                case 163: s = 179; break;
                case 164: s = 117; break;
                case 165: s = 136; break;
                case 166: s = 243; break;
                case 167: s = 180; break;
                case 168: s = 230; break;
                case 169: s = 71; break;
                case 170: s = 205; break;
                case 171: s = 20; break;
                case 172: s = 163; break;
                case 173: s = 70; break;
                case 174: s = 48; break;
                case 175: s = 86; break;
                case 176: s = 162; break;
                case 177: s = 242; break;
                case 178: s = 185; break;
                case 179: s = 169; break;
                case 180: s = 213; break;
                case 181: s = 95; break;
                case 182: s = 184; break;
                case 183: s = 4; break;
                case 184: s = 146; break;
                case 185: s = 67; break;
                case 186: s = 16; break;
                case 187: s = 123; break;
                case 188: s = 183; break;
                case 189: s = 34; break;
                case 190: s = 133; break;
                case 191: s = 72; break;
                case 192: s = 139; break;
                case 193: s = 106; break;
                case 194: s = 50; break;
                case 195: s = 140; break;
                case 196: s = 216; break;
                case 197: s = 154; break;
                case 198: s = 7; break;
                case 199: s = 173; break;
                case 200: s = 44; break;
                case 201: s = 239; break;
                case 202: s = 150; break;
                case 203: s = 227; break;
                case 204: s = 245; break;
                case 205: s = 26; break;
                case 206: s = 79; break;
                case 207: s = 5; break;
                case 208: s = 190; break;
                case 209: s = 66; break;
                case 210: s = 186; break;
                case 211: s = 189; break;
                case 212: s = 77; break;
                case 213: s = 78; break;
                case 214: s = 60; break;
                case 215: s = 15; break;
                case 216: s = 102; break;
                case 217: s = 89; break;
                case 218: s = 27; break;
                case 219: s = 3; break;
                case 220: s = 87; break;
                case 221: s = 25; break;
                case 222: s = 0; break;
                case 223: s = 209; break;
                case 224: s = 108; break;
                case 225: s = 226; break;
                case 226: s = 148; break;
                case 227: s = 59; break;
                case 228: s = 225; break;
                case 229: s = 55; break;
                case 230: s = 255; break;
                case 231: s = 134; break;
                case 232: s = 81; break;
                case 233: s = 156; break;
                case 234: s = 40; break;
                case 235: s = 141; break;
                case 236: s = 236; break;
                case 237: s = 94; break;
                case 238: s = 76; break;
                case 239: s = 172; break;
                case 240: s = 120; break;
                case 241: s = 166; break;
                case 242: s = 207; break;
                case 243: s = 215; break;
                case 244: s = 63; break;
                case 245: s = 158; break;
                case 246: s = 125; break;
                case 247: s = 38; break;
                case 248: s = 49; break;
                case 249: s = 234; break;
                case 250: s = 19; break;
                case 251: s = 222; break;
                case 252: s = 129; break;
                case 253: s = 203; break;
                case 254: s = 252; break;
                default: s = 208; break;
            }

            // d1 and d2 start from the low and high bytes of sl minus the seed, wrapped into 0 to
            // 255. For sl 7717 (0x1e25) and seed 199, d1 is 37 - 199 + 256 = 94 and d2 is 30 - 199
            // + 256 = 87. A negative sl is masked to 16 bits first, e.g. -9483 becomes 0xdaf5.
            int d1 = (sl & 0xff) - s;
            if (d1 < 0) {
                d1 += 256;
            }
            int d2 = ((sl & 0xffff) >>> 8) - s;
            if (d2 < 0) {
                d2 += 256;
            }

            // Even positions use d1 and odd positions d2. After each XOR the key is rotated right
            // by 3 bits within a byte and mixed with the decoded character, so each output depends
            // on all earlier characters of its stream and a slot has to be decoded whole, from the
            // start.
            for (int i = 0; i < ch.length; i++) {
                if (i % 2 == 0) {
                    ch[i] ^= d1;
                    d1 = ((d1 >>> 3 | d1 << 5) ^ ch[i]) & 0xff;
                } else {
                    ch[i] ^= d2;
                    d2 = ((d2 << 5 | d2 >>> 3) ^ ch[i]) & 0xff;
                }
            }

           // Interning lets repeated lookups of the same slot share one String instance.
           _kisf[index] = new String(ch).intern();
        }

        return _kisf[index];
    }

    // unpacks the length-prefixed, masked string table from two blocks
    static {
        // Each record in a block is a length character followed by that many masked characters,
        // except the first record, whose length comes from k (8 in the first block, 7 in the
        // second). The loop unmasks a record, stores it in the next slot, then reads the next
        // length from the character after it until the position reaches fL.
        String[] decoded = new String[85];
        String ki = "";
        int k = 8;
        int kS = -1;
        int t1 = 0;
        int fL = 949;
        boolean firstBlock = true;

        while (!ki.isEmpty()) {
            int start = kS + 1;
            char[] hC = ki.substring(start, start + k).toCharArray();

            for (int eI = 0; eI < hC.length; eI++) {

                // Characters are XORed by position modulo 7 with six values; positions 5 and 6 of
                // each cycle share 0x11.
                int mV = (eI % 7);

                if (mV == 0) {
                    hC[eI] ^= 0x2e;
                } else if (mV == 1) {
                    hC[eI] ^= 0x50;
                } else if (mV == 2) {
                    hC[eI] ^= 0x5c;
                } else if (mV == 3) {
                    hC[eI] ^= 0x75;
                } else if (mV == 4) {
                    hC[eI] ^= 0x42;
                } else {
                    hC[eI] ^= 0x11;
                }
            }

            // Slots fill strictly in order, so the records across both blocks must number at most
            // 85.
            decoded[t1++] = new String(hC).intern();

            kS = start + k;
            if (kS < fL) {
                k = ki.charAt(kS);
                continue;
            }
            // After the first block the loop resets position, initial length and limit for the
            // second block, and stops when that block reaches its limit.
            if (!firstBlock) {
                break;
            }
            firstBlock = false;
            ki = "";
            kS = -1;
            k = 7;
            fL = 22;
        }

        // _kisf starts with all slots empty and is filled lazily by decryptString as each slot is
        // first requested.
        _kis = decoded;
        _kisf = new String[85];
    }
}
