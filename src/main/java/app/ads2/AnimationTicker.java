package app.ads2;

import android.os.SystemClock;

class AnimationTicker implements Runnable {
    final SpinnerDrawable drawable;

    @Override
    public void run() {
        boolean skipReturn = Settings2.skipReturn;

        boolean stepPhase = !this.drawable.isFinished();
        if (!stepPhase) {
            this.drawable.setOffset(this.drawable.getOffset() + this.drawable.getSpeed() * 0.01f);
            this.drawable.setPhase(this.drawable.getPhase() + this.drawable.getSpeed() * 0.01f);
            if (this.drawable.getOffset() >= 1.0f) {
                this.drawable.stop();
                stepPhase = skipReturn;
            }
        }
        if (stepPhase) {
            if (!this.drawable.hasRemainingSteps()) {
                SpinnerDrawable spinnerDrawable = this.drawable;
                spinnerDrawable.setPhase(spinnerDrawable.getPhase() + this.drawable.getPhaseStart() * 0.01f);
            } else {
                SpinnerDrawable spinnerDrawable2 = this.drawable;
                spinnerDrawable2.setPhase(spinnerDrawable2.getPhase() + this.drawable.getPhaseEnd() * 0.01f);
                if (skipReturn) {
                    SpinnerDrawable spinnerDrawable3 = this.drawable;
                    spinnerDrawable3.setPhase(spinnerDrawable3.getPhase() + this.drawable.getPhaseStart() * 0.01f);
                }
            }
        }
        if (this.drawable.getPhase() >= this.drawable.getStep()) {
            this.drawable.setNeedsReset(true);
            this.drawable.setPhase(this.drawable.getPhase() - this.drawable.getStep());
        }
        if (this.drawable.isRunning()) {
            this.drawable.scheduleSelf(this.drawable.getFrameRunnable(), ((long) 16) + SystemClock.uptimeMillis());
        }
        this.drawable.invalidateSelf();
    }

    AnimationTicker(SpinnerDrawable ringDrawable) {
        this.drawable = ringDrawable;
    }
}
