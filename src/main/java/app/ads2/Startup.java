/*
 * Static helpers for the encoded preference store and the loading overlays. The store's name comes
 * from the Android ID, and its key comes from the app's first install time. Text is XOR-ed with
 * the key's UTF-8 bytes and Base64-coded. overlayRemovers gathers the removers that LoadingHost
 * registers until clearOverlays runs and empties them.
 */
package app.ads2;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

class Startup {
    private static final String TAG = "ads";
    static boolean enabled;
    /**
     * Filled by LoadingHost.show and emptied only by clearOverlays.
     */
    static final ArrayList<Runnable> overlayRemovers = new ArrayList<>();

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getInstallKey(Context context) {
        // If the package lookup fails, the key falls back to "0".
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(installed);
    }

    static String encryptString(String text, String key) {
        // Example: key "12" XORs byte 0 with '1', byte 1 with '2' and byte 2 with '1' again, so
        // the key repeats along the text.
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    static String decryptString(String text, String key) {
        try {
            // Bad Base64 makes decode throw, and the method then returns an empty string. A wrong
            // key does not throw; it just yields other text.
            return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] xor(byte[] data, String key) {
        // The key must not be empty or the modulo below divides by zero. The install key always
        // has at least one digit, because String.valueOf of a long does.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // Works in place: the input array itself is changed and returned.
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return data;
    }

    static int currentTimeSeconds() {
        // Seconds since the epoch, cast down to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    static void saveJsonInt(Context context, String key, int value) {
        // Writes into the section named after the package.
        new JsonPrefs(new Settings2(), context, context.getPackageName()).put(key, value);
    }

    static void clearOverlays() {
        for (Runnable remover : overlayRemovers) {
            remover.run();
        }
        // Cleared after running, so each registered remover runs once.
        overlayRemovers.clear();
    }
}
