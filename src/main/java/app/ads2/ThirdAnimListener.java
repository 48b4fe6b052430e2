/*
 * Animator listener that holds a reference to the LoadingDialog it is built for.
 */
package app.ads2;

import android.animation.AnimatorListenerAdapter;

class ThirdAnimListener extends AnimatorListenerAdapter {
    final LoadingDialog owner;

    ThirdAnimListener(LoadingDialog owner) {
        this.owner = owner;
    }
}
