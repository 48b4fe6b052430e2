/*
 * Reads values from one named section of a single JSON object kept in shared preferences as
 * XOR-encoded Base64 text. Every getter re-reads and decodes the whole store. An unreadable store
 * or a missing section yields an empty object, so the getter returns its default. Writes go
 * through the JsonPrefs that edit returns.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

// one section of the encrypted JSON store that JsonPrefs writes
public class PrefsStore {
    final Context context;
    final String name;
    private final Settings2 settings = new Settings2();

    PrefsStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private JSONObject section() {
        // The preferences file and its key share one name: the package name followed by the
        // Android ID.
        String file = context.getPackageName() + Startup.getAndroidId(context);
        SharedPreferences sp = context.getSharedPreferences(file, 0);
        // The first install time is the decoding key, so the same bytes decode to other text under
        // another install time.
        String stored = Startup.decryptString(sp.getString(file, ""), Startup.getInstallKey(context));
        JSONObject section = null;
        // Only text that parses as a JSON object is used. Text decoded with the wrong key fails
        // this check and falls through to an empty section.
        if (Settings2.isStoredValid(settings, stored)) {
            try {
                section = new JSONObject(stored).optJSONObject(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return section != null ? section : new JSONObject();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return section().optBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return section().optString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return section().optInt(key, defValue);
    }

    /**
     * Shares this store's Settings2 instance with the editor.
     */
    public JsonPrefs edit() {
        return new JsonPrefs(settings, context, name);
    }
}
