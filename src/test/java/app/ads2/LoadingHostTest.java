/*
 * Robolectric tests of LoadingHost, which puts one cover view over the activity's content and
 * removes it later. Its finish method starts the game activity only on the first run. covers
 * counts the children of android.R.id.content, so 1 means the cover is up and 0 means it is gone.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.stickmanFighting.SupremeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LoadingHostTest {
    private Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int covers(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void theCoverIsGoneAfterTheDelayOrAfterTheSplashTime() throws Exception {
        Activity activity = newActivity();
        // With a 300 ms delay the cover appears at once and is gone within the 5 s wait.
        new LoadingHost(activity).show(300);
        assertEquals(1, covers(activity));
        TestHost.waitUntil(() -> covers(activity) == 0);
        assertEquals(0, covers(activity));

        // With delay 0 the cover is still up after 800 ms, so its removal then waits on a longer
        // time before it goes.
        new LoadingHost(activity).show(0);
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, covers(activity));
        TestHost.waitUntil(() -> covers(activity) == 0);
        assertEquals(0, covers(activity));
    }

    @Test
    public void finishingStartsTheGameOnTheFirstRunOnly() {
        Activity first = newActivity();
        // On the first run, finish both finishes this activity and starts SupremeActivity.
        new LoadingHost(first).finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(SupremeActivity.class.getName(), started.getComponent().getClassName());

        Activity second = newActivity();
        // A second host in the same test process starts nothing, so the first-run mark outlives
        // the first activity.
        new LoadingHost(second).finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
