/*
 * House ad item built from a config entry that has a title key.
 */
package app.ads.model;

public class Article extends Ad {
    private final String title;

    public Article(String id, String type, String image, String title) {
        super(id, type, image);
        this.title = title;
    }
}
