/*
 * Runs one animation frame for a SpinnerDrawable: it advances the drawable's phase, wraps it at
 * the step length, and reposts its own frame runnable while the drawable is running. While the
 * drawable is finishing, phase and finishing offset both grow at the stop speed until the offset
 * reaches 1 and the drawable stops. Otherwise phase grows at the normal speed, or at the
 * progressive start speed while steps remain.
 */
package app.ads2;

import android.os.SystemClock;

class AnimationTicker implements Runnable {
    final SpinnerDrawable drawable;

    @Override
    public void run() {
        boolean skipReturn = Settings2.skipReturn;

        boolean stepPhase = !this.drawable.isFinishing();
        if (!stepPhase) {
            SpinnerDrawable.setFinishingOffset(this.drawable, SpinnerDrawable.getFinishingOffset(this.drawable) + SpinnerDrawable.getProgressiveStopSpeed(this.drawable) * SpinnerDrawable.OFFSET_PER_FRAME);
            SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) + SpinnerDrawable.getProgressiveStopSpeed(this.drawable) * SpinnerDrawable.OFFSET_PER_FRAME);
            // Once the offset reaches 1.0 the drawable is stopped, and phase keeps stepping this
            // frame only if Settings2.skipReturn is set.
            if (SpinnerDrawable.getFinishingOffset(this.drawable) >= 1.0f) {
                this.drawable.stop();
                stepPhase = skipReturn;
            }
        }
        if (stepPhase) {
            if (!this.drawable.hasRemainingSteps()) {
                SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) + SpinnerDrawable.getSpeed(this.drawable) * SpinnerDrawable.OFFSET_PER_FRAME);
            } else {
                SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) + SpinnerDrawable.getProgressiveStartSpeed(this.drawable) * SpinnerDrawable.OFFSET_PER_FRAME);
                if (skipReturn) {
                    SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) + SpinnerDrawable.getSpeed(this.drawable) * SpinnerDrawable.OFFSET_PER_FRAME);
                }
            }
        }
        // The wrap subtracts a single step and flags a reset. For example, with step 0.25, phase
        // 0.26 becomes 0.01.
        if (SpinnerDrawable.getPhase(this.drawable) >= SpinnerDrawable.getStep(this.drawable)) {
            SpinnerDrawable.setNeedsReset(this.drawable, true);
            SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) - SpinnerDrawable.getStep(this.drawable));
        }
        if (this.drawable.isRunning()) {
            this.drawable.scheduleSelf(SpinnerDrawable.getFrameRunnable(this.drawable), SpinnerDrawable.FRAME_DELAY_MS + SystemClock.uptimeMillis());
        }
        // Invalidation runs even after stop, so the final state is requested for redraw once more.
        this.drawable.invalidateSelf();
    }

    AnimationTicker(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }
}
