package b.a;

/**
 * Holds one public static switch, off by default.
 */
public class AppConfig {
    public static boolean useSystemOverlay;
}
