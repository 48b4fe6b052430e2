/*
 * Activity showing a game's startup with the library. It writes a sample config and registers
 * itself as the AdConfig listener. It then shows a loading dialog, loads the placement's ads and
 * the house ads, and puts up the LoadingHost cover for 1500 ms. Both listener interfaces record
 * into heard, so a test can read what each part reported.
 */
package example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ads.InhAds;
import app.ads.core.AdLoadListener;
import app.ads2.AdHelper;
import app.ads2.LoadingDialog;
import app.ads2.LoadingHost;
import b.a.AdConfig;
import b.a.AdsListener;

// the game's part: what a game does with the library when its screen starts
public class ExampleActivity extends Activity implements AdsListener, AdLoadListener {
    public static final String PLACEMENT = "level_end";
    /**
     * Messages in arrival order; the two onError overloads keep the AdConfig and InhAds reports
     * apart by their prefixes.
     */
    public final List<String> heard = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must be stored before loadAds and InhAds.load read it.
        storeConfig();
        AdConfig.setAdListener(this);
        LoadingDialog.getInstance().showRandomDialog(this, -1);
        AdConfig.loadAds(PLACEMENT, this);
        new InhAds(this, this).load();
        new LoadingHost(this).show(1500);
    }

    // a game gets this config from its server; the hidden store name and key both read as ""
    private void storeConfig() {
        try {
            JSONArray placementAds = new JSONArray()
                    .put(new JSONObject().put("link", "admob").put("banner", "admob-unit"))
                    .put(new JSONObject().put("link", "facebook").put("banner", "audience-placement"));
            JSONObject config = new JSONObject()
                    .put("ads_config", new JSONObject().put(PLACEMENT, new JSONObject().put("ads", placementAds)))
                    .put("", new JSONArray().put(new JSONObject().put("id", "house-unit").put("type", "").put("network", "admob")));
            AdHelper.getPrefsStore(this, "", Context.MODE_PRIVATE).edit()
                    .put("", Base64.encodeToString(config.toString().getBytes(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A JSON error is only printed, and the loads below still run against whatever config
            // the store holds.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String adsId, String error) {
        heard.add("ad listener: error for placement '" + adsId + "': " + error);
    }

    @Override
    public void onLoaded() {
        heard.add("house ads: loaded");
    }

    @Override
    public void onError(String error) {
        heard.add("house ads: error " + error);
    }
}
