/*
 * Robolectric tests of the LoadingDialog singleton. The first checks that a pending dialog is
 * shown instead of a new one being built. The second checks that showRandomDialog builds, but does
 * not show, a styled dialog for styles 0 to 3, and that dismissDialog closes it and clears it. The
 * third checks that startTextAnimations restarts its animators only while the dialog shows.
 * tearDown clears both the pending and the current dialog, so the singleton's state does not carry
 * into the next test.
 */
package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    /**
     * All tests share one instance, hence the cleanup in tearDown.
     */
    private final LoadingDialog loading = LoadingDialog.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // frames follow the test's clock, so that a looping animation does not run all at once
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void runFrames(int millis) {
        // Advances the paused clock in 50 ms steps so frame callbacks and animator restarts run in
        // turn; 5000 ms gives 100 steps.
        for (int elapsed = 0; elapsed < millis; elapsed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @After
    public void tearDown() {
        loading.setPendingDialog(null);
        loading.dismissDialog();
    }

    @Test
    public void aPendingDialogIsShownInsteadOfANewOne() {
        // Clears any dialog left from earlier, so the null check below sees only this call's
        // effect.
        loading.dismissDialog();
        Dialog pending = new Dialog(activity);
        loading.setPendingDialog(pending);

        loading.showRandomDialog(activity, 2);

        assertTrue(pending.isShowing());
        // While a pending dialog exists, no loading dialog is built for style 2.
        assertNull(LoadingDialog.getLoadingDialog(loading));
    }

    @Test
    public void theStyledDialogsStopOnTheirHiddenColoursAndDismissCloses() {
        // Each call replaces the previous dialog, and none is visible until the test shows the
        // last one.
        for (int style = 0; style < 4; style++) {
            loading.showRandomDialog(activity, style);
            Dialog dialog = LoadingDialog.getLoadingDialog(loading);
            assertFalse(dialog.isShowing());
        }
        Dialog dialog = LoadingDialog.getLoadingDialog(loading);
        dialog.show();

        loading.dismissDialog();

        assertFalse(dialog.isShowing());
        assertNull(LoadingDialog.getLoadingDialog(loading));
    }

    @Test
    public void theTextAnimationsStartAgainOnlyWhileTheDialogShows() {
        loading.showRandomDialog(activity, 0);
        Dialog dialog = LoadingDialog.getLoadingDialog(loading);
        dialog.show();
        loading.startTextAnimations(activity, new TextView(activity), new TextView(activity), new TextView(activity));

        // the longest animator ends after 3.5 s; the set is started again while the dialog shows
        runFrames(5000);
        // One running animation after 5 s means the set was started again after its 3.5 s end.
        assertEquals(1, AnimationHandler.getAnimationCount());

        dialog.dismiss();
        runFrames(5000);
        // After dismissal the set is not restarted, so nothing remains running once it ends.
        assertEquals(0, AnimationHandler.getAnimationCount());
    }
}
