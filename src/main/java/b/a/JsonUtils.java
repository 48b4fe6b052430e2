/*
 * isJsonValid accepts text that parses as a JSON object or, failing that, as an array. The two
 * getters wrap optString and optInt, so a missing key gives the default. For example, the string
 * "7" read through getJsonInt gives 7.
 */
package b.a;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonUtils {
    static boolean isJsonValid(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception ex) {
            try {
                new JSONArray(text);
                return true;
            } catch (Exception ex2) {
                return false;
            }
        }
    }

    static String getJsonString(JSONObject json, String key, String defValue) {
        return json.optString(key, defValue);
    }

    static int getJsonInt(JSONObject json, String key, int defValue) {
        return json.optInt(key, defValue);
    }
}
