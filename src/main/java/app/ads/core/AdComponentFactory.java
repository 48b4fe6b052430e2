/*
 * Keeps one process-wide instance that parses the house ads in the stored config JSON into model
 * objects and then hands them out round-robin. getInstance swaps in the latest context on each
 * call. load replaces the list only after the whole array has parsed. nextAd cycles through the
 * list with a counter that survives reloads.
 */
package app.ads.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ads.model.Ad;
import app.ads.model.AdConfig;
import app.ads.model.Article;
import app.ads.model.NativeAd;

// parses the house ads of the stored config and hands them out in turn
public class AdComponentFactory {
    private static AdComponentFactory instance;
    private Context context;
    private final ArrayList<Ad> ads = new ArrayList<>();
    /**
     * Counts every nextAd call and is never reset, so after a reload the index carries on from
     * where it was, taken modulo the new size.
     */
    private int next;

    public static AdComponentFactory getInstance(Context context) {
        if (instance == null) instance = new AdComponentFactory();
        // Replaced on every call, so load uses whichever context was passed last.
        instance.context = context;
        return instance;
    }

    public void load(AdLoadListener listener) {
        ArrayList<Ad> parsed = new ArrayList<>();
        try {
            // A text that is not an array, or an item that is not an object, throws JSONException
            // and ends the whole load.
            JSONArray items = new JSONArray(b.a.AdConfig.getAdsJson(context));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String id = item.optString("id"), type = item.optString("type"), image = item.optString("image");
                // The kind is chosen by which key is present: network makes an AdConfig, else
                // title makes an Article, else a NativeAd with link. For example, {id:x, title:T}
                // becomes an Article. A missing id, type or image becomes an empty string through
                // optString.
                if (item.has("network")) parsed.add(new AdConfig(id, type, image, item.optString("network")));
                else if (item.has("title")) parsed.add(new Article(id, type, image, item.optString("title")));
                else parsed.add(new NativeAd(id, type, image, item.optString("link")));
            }
        } catch (JSONException ex) {
            listener.onError("house ads are not a JSON array of objects");
            return;
        }
        // Parsing into a separate list first means a failed load leaves the previous ads in place.
        ads.clear();
        ads.addAll(parsed);
        listener.onLoaded();
    }

    public Ad nextAd() {
        // Returns null before any successful load, or after a load of an empty array.
        if (ads.isEmpty()) return null;
        // Example: with three ads and next at 4, this returns index 1 and leaves next at 5.
        return ads.get(next++ % ads.size());
    }
}
