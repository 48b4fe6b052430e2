/*
 * House ad item built when an entry has neither a network nor a title.
 */
package app.ads.model;

public class NativeAd extends Ad {
    private final String link;

    public NativeAd(String id, String type, String image, String link) {
        super(id, type, image);
        this.link = link;
    }
}
