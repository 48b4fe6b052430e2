// Stand-in for the host game's main activity (the game itself is not rebuilt): started once, on the first run.
package com.stickmanFighting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

public class SupremeActivity extends Activity {
    private static final String FIRST_RUN_DONE = "supreme_first_run_done";

    public static void startIfFirstRun(Activity activity) {
        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        if (prefs.getBoolean(FIRST_RUN_DONE, false)) return;
        prefs.edit().putBoolean(FIRST_RUN_DONE, true).commit();
        activity.startActivity(new Intent(activity, SupremeActivity.class));
    }
}
