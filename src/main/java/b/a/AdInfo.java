/*
 * Value record of an exit ad. AdErrorListener loads the id as an image URL and opens the type as a
 * link; countryCode has no getter.
 */
package b.a;

class AdInfo {
    private final String adsType;
    private final String adsId;
    private final String countryCode;

    AdInfo(String adsType, String adsId, String countryCode) {
        this.adsType = adsType;
        this.adsId = adsId;
        this.countryCode = countryCode;
    }

    String getAdsType() {
        return adsType;
    }

    String getAdsId() {
        return adsId;
    }
}
