/*
 * Base record of a house ad. Its id, type and image URL are fixed at construction, while the
 * decoded bitmap is filled in later, after the image download.
 */
package app.ads.model;

import android.graphics.Bitmap;

public class Ad {
    private final String id;
    private final String type;
    private final String image;
    /**
     * Null until a download sets it.
     */
    private Bitmap bitmap;

    Ad(String id, String type, String image) {
        this.id = id;
        this.type = type;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
