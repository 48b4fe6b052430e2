/*
 * Keeps key/value pairs inside one encrypted JSON document in shared preferences, grouped under a
 * root key. Each typed put forwards to saveValue, which reads and decrypts the whole document,
 * inserts the value under rootKey, then re-encrypts it and commits synchronously. The preference
 * file name and the entry key are both the package name joined with the Android ID, and
 * Startup.getInstallKey supplies the cipher key for both directions.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPrefs {
	Settings2 owner;
	final Settings2 parent;
	String rootKey;
    Context context;
	public void saveValue(String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + Startup.getAndroidId(context), 0);
		String temp = Startup.decryptString(
				sp.getString(context.getPackageName() + Startup.getAndroidId(context), ""),
				Startup.getInstallKey(context)
		);
		JSONObject json = new JSONObject();
		// Only a stored string that Settings2.isStoredValid accepts is parsed; otherwise a new
		// document holding just this root key is written in its place.
		if (Settings2.isStoredValid(parent, temp)) {
            try {
                // If parsing throws, json keeps the empty object created above, and that object is
                // what gets encrypted and saved.
                json = new JSONObject(temp);
                // An existing root object is updated in place, so other keys under the same root
                // survive; a missing root is created with this single key.
                if (json.has(rootKey)) json.getJSONObject(rootKey).put(key, value);
                else {
                    json.put(rootKey, new JSONObject().put(key, value));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
		} else {
            try {
                json = new JSONObject();
                json.put(rootKey, new JSONObject().put(key, value));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
		sp.edit().putString(
				context.getPackageName() + Startup.getAndroidId(context),
				Startup.encryptString(json.toString(), Startup.getInstallKey(context))
		).commit();
	}

	public JsonPrefs(Settings2 parent, Context context, String rootKey) {
        this.parent = parent;
		this.context = context;
	    this.rootKey = rootKey;
    }

	public JsonPrefs put(String key, String value) {
        saveValue(key, value);
		return this;
	}

	public JsonPrefs putLong(String key, long value) {
        saveValue(key, value);
		return this;
	}

	public JsonPrefs put(String key, int value) {
        saveValue(key, value);
		return this;
	}

	public JsonPrefs putFloat(String key, float value) {
        saveValue(key, value);
		return this;
	}

	public JsonPrefs putBoolean(String key, boolean value) {
        saveValue(key, value);
		return this;
	}

	// each put has already written the store
	public void apply() {
	}

	public boolean isAvailable() {
		return true;
	}
}
