/*
 * Pairs a placement's NetworkAdLoader with the ads id under which it is kept; both are fixed once
 * built.
 */
package b.a;

public class AdEntry {
    private final NetworkAdLoader loader;
    private final String adsId;

    AdEntry(NetworkAdLoader loader, String adsId) {
        this.loader = loader;
        this.adsId = adsId;
    }

    NetworkAdLoader getLoader() {
        return loader;
    }

    String getAdsId() {
        return adsId;
    }
}
