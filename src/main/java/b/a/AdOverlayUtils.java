/*
 * The static helpers log under the ads tag, read the country of the first configured locale, and
 * open a link in a new task while swallowing any failure. loadImage starts a one-shot task that
 * downloads on a worker thread through BannerLoadTask.download. Back on the main thread, that task
 * sets the bitmap and then runs the optional callback. bannerView holds the banner view currently
 * in the window.
 */
package b.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import app.image.BannerLoadTask;

// what the overlay tasks share; an instance loads one image off the main thread into its ImageView
class AdOverlayUtils extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "ads";
    static boolean showOnTop;
    /**
     * Set by BannerViewTask after adding an image to the window, and cleared by HideBannerTask
     * after removing it.
     */
    static View bannerView;

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static String getCountryCode(Context context) {
        // Example: a fr_ca locale gives CA; a locale without a country gives an empty string.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase(Locale.US);
    }

    static void openLink(Context context, String link) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer. A missing
            // handler or a bad link is caught and only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void loadImage(String url, ImageView imageView, Runnable whenLoaded) {
        // Each call makes a new task, since an AsyncTask can execute only once.
        new AdOverlayUtils(imageView, whenLoaded).execute(url);
    }

    private final ImageView imageView;
    private final Runnable whenLoaded;

    private AdOverlayUtils(ImageView imageView, Runnable whenLoaded) {
        this.imageView = imageView;
        this.whenLoaded = whenLoaded;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return BannerLoadTask.download(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            logDebug("no image");
            // On failure the callback is skipped, so a caller waiting on it, such as
            // AdErrorListener, never gets its second run.
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (whenLoaded != null) whenLoaded.run();
    }
}
