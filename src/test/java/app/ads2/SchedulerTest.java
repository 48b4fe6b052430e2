/*
 * Robolectric test of Scheduler. A task with a delay of 1 must not have run after 500 ms. It must
 * later run with the given context. A time in seconds, at least one past the start, must then be
 * stored under key "" in the store named after the package.
 */
package app.ads2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    /**
     * volatile because execute may run on a thread other than the test's.
     */
    private volatile Context ranWith;

    @Test
    public void theTaskRunsAfterItsDelayAndTheTimeIsRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int before = Startup.currentTimeSeconds();
        new Scheduler(context, new Scheduler.Task() {
            @Override public int getDelay() {
                return 1;
            }

            @Override public void execute(Context context) {
                ranWith = context;
            }
        }).start();

        // Half the 1 s delay, so the task must not have run yet.
        Thread.sleep(500);
        assertNull(ranWith);
        PrefsStore times = AdHelper.getPrefsStore(context, context.getPackageName(), Context.MODE_PRIVATE);
        TestHost.waitUntil(() -> times.getInt("", 0) != 0);
        assertSame(context, ranWith);
        assertTrue(times.getInt("", 0) >= before + 1);
    }
}
