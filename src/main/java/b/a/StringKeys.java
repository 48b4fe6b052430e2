/*
 * Maps int constants to config key names: each constant is the index of its name in KEYS, so
 * get(COUNT_INTERVAL) returns "count_interval".
 */
package b.a;

// the config's own key names (plain: these are not hidden strings)
class StringKeys {
    static final int ADS_CONFIG = 0;
    static final int ADS_ID = 1;
    static final int COUNTER_PREFIX = 2;
    static final int BANNER = 3;
    static final int LINK = 4;
    static final int TAP_TILL_COUNTED = 5;
    static final int COUNT_INTERVAL = 6;
    static final int DEFAULT_ADS = 7;
    static final int TYPE_ADMOB = 8;
    static final int TYPE_NO_PRELOAD = 9;
    static final int TYPE_FACEBOOK = 10;
    static final int ADS = 11;

    /**
     * The order must match the constants above, since adding or removing a name shifts every later
     * key.
     */
    private static final String[] KEYS = {"ads_config", "ads_id", "counter_", "banner", "link", "tap_till_counted",
            "count_interval", "default_ads", "admob", "no_preload", "facebook", "ads"};

    /**
     * Any int outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    static String get(int key) {
        return KEYS[key];
    }
}
