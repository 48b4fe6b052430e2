/*
 * Builds loading dialogs for an Activity and keeps the current one in a single instance field, so
 * each new dialog dismisses and replaces the one before it. Callers take the shared object from
 * getInstance, may register an outside dialog with setPendingDialog, then call showRandomDialog,
 * which picks one of four builders, and finish with dismissDialog. Each builder sizes its window
 * to 95% by 90% of the screen over a transparent background, and three of them hand the final step
 * to a task run on the UI thread. Colors and label texts come from decrypt, which decodes entries
 * of a table filled in the static initializer and caches each result.
 */
package app.ads2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * A plain class with an implicit public constructor, so code can still create instances besides
 * the one from getInstance. Each such instance then has its own loadingDialog and pendingDialog,
 * and only the builders and dismissDialog of that same instance touch them.
 */
public class LoadingDialog {

    /**
     * Shared instance, created lazily by getInstance on its first call and returned unchanged by
     * every later call; nothing in this class clears it.
     */
    private static LoadingDialog instance;
    /**
     * The dialog this instance currently owns. Each builder dismisses, cancels and nulls it before
     * assigning a fresh Dialog, and dismissDialog does the same. It is null before the first build
     * and after a dismissal, and getLoadingDialog exposes it to code in the package.
     */
    private Dialog loadingDialog;
    /**
     * A dialog supplied from outside through setPendingDialog. showRandomDialog shows it first
     * when it is set and not already showing. Only setPendingDialog changes this field, so a
     * pending dialog that was closed is shown again by the next showRandomDialog call.
     */
    private Dialog pendingDialog;

