/*
 * Robolectric tests of the house-ad loader InhAds. Each test stores a JSON array of ad items as a
 * Base64 config, builds an InhAds whose listener records "loaded" or "error …", calls load and
 * waits for the answer. Image and article items fetch their pictures from TestHost, while network
 * items name an interstitial network and use the item id as the unit. The tests check that one
 * load gives exactly one answer, and what is kept on the ad afterwards.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.TestHost;
import app.ads.core.AdLoadListener;
import app.ads.model.Article;
import app.ads2.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class InhAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Answers from the listener in arrival order; loadOnce clears it before each load.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdLoadListener listener = new AdLoadListener() {
        @Override public void onLoaded() { heard.add("loaded"); }
        @Override public void onError(String error) { heard.add("error " + error); }
    };

    private void store(Object ads) throws Exception {
        // The store section, the key and the config field are all "", the names the loader reads
        // under in these tests.
        String config = new JSONObject().put("", ads).toString();
        // The value is Base64 of the JSON text, with NO_WRAP so it stays on one line.
        AdHelper.getPrefsStore(context, "", Context.MODE_PRIVATE).edit()
                .put("", Base64.encodeToString(config.getBytes(), Base64.NO_WRAP)).apply();
    }

    /**
     * Builds one item from an id, a type and one more field; for example, ad("unit-1", "",
     * "network", "admob") gives {"id":"unit-1","type":"","network":"admob"}.
     */
    private static JSONObject ad(String id, String type, String key, String value) throws Exception {
        return new JSONObject().put("id", id).put("type", type).put(key, value);
    }

    // stores the house ads, loads once as the game does, and waits for the one answer
    private InhAds loadOnce(Object ads) throws Exception {
        heard.clear();
        store(ads);
        InhAds inhAds = new InhAds(context, listener);
        inhAds.load();
        TestHost.waitUntil(() -> !heard.isEmpty());
        // Fails if the wait ends with no answer, or if one load produced more than one callback.
        assertEquals("one answer per load: " + heard, 1, heard.size());
        return inhAds;
    }

    private String answer(JSONObject item) throws Exception {
        loadOnce(new JSONArray().put(item));
        return heard.get(0);
    }

    @Test
    public void anImageAdIsDownloadedAndKeptOnTheAd() throws Exception {
        try (TestHost host = new TestHost()) {
            store(new JSONArray().put(new JSONObject().put("id", "a1").put("type", "").put("image", host.url("/a.png")).put("link", "http://x")));
            InhAds ads = new InhAds(context, listener);
            ads.load();
            TestHost.waitUntil(() -> !heard.isEmpty());
            assertEquals(List.of("loaded"), heard);
            // getAd exposes the ad this load picked; its bitmap is present only once the PNG was
            // downloaded and decoded.
            assertNotNull(InhAds.getAd(ads).getBitmap());
        }
    }

    @Test
    public void anUnreadableImageIsAnError() throws Exception {
        try (TestHost host = new TestHost()) {
            // /a.txt returns text, so decoding the image fails and the single answer is an error.
            store(new JSONArray().put(new JSONObject().put("id", "a1").put("type", "").put("image", host.url("/a.txt")).put("link", "http://x")));
            new InhAds(context, listener).load();
            TestHost.waitUntil(() -> !heard.isEmpty());
            assertEquals(1, heard.size());
            assertEquals(true, heard.get(0).startsWith("error"));
        }
    }

    @Test
    public void anArticleIsDownloadedAndItsImageKeptOnTheArticle() throws Exception {
        try (TestHost host = new TestHost()) {
            // An item with an image and a title is expected to become an Article.
            InhAds ads = loadOnce(new JSONArray().put(ad("r1", "", "image", host.url("/r.png")).put("title", "news")));
            assertEquals(List.of("loaded"), heard);
            assertTrue(InhAds.getAd(ads) instanceof Article);
            assertNotNull(InhAds.getAd(ads).getBitmap());
        }
    }

    @Test
    public void aNetworkItemLoadsThatNetworksInterstitialWithItsIdAsUnit() throws Exception {
        assertEquals("loaded", answer(ad("unit-1", "", "network", "admob")));
        assertEquals("loaded", answer(ad("unit-2", "", "network", "facebook")));
        // without a unit id each network fails, and the failure reaches the game
        assertTrue(answer(ad("", "", "network", "admob")).startsWith("error"));
        assertTrue(answer(ad("", "", "network", "facebook")).startsWith("error"));
        // An unknown network name is an error even when a unit id is given.
        assertTrue(answer(ad("unit-3", "", "network", "other")).startsWith("error"));
    }

    @Test
    public void anAdForAnInstalledAppIsRefused() throws Exception {
        try (TestHost host = new TestHost()) {
            // Using this app's own package name as the id makes the ad count as installed. The
            // error then ends with that package name, and no bitmap is kept.
            InhAds ads = loadOnce(new JSONArray().put(ad(context.getPackageName(), "", "image", host.url("/a.png"))));
            assertTrue(heard.get(0).startsWith("error"));
            assertTrue(heard.get(0).endsWith(context.getPackageName()));
            assertNull(InhAds.getAd(ads).getBitmap());
        }
    }

    @Test
    public void whatCannotBeShownReachesTheGameAsAnError() throws Exception {
        try (TestHost host = new TestHost()) {
            // An unknown type fails, and the message ends with the type name, for example "error …
            // unknown-kind".
            String kind = answer(ad("n1", "unknown-kind", "image", host.url("/a.png")));
            assertTrue(kind, kind.startsWith("error") && kind.endsWith("unknown-kind"));
        }
        // An empty array has nothing to show and a non-array value cannot be read as ads; each
        // still gives exactly one error answer.
        loadOnce(new JSONArray());
        assertTrue(heard.get(0).startsWith("error"));
        loadOnce("not an array");
        assertTrue(heard.get(0).startsWith("error"));
    }

    @Test
    public void successiveLoadsTakeTheAdsInTurn() throws Exception {
        // Two network items; no server is needed, since network items fetch no image.
        JSONArray two = new JSONArray().put(ad("unit-a", "", "network", "admob")).put(ad("unit-b", "", "network", "admob"));
        InhAds first = loadOnce(two);
        assertEquals(List.of("loaded"), heard);
        InhAds second = loadOnce(two);
        assertEquals(List.of("loaded"), heard);
        // Loading the same config twice gives different ids, so each load moves on to the next
        // item.
        assertNotEquals(InhAds.getAd(first).getId(), InhAds.getAd(second).getId());
    }
}
