/*
 * Keeps a reference to its LoadingDialog and overrides no animation callbacks.
 */
package app.ads2;

import android.animation.AnimatorListenerAdapter;

class SecondAnimListener extends AnimatorListenerAdapter {
    final LoadingDialog owner;

    SecondAnimListener(LoadingDialog owner) {
        this.owner = owner;
    }
}
