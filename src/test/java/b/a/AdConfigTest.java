/*
 * Robolectric tests of AdConfig's static entry points. Each test stores a Base64 JSON config. Its
 * "ads_config" object maps placement names to tap_till_counted, count_interval and an ads array of
 * AdMob and Audience Network units, and its "" field carries further data. setUp clears the static
 * state and records each placement id that the listener reports as an error. The tests drive
 * loading, showing, tap counting, preloading, the exit ad and the rating link. They read results
 * from the ad objects, from ShadowLog lines tagged "ads" and from ShadowDialog.
 */
package b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Base64;

import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.TestHost;
import app.ads2.AdHelper;

// the host game's calls into AdConfig; every hidden string reads as "", so the config sits in section "" key ""
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private final List<String> errors = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // AdConfig keeps static state, so each test starts with an empty list and no exit view.
        AdConfig.adList.clear();
        AdConfig.exitView = null;
        // Only the placement id is kept, so an empty errors list means no failure was reported.
        AdConfig.setAdListener((adsId, error) -> errors.add(adsId));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void store(JSONObject adsConfig, Object adsJson) throws Exception {
        // adsJson goes under "" beside "ads_config"; callers that do not need it pass 0.
        String json = new JSONObject().put("ads_config", adsConfig).put("", adsJson).toString();
        AdHelper.getPrefsStore(activity, "", Context.MODE_PRIVATE).edit()
                .put("", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)).apply();
    }

    // a placement with an AdMob and an Audience Network ad
    private void storePlacement(int tapTillCounted, int countInterval, String admob, String facebook) throws Exception {
        JSONArray ads = new JSONArray()
                .put(new JSONObject().put("link", "admob").put("banner", admob))
                .put(new JSONObject().put("link", "facebook").put("banner", facebook));
        // p1 holds two ads, while "empty" has tap settings but no ads array, so loading it reports
        // one error.
        store(new JSONObject().put("p1", new JSONObject().put("tap_till_counted", tapTillCounted)
                .put("count_interval", countInterval).put("ads", ads))
                .put("empty", new JSONObject().put("tap_till_counted", 1).put("count_interval", 1)), 0);
    }

    private static boolean logged(String text) {
        // True when any "ads" log line contains the text, for example "opened unit-1".
        return ShadowLog.getLogsForTag("ads").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void loadedAdsAreShownInTurnByShowAdsAndShowAdsOnUiThread() throws Exception {
        storePlacement(1, 1, "unit-1", "pl-1");
        AdConfig.loadAds("p1", activity);
        // The loader keeps its interstitials in config order: AdMob at 0 and Audience Network at
        // 1.
        NetworkAdLoader loader = AdConfig.adList.get(0).getLoader();
        InterstitialAd admob = (InterstitialAd) loader.ads.get(0);
        com.facebook.ads.InterstitialAd facebook = (com.facebook.ads.InterstitialAd) loader.ads.get(1);
        TestHost.waitUntil(() -> admob.isLoaded() && facebook.isAdLoaded());

        // showAds shows only the first loaded ad, AdMob, and leaves the other loaded;
        // showAdsOnUiThread then shows the next one.
        AdConfig.showAds("p1", activity);
        assertFalse(admob.isLoaded());
        assertTrue(facebook.isAdLoaded());
        AdConfig.showAdsOnUiThread(activity, "p1");
        assertFalse(facebook.isAdLoaded());
        assertEquals(List.of(), errors);
    }

    @Test
    public void loadAndShowAdsShowsTheAdOnceItIsIn() throws Exception {
        storePlacement(1, 1, "unit-1", "pl-1");
        AdConfig.loadAndShowAds("p1", activity);
        // loadAndShowAds shows the first ad once it is loaded and does not go on to the second.
        TestHost.waitUntil(() -> logged("opened unit-1"));
        assertTrue(logged("opened unit-1"));
        assertFalse(logged("displayed pl-1"));
    }

    @Test
    public void tapsAreCountedFromTapTillCountedThenEveryInterval() throws Exception {
        // With tapTillCounted 2 and countInterval 3, taps 2 and 5 load, while taps 1, 3, 4 and 6
        // report an error.
        storePlacement(2, 3, "unit-1", "pl-1");
        List<Boolean> counted = new ArrayList<>();
        for (int tap = 1; tap <= 6; tap++) {
            errors.clear();
            AdConfig.loadAds("p1", activity);
            counted.add(errors.isEmpty());
        }
        assertEquals(List.of(false, true, false, false, true, false), counted);
    }

    @Test
    public void missingIdsEmptyPlacementsAndFailedLoadsReachTheListener() throws Exception {
        storePlacement(1, 1, "", "");
        // An unknown placement reports its own id.
        AdConfig.loadAds("nope", activity);
        assertTrue(errors.contains("nope"));

        errors.clear();
        AdConfig.loadAds("empty", activity);
        // A placement with no ads reports exactly one error.
        assertEquals(List.of("empty"), errors);

        errors.clear();
        // Empty unit ids make both networks fail, each reported once, so two errors arrive.
        AdConfig.loadAds("p1", activity);
        TestHost.waitUntil(() -> errors.size() == 2);
        assertEquals(2, errors.size());
    }

    @Test
    public void preloadLoadsAdMobAndAudienceNetworkButNotNoPreload() throws Exception {
        // preloadAd takes a network name and a unit id; no_preload must neither load nor log its
        // id.
        AdConfig.preloadAd("admob", "unit-9", activity);
        AdConfig.preloadAd("facebook", "pl-9", activity);
        AdConfig.preloadAd("no_preload", "np-9", activity);
        AdConfig.addTest("device-1");
        TestHost.waitUntil(() -> logged("unit-9") && logged("pl-9"));
        assertTrue(logged("unit-9") && logged("pl-9"));
        assertFalse(logged("np-9"));
        // The test device list is read by reflection from AdSettings' static testDevices field.
        Field devices = com.facebook.ads.AdSettings.class.getDeclaredField("testDevices");
        devices.setAccessible(true);
        assertTrue(((List<?>) devices.get(null)).contains("device-1"));
    }

    private void storeExit(String image) throws Exception {
        // The exit ad sits in the "" object of ads_config, with banner as the image URL and link
        // as the click target.
        store(new JSONObject().put("", new JSONObject().put("banner", image).put("link", "http://click")), 0);
    }

    @Test
    public void exitAdIsLoadedShownAndFinishesTheActivityWhenDismissed() throws Exception {
        try (TestHost host = new TestHost()) {
            storeExit(host.url("/exit.png"));
            AdConfig.loadExitAds(activity);
            // isExitAdLoaded turns true only after the image was downloaded and decoded.
            TestHost.waitUntil(AdConfig::isExitAdLoaded);
            assertTrue(AdConfig.isExitAdLoaded());

            AdConfig.showExitAds(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog shows the prepared exitView rather than a newly built image.
            assertSame(dialog.getWindow().getDecorView(), AdConfig.exitView.getRootView());
            dialog.dismiss();
            // Dismissing the dialog must lead to the activity finishing.
            TestHost.waitUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void anUnreadableExitImageIsNotLoadedButStillShown() throws Exception {
        try (TestHost host = new TestHost()) {
            storeExit(host.url("/exit.txt"));
            AdConfig.loadExitAds(activity);
            // A text body leaves the exit ad unloaded and logs "no image", yet showExitAds still
            // shows a dialog.
            TestHost.waitUntil(() -> logged("no image"));
            assertFalse(AdConfig.isExitAdLoaded());

            AdConfig.showExitAds(activity);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private String rating(JSONObject countries) throws Exception {
        // The rating entry holds a link plus a "" object that maps country codes to an object with
        // a percent under "".
        store(new JSONObject().put("", new JSONObject().put("link", "http://rate").put("", countries)), 0);
        return AdConfig.getRatingDialog(activity);
    }

    @Test
    public void ratingLinkFollowsTheCountryThenTheFallbackPercent() throws Exception {
        // Three cases: a matching "US" entry at 100 returns the link; with no country entry the ""
        // fallback of 100 decides; a matching "US" at 0 returns "" even though the fallback is
        // 100.
        assertEquals("http://rate", rating(new JSONObject().put("US", new JSONObject().put("", 100))));
        assertEquals("http://rate", rating(new JSONObject().put("", new JSONObject().put("", 100))));
        assertEquals("", rating(new JSONObject().put("US", new JSONObject().put("", 0))
                .put("", new JSONObject().put("", 100))));
    }

    @Test
    public void primaryAdsAndAdsJsonAreReadFromTheConfig() throws Exception {
        JSONArray houseAds = new JSONArray().put(new JSONObject().put("id", "a1"));
        // A "" object inside ads_config counts as primary ads, and getAdsJson returns the stored
        // array's text.
        store(new JSONObject().put("", new JSONObject()), houseAds);
        assertTrue(AdConfig.hasPrimaryAds(activity));
        assertEquals(houseAds.toString(), AdConfig.getAdsJson(activity));

        storePlacement(1, 1, "unit-1", "pl-1");
        // A config with only placements and 0 under "" has no primary ads, and getAdsJson returns
        // "".
        assertFalse(AdConfig.hasPrimaryAds(activity));
        assertEquals("", AdConfig.getAdsJson(activity));
    }
}
