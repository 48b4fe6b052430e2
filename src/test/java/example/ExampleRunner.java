/*
 * Starts the example activity under Robolectric, checks for a loading overlay and dialog, waits
 * for house ads to load and the overlay to go, then shows ads for the example placement and prints
 * what the activity heard and what the library logged under the "ads" tag.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.TestHost;
import b.a.AdConfig;

// starts the example under Robolectric and prints what the library did; not part of the default test run
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    @Test
    public void run() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("loading overlay on screen: " + (content.getChildCount() > 0));
        System.out.println("loading dialog showing: " + (ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()) + " (its colours are hidden strings)");

        // Waits for both the house-ads message and an empty content view, so ads are shown only
        // after the overlay has left.
        TestHost.waitUntil(() -> activity.heard.contains("house ads: loaded") && content.getChildCount() == 0);
        System.out.println("loading overlay on screen after its delay: " + (content.getChildCount() > 0));
        AdConfig.showAds(ExampleActivity.PLACEMENT, activity);
        // Idling the main looper runs callbacks posted there, as interstitial loads post theirs,
        // so they are recorded before printing.
        shadowOf(Looper.getMainLooper()).idle();

        for (String line : activity.heard) System.out.println(line);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads")) System.out.println("library log: " + item.msg);
    }
}
