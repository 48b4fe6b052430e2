/*
 * show stacks a full-size layout with a centred progress bar over the activity's content view. It
 * registers a ViewRemover in Startup's shared list so that clearOverlays can take the overlay down
 * later, then starts a background thread running either a DelayedTask or a SplashTimer. finish
 * posts an ActivityFinisher to the main looper, so it can be called from any thread.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

// covers the activity's content with a progress bar until the timer clears it
public class LoadingHost {
    final Activity activity;

    public LoadingHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds views, so it must run on the main thread; each call adds another overlay and another
     * remover.
     */
    public void show(int delay) {
        // android.R.id.content is the frame holding the activity's layout, so a child added to it
        // draws above the existing views.
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams itemRLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(new ProgressBar(activity), itemRLP);
        content.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Startup.overlayRemovers.add(new ViewRemover(this, content, layout));
        // A positive delay picks DelayedTask with that delay; zero or a negative value picks
        // SplashTimer.
        new Thread(delay > 0 ? new DelayedTask(delay) : new SplashTimer()).start();
    }

    public void finish() {
        new Handler(Looper.getMainLooper()).post(new ActivityFinisher(this, activity));
    }
}
