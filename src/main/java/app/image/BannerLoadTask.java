/*
 * doInBackground fetches the ad's image URL on a worker thread through download. onPostExecute,
 * back on the main thread, either stores the bitmap on the ad and reports onLoaded, or reports an
 * error naming the URL. AdOverlayUtils reuses the static download as well.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import app.ads.core.AdLoadListener;
import app.ads.model.Ad;

// downloads an ad's image off the main thread and keeps it on the ad
public class BannerLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final Context context;
    final Ad ad;
    final AdLoadListener listener;

    public BannerLoadTask(Context context, Ad ad, AdLoadListener listener) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    // null when the image cannot be read
    public static Bitmap download(String url) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data it cannot decode, which the caller handles like a
            // failed download.
            return BitmapFactory.decodeStream(in);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return download(ad.getImage());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            listener.onError("cannot read the image " + ad.getImage());
            return;
        }
        ad.setBitmap(bitmap);
        listener.onLoaded();
    }
}
