/*
 * Builds and shows a title-less dialog for the exit ad when run. If AdConfig.exitView is set, the
 * dialog shows AdConfig.exitLayout; otherwise it shows a clickable ImageView loaded from adsId.
 * Clicking that image opens the link for adsType, and dismissing the dialog finishes the activity.
 */
package b.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

// shows the exit ad in a dialog; the activity finishes when it is dismissed
class ShowExitAdTask implements Runnable, View.OnClickListener, DialogInterface.OnDismissListener {
    final Activity activity;
    final String adsType;
    final String adsId;

    ShowExitAdTask(Activity activity, String adsType, String adsId) {
        this.activity = activity;
        this.adsType = adsType;
        this.adsId = adsId;
    }

    @Override
    public void run() {
        View content = AdConfig.exitLayout;
        // With no prepared exit view, an ImageView is built here, filled by
        // AdOverlayUtils.loadImage from adsId and given this class as its click listener.
        if (AdConfig.exitView == null) {
            ImageView imageView = new ImageView(activity);
            imageView.setOnClickListener(this);
            AdOverlayUtils.loadImage(adsId, imageView, null);
            content = imageView;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The link comes from adsType exactly as it was passed to the constructor.
        AdOverlayUtils.openLink(activity, adsType);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any way the dialog is dismissed, whether back, outside touch or code, closes the whole
        // activity.
        activity.finish();
    }
}
