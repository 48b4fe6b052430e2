/*
 * Holds two static flags and the check PrefsStore runs on decoded text before reading sections
 * from it. isStoredValid is true only for text that parses as a JSON object, so a JSON array
 * fails.
 */
package app.ads2;

import org.json.JSONObject;

public class Settings2 {
    static boolean skipReturn;
    static boolean debug;

    // the store holds its sections as one JSON object
    private boolean isJsonObject(String stored) {
        try {
            new JSONObject(stored);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isStoredValid(Settings2 settings, String stored) {
        return settings.isJsonObject(stored);
    }
}