    /**
     * View.generateViewId, used for the views below, exists only from API 17 (JELLY_BEAN_MR1),
     * which is why this builder carries that requirement. It is private and is called only from
     * showRandomDialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showAnimatedDialog(Activity activity) {

        // Releasing the old dialog first keeps a single live dialog per instance. dismiss removes
        // its window, cancel also fires any cancel listener it carries, and the reference is then
        // dropped so the new dialog can take the field.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = new Dialog(activity);

        // The root layout asks to fill its parent; the window size set further down, not these
        // params, is what bounds it on screen.
        RelativeLayout.LayoutParams itemRLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(itemRLP);

        //---------<gradient part>--------

        Random rand = new Random();
        // Eleven start colors, paired by index with the eleven end colors on the next line. Both
        // arrays must keep that length because the index comes from nextInt(11). Entries 7 and 10
        // here, and 7 and 10 on the next line, use the same decrypt calls, so that one gradient is
        // picked with a chance of 2 in 11.
        String gIB1Hexa[] = {decrypt(-9589, 22859), decrypt(-9595, -9844), decrypt(-9587, 15813), decrypt(-9564, -29237), decrypt(-9576, 4841), decrypt(-9586, -26396), decrypt(-9593, -9211), decrypt(-9580, 29767), decrypt(-9588, 557), decrypt(-9560, 17539), decrypt(-9580, 29767)};
        String gIB2Hexa[] = {decrypt(-9592, 26315), decrypt(-9545, 488), decrypt(-9583, -11569), decrypt(-9579, 24097), decrypt(-9552, 4774), decrypt(-9597, 29830), decrypt(-9570, -5458), decrypt(-9559, -29810), decrypt(-9563, -21500), decrypt(-9555, -6110), decrypt(-9559, -29810)};
        // nextInt(11) returns 0 to 10 inclusive, and the same index reads both arrays, so start
        // and end colors always come from one pair; s = 3, for example, combines entry 3 of each.
        int s = rand.nextInt(11);
        // TOP_BOTTOM puts the first color at the top edge and the second at the bottom edge of the
        // layout.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor(gIB1Hexa[s]),
                        Color.parseColor(gIB2Hexa[s])
                });
        // The 10-pixel corner radius only shows because the window background is made transparent
        // further down; without that the square window frame would sit behind the rounded corners.
        gradientDrawable.setCornerRadius(10f);
        layout.setBackground(gradientDrawable);

        //---------</gradient part>--------

        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The middle text is centered in the dialog and acts as the anchor for the other four
        // texts; its 30-pixel top and 20-pixel bottom margins put space between it and the title
        // above and the message below.
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        itemRLP.setMargins(0, 30, 0, 20);


        // An empty text that serves as anchor and animation target. It gets a generated id because
        // the other views' rules refer to it by id, and the id has to exist before those rules are
        // built.
        TextView middleString = new TextView(activity);
        middleString.setId(View.generateViewId());
        middleString.setTextSize(10);
        middleString.setTextColor(Color.WHITE);
        middleString.setText("");
        middleString.setLayoutParams(itemRLP);
        layout.addView(middleString);


        // The left text sits left of the middle one and shares its top edge. The rules read
        // middleString.getId(), so setId on the middle text must come before these params are
        // created, as it does.
        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.LEFT_OF, middleString.getId());
        itemRLP.addRule(RelativeLayout.ALIGN_TOP, middleString.getId());

        TextView leftString = new TextView(activity);
        leftString.setId(View.generateViewId());
        leftString.setTextSize(10);
        leftString.setText("");
        leftString.setTextColor(Color.WHITE);
        leftString.setLayoutParams(itemRLP);
        layout.addView(leftString);

        // Mirror of the left text: placed right of the middle anchor and aligned to its top.
        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.RIGHT_OF, middleString.getId());
        itemRLP.addRule(RelativeLayout.ALIGN_TOP, middleString.getId());

        TextView rightString = new TextView(activity);
        rightString.setId(View.generateViewId());
        rightString.setTextSize(10);
        rightString.setTextColor(Color.WHITE);
        rightString.setText("");
        rightString.setLayoutParams(itemRLP);
        layout.addView(rightString);

        // CENTER_IN_PARENT plus ABOVE keeps the title centered horizontally while its bottom edge
        // is pinned above the middle text, so it stays directly above the anchor.
        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.ABOVE, middleString.getId());

        TextView loading = new TextView(activity);
        loading.setId(View.generateViewId());
        loading.setTextSize(16);
        loading.setTextColor(Color.WHITE);
        loading.setText(decrypt(-9578, 26481));
        loading.setLayoutParams(itemRLP);
        layout.addView(loading);


        // The message is centered horizontally and placed below the middle anchor, which gives the
        // vertical stack title, anchor row, message.
        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.BELOW, middleString.getId());

        TextView messageTextView = new TextView(activity);
        messageTextView.setId(View.generateViewId());
        messageTextView.setTextSize(11);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setText(decrypt(-9562, 29205));
        messageTextView.setLayoutParams(itemRLP);

        layout.addView(messageTextView);

        // The animations start here, before the layout is attached to the dialog and before the
        // dialog is displayed, so the views have no measured position yet and animation time runs
        // from this call, not from when the dialog first appears.
        startTextAnimations(activity, leftString, middleString, rightString);

        // requestWindowFeature must come before setContentView; Android throws once content has
        // been added, so these two lines cannot swap places.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Screen metrics of the activity's default display, in pixels. A 1080 by 1920 display, for
        // example, gives a 1026 by 1728 window below, the int casts dropping any fraction.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the window's current attributes means only width and height
        // change; every other window attribute keeps its value.
        lp.copyFrom(loadingDialog.getWindow().getAttributes());

        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = (int) (displayMetrics.heightPixels * 0.9); // or any height you want

        loadingDialog.getWindow().setAttributes(lp);
        // A transparent window background removes the default dialog frame, so only the rounded
        // gradient of the layout is visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setLayout applies the same 95% by 90% size again directly on the window.
        loadingDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), (int) (displayMetrics.heightPixels * 0.9));

        // The show step runs as a ShowAnimatedTask passed to runOnUiThread, which runs it at once
        // when already on the UI thread and queues it otherwise. The task receives this instance,
        // not the dialog, so it sees whatever loadingDialog holds when it runs.
        activity.runOnUiThread(new ShowAnimatedTask(this));
    }

    /**
     * Routes to one dialog builder. arg 0 to 3 selects simple, spinner, animated or progress; any
     * other value, for example -1 or 7, is replaced by a random choice from 0 to 3.
     */
    public void showRandomDialog(Activity activity, int arg) {
        // Settings2.debug is read once here and the branches below use this copy, so a change to
        // the setting during this call does not alter the routing already under way.
        boolean DEBUG = Settings2.debug;
        try {
            // A registered pending dialog that is not already on screen is shown first, unless the
            // activity is finishing, which ends the call at once. Outside debug mode showing it
            // also ends the call, so no builder runs and loadingDialog stays as it was; in debug
            // mode the builders run as well.
            if (pendingDialog != null && !pendingDialog.isShowing()) {
                if (activity.isFinishing())
                    return;
                pendingDialog.show();
                if (!DEBUG)
                    return;
            }
            if (arg < 0 || arg > 3) {
                Random rand = new Random();
                arg = rand.nextInt(4);
            }
            // Outside debug mode each case returns after its builder. In debug mode the missing
            // breaks let control fall through, so arg 0 runs all four builders in order and arg 2
            // runs animated then progress; each replaces the previous dialog, leaving the progress
            // dialog in loadingDialog.
            switch (arg) {
                case 0:
                    showSimpleDialog(activity);
                    if (!DEBUG)
                        return;
                case 1:
                    showSpinnerDialog(activity);
                    if (!DEBUG)
                        return;
                case 2:
                    showAnimatedDialog(activity);
                    if (!DEBUG)
                        return;
                // Case 3 closes every debug fall-through chain and returns in both modes.
                case 3:
                    showProgressDialog(activity);
                    return;
            }
        } catch (Exception e) {
            // Any exception from a builder, such as Color.parseColor rejecting a color string, is
            // printed and swallowed, so callers see a normal return, possibly with no dialog
            // built.
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showProgressDialog(Activity activity) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = new Dialog(activity);

        RelativeLayout layout = new RelativeLayout(activity);

        //---------<gradient part>--------

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor(decrypt(-9558, -31217)),
                        Color.parseColor(decrypt(-9546, -10361))
                });
        // Unlike the animated and spinner builders, this background uses one fixed pair of colors
        // instead of a random pick.
        gradientDrawable.setCornerRadius(10f);

        layout.setBackground(gradientDrawable);

        //---------</gradient part>--------

