package app.ads2;

import android.os.SystemClock;

class AnimationTicker implements Runnable {
    final SpinnerDrawable drawable;

    @Override
    public void run() {
        boolean skipReturn = Settings2.skipReturn;

        boolean stepPhase = !this.drawable.isFinished();
        if (!stepPhase) {
            SpinnerDrawable.setOffset(this.drawable, SpinnerDrawable.getOffset(this.drawable) + SpinnerDrawable.getSpeed(this.drawable) * 0.01f);
            SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) + SpinnerDrawable.getSpeed(this.drawable) * 0.01f);
            if (SpinnerDrawable.getOffset(this.drawable) >= 1.0f) {
                this.drawable.stop();
                stepPhase = skipReturn;
            }
        }
        if (stepPhase) {
            if (!this.drawable.hasRemainingSteps()) {
                SpinnerDrawable spinnerDrawable = this.drawable;
                SpinnerDrawable.setPhase(spinnerDrawable, SpinnerDrawable.getPhase(spinnerDrawable) + SpinnerDrawable.getPhaseStart(this.drawable) * 0.01f);
            } else {
                SpinnerDrawable spinnerDrawable2 = this.drawable;
                SpinnerDrawable.setPhase(spinnerDrawable2, SpinnerDrawable.getPhase(spinnerDrawable2) + SpinnerDrawable.getPhaseEnd(this.drawable) * 0.01f);
                if (skipReturn) {
                    SpinnerDrawable spinnerDrawable3 = this.drawable;
                    SpinnerDrawable.setPhase(spinnerDrawable3, SpinnerDrawable.getPhase(spinnerDrawable3) + SpinnerDrawable.getPhaseStart(this.drawable) * 0.01f);
                }
            }
        }
        if (SpinnerDrawable.getPhase(this.drawable) >= SpinnerDrawable.getStep(this.drawable)) {
            SpinnerDrawable.setNeedsReset(this.drawable, true);
            SpinnerDrawable.setPhase(this.drawable, SpinnerDrawable.getPhase(this.drawable) - SpinnerDrawable.getStep(this.drawable));
        }
        if (this.drawable.isRunning()) {
            this.drawable.scheduleSelf(SpinnerDrawable.getFrameRunnable(this.drawable), ((long) 16) + SystemClock.uptimeMillis());
        }
        this.drawable.invalidateSelf();
    }

    AnimationTicker(SpinnerDrawable ringDrawable) {
        this.drawable = ringDrawable;
    }
}
