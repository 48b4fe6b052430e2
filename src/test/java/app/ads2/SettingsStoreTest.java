/*
 * Robolectric tests of the settings store. Values written through JsonPrefs or a PrefsStore editor
 * come back only from the same section. The whole store is saved as one string that is not plain
 * JSON, in a SharedPreferences file named after the package name plus the Android id. Stored text
 * that cannot be read is treated as an empty store.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The backing file; its single entry uses the same package name plus Android id as its key.
     */
    private SharedPreferences file() {
        return context.getSharedPreferences(context.getPackageName() + Startup.getAndroidId(context), 0);
    }

    @Test
    public void valuesPutInASectionComeBackFromThatSectionOnly() {
        new JsonPrefs(new Settings2(), context, "game").put("level", 7).put("name", "hero").putBoolean("sound", true);
        // A second writer to the same section must keep the values written through JsonPrefs.
        AdHelper.getPrefsStore(context, "game", Context.MODE_PRIVATE).edit().put("coins", 12).apply();

        PrefsStore game = AdHelper.getPrefsStore(context, "game", Context.MODE_PRIVATE);
        assertEquals(7, game.getInt("level", 0));
        assertEquals("hero", game.getString("name", ""));
        assertTrue(game.getBoolean("sound", false));
        assertEquals(12, game.getInt("coins", 0));
        PrefsStore other = AdHelper.getPrefsStore(context, "other", Context.MODE_PRIVATE);
        // A section that was never written returns the caller's defaults, here -1 and "none".
        assertEquals(-1, other.getInt("level", -1));
        assertEquals("none", other.getString("name", "none"));
    }

    @Test
    public void theStoredTextIsNotPlainJson() {
        new JsonPrefs(new Settings2(), context, "game").put("name", "hero");
        String stored = file().getString(context.getPackageName() + Startup.getAndroidId(context), "");
        assertFalse(stored.isEmpty());
        // The written value must not appear anywhere in the saved text.
        assertFalse(stored.contains("hero"));
        assertFalse(stored.startsWith("{"));
    }

    @Test
    public void aStoreThatHoldsNothingReadableStartsAfresh() {
        // commit writes synchronously, so the bad text is in place before the read.
        file().edit().putString(context.getPackageName() + Startup.getAndroidId(context), "not base64 %%").commit();
        // Unreadable text yields the default 3 rather than an exception, and the next put starts a
        // fresh store.
        assertEquals(3, AdHelper.getPrefsStore(context, "game", Context.MODE_PRIVATE).getInt("level", 3));

        new JsonPrefs(new Settings2(), context, "game").put("level", 5);
        assertEquals(5, AdHelper.getPrefsStore(context, "game", Context.MODE_PRIVATE).getInt("level", 0));
    }
}