        String gIB1Hexa[] = {decrypt(-9589, 22859), decrypt(-9595, -9844), decrypt(-9587, 15813), decrypt(-9564, -29237), decrypt(-9576, 4841), decrypt(-9586, -26396), decrypt(-9594, -2636), decrypt(-9593, -9211), decrypt(-9580, 29767), decrypt(-9588, 557), decrypt(-9560, 17539), decrypt(-9580, 29767)};
        // The custom indeterminate drawable is made by a SpinnerBuilder given this instance and
        // the activity. All twelve entries of gIB1Hexa are passed in order, so the array must keep
        // at least twelve entries or reading index 11 throws; it has one more entry, at index 6,
        // than the array of the same name in showAnimatedDialog.
        SpinnerDrawable mSpinnerDrawable = new SpinnerBuilder(this, activity)
                .color(Color.parseColor(decrypt(-9596, 589)))
                .interpolator(new DecelerateInterpolator()).sectionsCount(4).separatorLength(8).strokeWidth(8.0f).speed(2.0f).progressiveStartSpeed(2.0f).progressiveStopSpeed(3.4f)
                .reversed(false).mirrorMode(false).progressiveStart(true)
                .colors(new int[]{Color.parseColor(gIB1Hexa[0]), Color.parseColor(gIB1Hexa[1]), Color.parseColor(gIB1Hexa[2]), Color.parseColor(gIB1Hexa[3]), Color.parseColor(gIB1Hexa[4]), Color.parseColor(gIB1Hexa[5]), Color.parseColor(gIB1Hexa[6]), Color.parseColor(gIB1Hexa[7]), Color.parseColor(gIB1Hexa[8]), Color.parseColor(gIB1Hexa[9]), Color.parseColor(gIB1Hexa[10]), Color.parseColor(gIB1Hexa[11])})

                .build();


        // The bar spans the full width and is centered; its height is forced to 30 raw pixels, not
        // density-independent units, so it looks thinner on denser screens.
        RelativeLayout.LayoutParams itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        itemRLP.height = 30;

        // The four-argument constructor applies the platform horizontal Holo style as default
        // style resource, so the bar draws horizontally; setIndeterminate plus the custom drawable
        // replaces its default indeterminate animation.
        ProgressBar mSpinner = new ProgressBar(activity, null, 0, android.R.style.Widget_Holo_ProgressBar_Horizontal);
        mSpinner.setIndeterminate(true);
        mSpinner.setIndeterminateDrawable(mSpinnerDrawable);

        mSpinner.setId(View.generateViewId());
        mSpinner.setLayoutParams(itemRLP);

        layout.addView(mSpinner);

