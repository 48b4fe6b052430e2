/*
 * Keeps a reference to its LoadingDialog and overrides no animation callbacks.
 */
package app.ads2;

import android.animation.AnimatorListenerAdapter;

class FirstAnimListener extends AnimatorListenerAdapter {
    final LoadingDialog owner;

    FirstAnimListener(LoadingDialog owner) {
        this.owner = owner;
    }
}
