/*
 * A house ad item that also names an ad network; AdTaskFactory uses its id as that network's unit
 * id.
 */
package app.ads.model;

public class AdConfig extends Ad {
    private final String network;

    public AdConfig(String id, String type, String image, String network) {
        super(id, type, image);
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }
}
