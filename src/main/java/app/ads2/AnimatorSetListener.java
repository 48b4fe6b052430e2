/*
 * Restarts the given animator set each time an animation it listens to ends, but only while the
 * owner's dialog exists and is showing. The loop therefore stops by itself once the dialog is
 * dismissed or gone.
 */
package app.ads2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;

// starts the text animations again while the loading dialog shows
class AnimatorSetListener extends AnimatorListenerAdapter {
    final LoadingDialog owner;
    final AnimatorSet animatorSet;

    AnimatorSetListener(LoadingDialog owner, AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Checked for null because the owner may hold no dialog.
        Dialog dialog = LoadingDialog.getLoadingDialog(this.owner);
        if (dialog != null && dialog.isShowing()) {
            this.animatorSet.start();
        }
    }
}
