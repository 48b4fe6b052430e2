package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import app.ads2.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class InhAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final AdLoadListener listener = new AdLoadListener() {
        @Override public void onLoaded() { heard.add("loaded"); }
        @Override public void onError(String error) { heard.add("error " + error); }
    };

    private void store(JSONArray ads) throws Exception {
        String config = new JSONObject().put("", ads).toString();
        AdHelper.getPrefsStore(context, "", Context.MODE_PRIVATE).edit()
                .put("", Base64.encodeToString(config.getBytes(), Base64.NO_WRAP)).apply();
    }

    @Test
    public void anImageAdIsDownloadedAndKeptOnTheAd() throws Exception {
        try (TestHost host = new TestHost()) {
            store(new JSONArray().put(new JSONObject().put("id", "a1").put("type", "").put("image", host.url("/a.png")).put("link", "http://x")));
            InhAds ads = new InhAds(context, listener);
            ads.load();
            TestHost.waitUntil(() -> !heard.isEmpty());
            assertEquals(List.of("loaded"), heard);
            assertNotNull(InhAds.getAd(ads).getBitmap());
        }
    }

    @Test
    public void anUnreadableImageIsAnError() throws Exception {
        try (TestHost host = new TestHost()) {
            store(new JSONArray().put(new JSONObject().put("id", "a1").put("type", "").put("image", host.url("/a.txt")).put("link", "http://x")));
            new InhAds(context, listener).load();
            TestHost.waitUntil(() -> !heard.isEmpty());
            assertEquals(1, heard.size());
            assertEquals(true, heard.get(0).startsWith("error"));
        }
    }
}