        // The loading label sits above the bar and gets no id because no rule refers to it.
        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.ABOVE, mSpinner.getId());

        TextView loading = new TextView(activity);
        loading.setText(decrypt(-9566, -5862));
        loading.setTextSize(15);
        loading.setTextColor(Color.WHITE);
        loading.setLayoutParams(itemRLP);

        layout.addView(loading);

        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.BELOW, mSpinner.getId());

        // please_wait gets an id because the message below anchors to it, which gives the stack
        // loading label, bar, please_wait, message.
        TextView please_wait = new TextView(activity);
        please_wait.setId(View.generateViewId());
        please_wait.setText(decrypt(-9548, -13024));
        please_wait.setTextSize(15);
        please_wait.setTextColor(Color.WHITE);
        please_wait.setLayoutParams(itemRLP);

        layout.addView(please_wait);

        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.BELOW, please_wait.getId());

        TextView messageTextView = new TextView(activity);
        messageTextView.setText(decrypt(-9568, 31899));
        messageTextView.setTextSize(11);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setLayoutParams(itemRLP);

        layout.addView(messageTextView);

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        loadingDialog.setCanceledOnTouchOutside(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(loadingDialog.getWindow().getAttributes());

        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = (int) (displayMetrics.heightPixels * 0.9); // or any height you want

        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), (int) (displayMetrics.heightPixels * 0.9));

        // As in the animated builder, display is handed to a ShowProgressTask through
        // runOnUiThread, and the task holds this instance rather than the dialog.
        activity.runOnUiThread(new ShowProgressTask(this));
    }

    /**
     * Package-level accessor for the dialog field of a given instance. It returns null before any
     * builder has run and after dismissDialog, and it throws NullPointerException when passed
     * null.
     */
    static Dialog getLoadingDialog(LoadingDialog loadingDialog) {
        return loadingDialog.loadingDialog;
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards, so all
     * callers that use it share one loadingDialog and one pendingDialog.
     */
    public static LoadingDialog getInstance() {
        if (instance == null)
            instance = new LoadingDialog();
        return instance;
    }

    /**
     * Dismisses, cancels and drops the current dialog; with no dialog it does nothing. If dismiss
     * or cancel throws, the exception is printed and the field keeps its old dialog because the
     * null assignment is skipped.
     */
    public void dismissDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a dialog for showRandomDialog to show ahead of its own builders; passing null
     * turns that step off.
     */
    public void setPendingDialog(Dialog dialog) {
        this.pendingDialog = dialog;
    }

    /**
     * Starts three moving-text animators together and attaches listeners that each receive this
     * instance. Only the left text is recolored, to blue; the other two keep the color the caller
     * gave them.
     */
    public void startTextAnimations(Activity activity, TextView leftText, TextView middleText, TextView rightText) {
        boolean dbg = Settings2.debug;
        leftText.setTextColor(Color.BLUE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The same 95% width as the dialog window, for example 1026 on a 1080-pixel-wide screen,
        // used as the travel span for all three animators.
        int width = (int) (displayMetrics.widthPixels * 0.95);
        // Keyframes for the left text with width 1026: getX() - 50, then 523, 538, 563, 964.44 and
        // 1031. width / 2 is integer division, so an odd width such as 1025 gives 512 before the
        // offsets. When called from showAnimatedDialog the views are not laid out yet, so getX()
        // returns 0 and the first value is -50.
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftText, "", leftText.getX() - 50, width / 2 + 10, width / 2 + 25, width / 2 + 50, width * 0.94f, width + 5);
        leftAnimator.setDuration(1700);
        leftAnimator.setRepeatCount(0);
        leftAnimator.setRepeatMode(ValueAnimator.REVERSE);

        leftAnimator.addListener(new FirstAnimListener(this));
        // The middle text uses width / 2.1f, a float division, so with width 1026 its second
        // keyframe is about 498.57; it starts 200 ms after the set and runs 2500 ms, finishing at
        // 2700 ms.
        ObjectAnimator middleAnimator = ObjectAnimator.ofFloat(middleText, "", middleText.getX() - 50, width / 2.1f + 10, width / 2.1f + 25, width / 2.1f + 50, width * 0.94f, width + 5);
        middleAnimator.setDuration(2500);
        middleAnimator.setRepeatCount(0);
        middleAnimator.setStartDelay(200);
        middleAnimator.setRepeatMode(ValueAnimator.REVERSE);

        middleAnimator.addListener(new SecondAnimListener(this));
        // The right text uses width / 2.2f, about 476.36 as second keyframe for width 1026; with
        // its 500 ms delay and 3000 ms duration it finishes last, at 3500 ms, which is when the
        // whole set ends.
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightText, "", rightText.getX() - 50, width / 2.2f + 10, width / 2.2f + 25, width / 2.2f + 50, width * 0.94f, width + 5);
        rightAnimator.setDuration(3000);
        rightAnimator.setRepeatCount(0);
        rightAnimator.setStartDelay(500);
        rightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightAnimator.addListener(new ThirdAnimListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts all three at once and their own start delays stagger them, so the
        // argument order has no effect on timing.
        animatorSet.playTogether(middleAnimator, rightAnimator, leftAnimator);
        animatorSet.start();


        // The set listener receives this instance and the set itself. It is added after start(),
        // so the start callback for this run has already been sent; later callbacks such as the
        // end still reach it.
        animatorSet.addListener(new AnimatorSetListener(this, animatorSet));
        if (dbg) {
            Startup.enabled ^= true;
        }
    }

    /**
     * Builds the plain variant: a solid rounded background, a 150-pixel default ProgressBar in the
     * center and a text below it. Unlike the other builders it calls show() on the calling thread,
     * so it has to run on the UI thread; being public, it can also be called directly, outside the
     * try/catch in showRandomDialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showSimpleDialog(Activity activity) {
        boolean DEBUG = Settings2.debug;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The feature request comes right after construction and before setContentView, the order
        // Android requires.
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout layout = new RelativeLayout(activity);

        // A GradientDrawable with one color from setColor fills flat but still supplies the
        // 10-pixel rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(decrypt(-9572, 32265)));
        gradientDrawable.setCornerRadius(10f);

        layout.setBackground(gradientDrawable);
        // Content is set before the children are added; this works because the layout object
        // itself is the content, so views added to it later still appear.
        loadingDialog.setContentView(layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(loadingDialog.getWindow().getAttributes());

        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = (int) (displayMetrics.heightPixels * 0.9);

        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), (int) (displayMetrics.heightPixels * 0.9));

        // 150 by 150 raw pixels, not density-independent units, so the bar's physical size varies
        // with screen density.
        RelativeLayout.LayoutParams itemRLP = new RelativeLayout.LayoutParams(150, 150);
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setId(View.generateViewId());
        progressBar.setLayoutParams(itemRLP);

        layout.addView(progressBar);

        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.BELOW, progressBar.getId());

        // This text sets no color or size, so it uses the default TextView look, unlike the white
        // labels of the other builders. It uses the same decrypt call as please_wait in
        // showProgressDialog, so both share one cache entry.
        TextView textView = new TextView(activity);
        textView.setText(decrypt(-9548, -13024));
        textView.setLayoutParams(itemRLP);

        layout.addView(textView);

        loadingDialog.setCanceledOnTouchOutside(false);

        // The dialog is shown only while the activity is not finishing, since showing a dialog for
        // a finishing activity can fail on its window token.
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
        if (Startup.enabled) {
            Settings2.debug = !DEBUG;
        }
    }

    /**
     * Spinner variant: a random gradient from its own eleven pairs, the default circular
     * ProgressBar and one white label below it, shown through ShowSpinnerTask.
     */
    private void showSpinnerDialog(Activity activity) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }

        loadingDialog = new Dialog(activity);

        RelativeLayout layout = new RelativeLayout(activity);

        //---------<gradient part>--------

        Random rand = new Random();

        // A separate set of eleven start colors. Its last entry uses the same decrypt call as
        // entry 10 of the start array in showAnimatedDialog, and the next line's last entry
        // matches that builder's end array, so this final gradient is shared by both builders.
        String gIB1Hexa[] = {decrypt(-9554, -32058), decrypt(-9574, 2807), decrypt(-9585, -14591), decrypt(-9571, 29769), decrypt(-9556, -11215), decrypt(-9569, -8753), decrypt(-9599, 12077), decrypt(-9547, -172), decrypt(-9591, -13409), decrypt(-9567, 25237), decrypt(-9580, 29767)};
        String gIB2Hexa[] = {decrypt(-9577, -232), decrypt(-9600, 12631), decrypt(-9561, -29670), decrypt(-9573, -5985), decrypt(-9581, -28039), decrypt(-9584, -5204), decrypt(-9557, -16987), decrypt(-9590, -17316), decrypt(-9565, -1459), decrypt(-9575, 11286), decrypt(-9559, -29810)};

        // As in the animated builder, one index from 0 to 10 reads both arrays, keeping start and
        // end colors in the same pair.
        int s = rand.nextInt(11);
        // Logs the chosen index at debug level with a tag and suffix both produced by decrypt, so
        // each picked gradient index appears in the log output.
        Log.d(decrypt(-9553, 3564), s + decrypt(-9598, -2200));

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor(gIB1Hexa[s]),
                        Color.parseColor(gIB2Hexa[s])
                });
        gradientDrawable.setCornerRadius(10f);

        layout.setBackground(gradientDrawable);

        //---------</gradient part>--------
        RelativeLayout.LayoutParams itemRLP = new RelativeLayout.LayoutParams(150, 150);
        itemRLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        progressBar.setId(View.generateViewId());
        progressBar.setLayoutParams(itemRLP);

        layout.addView(progressBar);

        itemRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemRLP.addRule(RelativeLayout.BELOW, progressBar.getId());

        TextView wait = new TextView(activity);
        wait.setText(decrypt(-9582, -28865));
        wait.setTextSize(15);
        wait.setTextColor(Color.WHITE);
        wait.setLayoutParams(itemRLP);

        layout.addView(wait);

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(loadingDialog.getWindow().getAttributes());

        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = (int) (displayMetrics.heightPixels * 0.9); // or any height you want

        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), (int) (displayMetrics.heightPixels * 0.9));

        // Taps outside the dialog do not close it; the back button still can, since setCancelable
        // keeps its default.
        loadingDialog.setCanceledOnTouchOutside(false);
        // ShowSpinnerTask receives this instance, as the other show tasks do, and runs at once or
        // queued depending on the calling thread.
        activity.runOnUiThread(new ShowSpinnerTask(this));
    }

    /**
     * Table of encoded entries, filled once by the static initializer into 53 slots and indexed by
     * decrypt; slots that receive no segment stay null.
     */
    private static final String[] strings;
    /**
     * Per-index cache of decrypt results, parallel to strings; each slot is filled on its first
     * request and kept for the life of the class.
     */
    private static final String[] decodedCache;

    static {
        // Holds up to 53 segments; count must stay below that or the store into decoded throws
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[53];
        int count = 0;
        String data = "";
        // dataLength marks where the first block ends; once index reaches it the loop either
        // switches to the second block or stops.
        int dataLength = 461;
        // Length of the first segment only; each later length comes from the marker character that
        // follows a segment.
        int segmentLength = 7;
        // index points at the last consumed character, so each segment starts at index + 1, and
        // starting at -1 makes the first segment begin at position 0.
        int index = -1;
        boolean lastPart = false;
        while (!data.isEmpty()) {
            int start = index + 1;
            // Example: with index -1 and length 7 the first segment covers positions 0 to 6, the
            // next length is read at position 7 and the next segment starts at 8.
            char[] ca = data.substring(start, start + segmentLength).toCharArray();
            // each segment is XOR-ed with a repeating 7-value key; the first char is always processed
            int j = 0;
            do {
                int k = j % 7;
                ca[j] = (char) ((k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 93 : 86 : 115 : 50 : 125 : 82 : 66) ^ ca[j]);
                j++;
            } while (j < ca.length);
            // Segments are interned and stored in read order, so the n-th segment read becomes
            // strings[n] and is what decrypt reaches with index n.
            decoded[count++] = new String(ca).intern();
            index = start + segmentLength;
            if (index < dataLength) {
                // the char following a segment holds the length of the next one
                segmentLength = data.charAt(index);
                continue;
            }
            // The second pass ends the loop once its block is consumed; lastPart is what prevents
            // a third pass.
            if (lastPart) {
                break;
            }
            // continue with the second encoded block
            lastPart = true;
            // Switching blocks resets index to -1 so the second block is parsed from its own first
            // character, with a 6-character first segment and a block end of 13.
            data = "";
            dataLength = 13;
            segmentLength = 6;
            index = -1;
        }
        // Assigned once here; the cache gets the same size so every index valid for strings is
        // also valid for decodedCache.
        strings = decoded;
        decodedCache = new String[53];
    }

    /**
     * Returns the text for an id: derives a table index from id, decodes the entry at that index
     * once using seed, caches it and returns the cached value later. The seed is not part of the
     * cache key, so the first seed used for an index fixes the result, and later calls with the
     * same id return it whatever seed they pass.
     */
    private static String decrypt(int id, int seed) {
        // The id is XOR-ed with 0xFFFFDA84 and cut to 16 bits. Example: -9596 is 0xFFFFDA84 itself
        // and gives index 0, -9595 gives 1, and -9589 (0xFFFFDA8B) gives 15. Any id whose result
        // is 53 or more throws ArrayIndexOutOfBoundsException on the next line.
        int i3 = (id ^ 0xffffda84) & 0xFFFF;
        // An empty table slot returns the empty string without touching the cache, so each such
        // call takes this early return again.
        if (strings[i3] == null) return "";
        if (decodedCache[i3] == null) {
            // The work happens on a fresh char array, leaving the encoded entry in strings
            // unchanged for the whole run.
            char[] ca = strings[i3].toCharArray();
            int offset;
            // The first encoded character, masked to its low 8 bits, selects an offset from this
            // 256-way table. The mask means a char such as 0x141 selects the same case as 0x41; a
            // first character of 0 selects 241.
            switch (ca[0] & 0xFF) {
                case 0:
                    offset = 241;
                    break;
                case 1:
                    offset = 160;
                    break;
                case 2:
                    offset = 48;
                    break;
                case 3:
                    offset = 121;
                    break;
                case 4:
                    offset = 169;
                    break;
                case 5:
                    offset = 248;
                    break;
                case 6:
                    offset = 56;
                    break;
                case 7:
                    offset = 2;
                    break;
                case 8:
                    offset = 9;
                    break;
                case 9:
                    offset = 44;
                    break;
                case 10:
                    offset = 65;
                    break;
                case 11:
                    offset = 28;
                    break;
                case 12:
                    offset = 223;
                    break;
                case 13:
                    offset = 201;
                    break;
                case 14:
                    offset = 227;
                    break;
                case 15:
                    offset = 93;
                    break;
                case 16:
                    offset = 250;
                    break;
                case 17:
                    offset = 203;
                    break;
                case 18:
                    offset = 205;
                    break;
                case 19:
                    offset = 57;
                    break;
                case 20:
                    offset = 139;
                    break;
                case 21:
                    offset = 24;
                    break;
                case 22:
                    offset = 180;
                    break;
                case 23:
                    offset = 165;
                    break;
                case 24:
                    offset = 135;
                    break;
                case 25:
                    offset = 76;
                    break;
                case 26:
                    offset = 181;
                    break;
                case 27:
                    offset = 185;
                    break;
                case 28:
                    offset = 124;
                    break;
                case 29:
                    offset = 80;
                    break;
                case 30:
                    offset = 60;
                    break;
                case 31:
                    offset = 119;
                    break;
                case 32:
                    offset = 6;
                    break;
                case 33:
                    offset = 58;
                    break;
                case 34:
                    offset = 126;
                    break;
                case 35:
                    offset = 166;
                    break;
                case 36:
                    offset = 207;
                    break;
                case 37:
                    offset = 1;
                    break;
                case 38:
                    offset = 95;
                    break;
                case 39:
                    offset = 167;
                    break;
                case 40:
                    offset = 89;
                    break;
                case 41:
                    offset = 170;
                    break;
                case 42:
                    offset = 213;
                    break;
                case 43:
                    offset = 46;
                    break;
                case 44:
                    offset = 105;
                    break;
                case 45:
                    offset = 69;
                    break;
                case 46:
                    offset = 30;
                    break;
                case 47:
                    offset = 184;
                    break;
                case 48:
                    offset = 234;
                    break;
                case 49:
                    offset = 81;
                    break;
                case 50:
                    offset = 155;
                    break;
                case 51:
                    offset = 77;
                    break;
                case 52:
                    offset = 255;
                    break;
                case 53:
                    offset = 249;
                    break;
                case 54:
                    offset = 50;
                    break;
                case 55:
                    offset = 218;
                    break;
                case 56:
                    offset = 195;
                    break;
                case 57:
                    offset = 67;
                    break;
                case 58:
                    offset = 198;
                    break;
                case 59:
                    offset = 59;
                    break;
                case 60:
                    offset = 148;
                    break;
                case 61:
                    offset = 237;
                    break;
                case 62:
                    offset = 29;
                    break;
                case 63:
                    offset = 63;
                    break;
                case 64:
                    offset = 230;
                    break;
                case 65:
                    offset = 191;
                    break;
                case 66:
                    offset = 107;
                    break;
                case 67:
                    offset = 214;
                    break;
                case 68:
                    offset = 226;
                    break;
                case 69:
                    offset = 211;
                    break;
                case 70:
                    offset = 12;
                    break;
                case 71:
                    offset = 179;
                    break;
                case 72:
                    offset = 25;
                    break;
                case 73:
                    offset = 16;
                    break;
                case 74:
                    offset = 112;
                    break;
                case 75:
                    offset = 70;
                    break;
                case 76:
                    offset = 87;
                    break;
                case 77:
                    offset = 51;
                    break;
                case 78:
                    offset = 18;
                    break;
                case 79:
                    offset = 216;
                    break;
                case 80:
                    offset = 225;
                    break;
                case 81:
                    offset = 246;
                    break;
                case 82:
                    offset = 17;
                    break;
                case 83:
                    offset = 55;
                    break;
                case 84:
                    offset = 27;
                    break;
                case 85:
                    offset = 0;
                    break;
                case 86:
                    offset = 171;
                    break;
                case 87:
                    offset = 228;
                    break;
                case 88:
                    offset = 186;
                    break;
                case 89:
                    offset = 222;
                    break;
                case 90:
                    offset = 109;
                    break;
                case 91:
                    offset = 235;
                    break;
                case 92:
                    offset = 239;
                    break;
                case 93:
                    offset = 247;
                    break;
                case 94:
                    offset = 193;
                    break;
                case 95:
                    offset = 215;
                    break;
                case 96:
                    offset = 74;
                    break;
                case 97:
                    offset = 245;
                    break;
                case 98:
                    offset = 173;
                    break;
                case 99:
                    offset = 15;
                    break;
                case 100:
                    offset = 118;
                    break;
                case 101:
                    offset = 62;
                    break;
                case 102:
                    offset = 162;
                    break;
                case 103:
                    offset = 254;
                    break;
                case 104:
                    offset = 152;
                    break;
                case 105:
                    offset = 66;
                    break;
                case 106:
                    offset = 236;
                    break;
                case 107:
                    offset = 43;
                    break;
                case 108:
                    offset = 150;
                    break;
                case 109:
                    offset = 49;
                    break;
                case 110:
                    offset = 71;
                    break;
                case 111:
                    offset = 187;
                    break;
                case 112:
                    offset = 129;
                    break;
                case 113:
                    offset = 244;
                    break;
                case 114:
                    offset = 116;
                    break;
                case 115:
                    offset = 85;
                    break;
                case 116:
                    offset = 114;
                    break;
                case 117:
                    offset = 210;
                    break;
                case 118:
                    offset = 159;
                    break;
                case 119:
                    offset = 243;
                    break;
                case 120:
                    offset = 196;
                    break;
                case 121:
                    offset = 113;
                    break;
                case 122:
                    offset = 3;
                    break;
                case 123:
                    offset = 19;
                    break;
                case 124:
                    offset = 33;
                    break;
                case 125:
                    offset = 83;
                    break;
                case 126:
                    offset = 111;
                    break;
                case 127:
                    offset = 42;
                    break;
                case 128:
                    offset = 161;
                    break;
                case 129:
                    offset = 120;
                    break;
                case 130:
                    offset = 154;
                    break;
                case 131:
                    offset = 219;
                    break;
                case 132:
                    offset = 138;
                    break;
                case 133:
                    offset = 199;
                    break;
                case 134:
                    offset = 11;
                    break;
                case 135:
                    offset = 182;
                    break;
                case 136:
                    offset = 7;
                    break;
                case 137:
                    offset = 221;
                    break;
                case 138:
                    offset = 192;
                    break;
                case 139:
                    offset = 127;
                    break;
                case 140:
                    offset = 78;
                    break;
                case 141:
                    offset = 206;
                    break;
                case 142:
                    offset = 64;
                    break;
                case 143:
                    offset = 54;
                    break;
                case 144:
                    offset = 177;
                    break;
                case 145:
                    offset = 156;
                    break;
                case 146:
                    offset = 131;
                    break;
                case 147:
                    offset = 79;
                    break;
                case 148:
                    offset = 110;
                    break;
                case 149:
                    offset = 117;
                    break;
                case 150:
                    offset = 10;
                    break;
                case 151:
                    offset = 106;
                    break;
                case 152:
                    offset = 53;
                    break;
                case 153:
                    offset = 5;
                    break;
                case 154:
                    offset = 232;
                    break;
                case 155:
                    offset = 99;
                    break;
                case 156:
                    offset = 23;
                    break;
                case 157:
                    offset = 32;
                    break;
                case 158:
                    offset = 104;
                    break;
                case 159:
                    offset = 194;
                    break;
                case 160:
                    offset = 88;
                    break;
                case 161:
                    offset = 132;
                    break;
                case 162:
                    offset = 31;
                    break;
                case 163:
                    offset = 82;
                    break;
                case 164:
                    offset = 90;
                    break;
                case 165:
                    offset = 98;
                    break;
                case 166:
                    offset = 151;
                    break;
                case 167:
                    offset = 128;
                    break;
                case 168:
                    offset = 231;
                    break;
                case 169:
                    offset = 240;
                    break;
                case 170:
                    offset = 251;
                    break;
                case 171:
                    offset = 164;
                    break;
                case 172:
                    offset = 130;
                    break;
                case 173:
                    offset = 75;
                    break;
                case 174:
                    offset = 253;
                    break;
                case 175:
                    offset = 238;
                    break;
                case 176:
                    offset = 37;
                    break;
                case 177:
                    offset = 143;
                    break;
                case 178:
                    offset = 45;
                    break;
                case 179:
                    offset = 41;
                    break;
                case 180:
                    offset = 190;
                    break;
                case 181:
                    offset = 122;
                    break;
                case 182:
                    offset = 242;
                    break;
                case 183:
                    offset = 204;
                    break;
                case 184:
                    offset = 36;
                    break;
                case 185:
                    offset = 142;
                    break;
                case 186:
                    offset = 38;
                    break;
                case 187:
                    offset = 144;
                    break;
                case 188:
                    offset = 174;
                    break;
                case 189:
                    offset = 224;
                    break;
                case 190:
                    offset = 212;
                    break;
                case 191:
                    offset = 47;
                    break;
                case 192:
                    offset = 52;
                    break;
                case 193:
                    offset = 102;
                    break;
                case 194:
                    offset = 22;
                    break;
                case 195:
                    offset = 146;
                    break;
                case 196:
                    offset = 125;
                    break;
                case 197:
                    offset = 136;
                    break;
                case 198:
                    offset = 220;
                    break;
                case 199:
                    offset = 158;
                    break;
                case 200:
                    offset = 233;
                    break;
                case 201:
                    offset = 137;
                    break;
                case 202:
                    offset = 175;
                    break;
                case 203:
                    offset = 229;
                    break;
                case 204:
                    offset = 252;
                    break;
                case 205:
                    offset = 189;
                    break;
                case 206:
                    offset = 40;
                    break;
                case 207:
                    offset = 96;
                    break;
                case 208:
                    offset = 123;
                    break;
                case 209:
                    offset = 209;
                    break;
                case 210:
                    offset = 34;
                    break;
                case 211:
                    offset = 4;
                    break;
                case 212:
                    offset = 20;
                    break;
                case 213:
                    offset = 86;
                    break;
                case 214:
                    offset = 115;
                    break;
                case 215:
                    offset = 134;
                    break;
                case 216:
                    offset = 202;
                    break;
                case 217:
                    offset = 97;
                    break;
                case 218:
                    offset = 133;
                    break;
                case 219:
                    offset = 68;
                    break;
                case 220:
                    offset = 163;
                    break;
                case 221:
                    offset = 168;
                    break;
                case 222:
                    offset = 145;
                    break;
                case 223:
                    offset = 13;
                    break;
                case 224:
                    offset = 100;
                    break;
                case 225:
                    offset = 208;
                    break;
                case 226:
                    offset = 217;
                    break;
                case 227:
                    offset = 141;
                    break;
                case 228:
                    offset = 147;
                    break;
                case 229:
                    offset = 140;
                    break;
                case 230:
                    offset = 39;
                    break;
                case 231:
                    offset = 108;
                    break;
                case 232:
                    offset = 157;
                    break;
                case 233:
                    offset = 91;
                    break;
                case 234:
                    offset = 14;
                    break;
                case 235:
                    offset = 200;
                    break;
                case 236:
                    offset = 21;
                    break;
                case 237:
                    offset = 153;
                    break;
                case 238:
                    offset = 172;
                    break;
                case 239:
                    offset = 61;
                    break;
                case 240:
                    offset = 35;
                    break;
                case 241:
                    offset = 103;
                    break;
                case 242:
                    offset = 84;
                    break;
                case 243:
                    offset = 149;
                    break;
                case 244:
                    offset = 197;
                    break;
                case 245:
                    offset = 178;
                    break;
                case 246:
                    offset = 94;
                    break;
                case 247:
                    offset = 188;
                    break;
                case 248:
                    offset = 101;
                    break;
                case 249:
                    offset = 72;
                    break;
                case 250:
                    offset = 176;
                    break;
                case 251:
                    offset = 73;
                    break;
                case 252:
                    offset = 8;
                    break;
                case 253:
                    offset = 183;
                    break;
                case 254:
                    offset = 92;
                    break;
                // After the 8-bit mask only 255 lacks its own case among values 0 to 255, so this
                // default is reached for 255 alone.
                default:
                    offset = 26;
                    break;
            }
            // evenKey is the seed's low byte minus the offset, wrapped into 0 to 255. Example:
            // seed 22859 is 0x594B, low byte 75; with offset 241 that gives -166, and adding 256
            // yields 90.
            int evenKey = (seed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses bits 8 to 15 of the seed; for 22859 that is 0x59 = 89, and 89 - 241 +
            // 256 = 104. A negative seed such as -9844 keeps only its low 16 bits first, so it
            // behaves like 55692.
            int oddKey = ((seed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // even and odd positions each use their own rolling key
            for (int i6 = 0; i6 < ca.length; i6++) {
                // Position parity picks the key: positions 0, 2, 4 and so on use evenKey,
                // positions 1, 3, 5 use oddKey.
                if ((i6 % 2) == 0) {
                    ca[i6] = (char) (ca[i6] ^ evenKey);
                    // After each char the key is rotated right by 3 bits within a byte and XOR-ed
                    // with the char just produced, so each output depends on all earlier outputs
                    // of the same parity. Example: 90 gives 11 | 2880, which the & 0xFF brings to
                    // 75 before the char is mixed in.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ ca[i6]) & 0xFF;
                } else {
                    ca[i6] = (char) (ca[i6] ^ oddKey);
                    // Writing the shifts in the other order is the same 3-bit right rotation, so
                    // both keys evolve by one rule from different starting values.
                    oddKey = ((oddKey << 5 | oddKey >>> 3) ^ ca[i6]) & 0xFF;
                }
            }

            // Interning lets equal results share one String object, and storing it here means the
            // offset lookup and key work run only once per index.
            decodedCache[i3] = new String(ca).intern();
        }
        // Later calls with any seed return this cached value for the index.
        return decodedCache[i3];
    }
}
