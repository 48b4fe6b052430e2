package b.a;

/**
 * Receives an ads id together with the error reported for it.
 */
public interface AdsListener {
    void onError(String adsId, String error);
}
