/*
 * Robolectric test that a started SpinnerDrawable keeps scheduling frames through its
 * Drawable.Callback and invalidating itself while drawn, and that stop cancels any further frames.
 * The callback plays the view's part: it posts scheduled frames on the main looper and counts
 * invalidations in frames.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpinnerDrawableTest {
    private int frames;

    // the view side of a drawable: runs its frames on the main looper and counts them
    private final Drawable.Callback host = new Drawable.Callback() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override public void invalidateDrawable(Drawable who) {
            frames++;
        }

        @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
            // The drawable is the token, so unscheduleDrawable removes only that drawable's
            // pending runnables.
            handler.postAtTime(what, who, when);
        }

        @Override public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what, who);
        }
    };

    @Test
    public void theSpinnerAdvancesItsFramesAndDrawsUntilStopped() {
        SpinnerDrawable spinner = new SpinnerBuilder(LoadingDialog.getInstance(), RuntimeEnvironment.getApplication(), true)
                .sectionsCount(4).separatorLength(8).strokeWidth(8.0f).speed(2.0f).progressiveStartSpeed(2.0f).progressiveStopSpeed(3.4f)
                .build();
        spinner.setCallback(host);
        spinner.setBounds(0, 0, 200, 10);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888));

        spinner.start();
        // Sixty steps of 16 ms, about 1 s at 60 frames a second; drawing at each step lets the
        // spinner advance.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            spinner.draw(canvas);
        }

        assertTrue(spinner.isRunning());
        // More than half of the steps must have produced an invalidation.
        assertTrue(frames > 30);
        spinner.stop();
        // Any frame after this point would raise the count during the next second of idling.
        int stoppedAt = frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(spinner.isRunning());
        assertEquals(stoppedAt, frames);
    }
}
