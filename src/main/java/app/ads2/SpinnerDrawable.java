/*
 * Draws an animated horizontal progress bar of colored line segments along the vertical center of
 * its bounds, optionally reversed, mirrored from the middle, or shaded with a gradient. start
 * schedules frameRunnable, and the static accessors at the bottom let other classes read the
 * speeds and update phase, finishingOffset and needsReset between frames. Each draw first applies
 * a pending reset, which shifts the color index and changes how many segments are visible. It then
 * rebuilds the gradient if enabled, lays out the segments through the interpolator in drawStripes,
 * and lets drawRange paint the optional content drawable in the stretch the segments leave
 * uncovered.
 */
package app.ads2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.view.animation.Interpolator;

import java.util.Locale;

class SpinnerDrawable extends Drawable implements Animatable {
	/**
	 * Message pattern that checkIndex formats with the rejected index under Locale.US.
	 */
	private static final String ERROR_FORMAT;
static {
char[] temp = "".toCharArray();
for (int i = 0, t = temp.length; i < t; i++) {
temp[i] ^= (i % 7 == 0) ? 13 : (i % 7 == 1) ? 66 : (i % 7 == 2) ? 85 : (i % 7 == 3) ? 11 : (i % 7 == 4) ? 43 : (i % 7 == 5) ? 103 : 4;
}
ERROR_FORMAT = new String(temp).intern();
}
	static final float OFFSET_PER_FRAME = 0.01f;
	/**
	 * Delay before the first frame callback is posted in start; 16 ms is roughly one frame at 60
	 * fps.
	 */
	static final long FRAME_DELAY_MS = 16;

	/**
	 * When gradients are on, this array and gradientColors hold segmentCount + 2 entries: a fixed
	 * 0 and 1 at the ends plus one per segment. Both are null when gradients are off.
	 */
	private float[] gradientStops;

	private Drawable content;
	private Rect bounds;

	private Paint paint;

	private int[] colors;
	private int[] gradientColors;

	private int spacing;
	private Interpolator interpolator;
	private int segmentCount;
	/**
	 * currentSegment is the first segment still drawn and rises as finishing retires segments.
	 * segmentIndex is the last segment drawn and climbs back to segmentCount after a restart.
	 */
	private int currentSegment;
	private int segmentIndex;
	private int colorIndex;

	private float speed;
	private float progressiveStartSpeed;
	private float phase;
	private float progressiveStopSpeed;
	private float finishingOffset;

	private boolean reversed;
	private boolean mirrorMode;
	private boolean needsReset;
	final LoadingDialog parent;

	private boolean finishing;
	private float strokeWidth;
	private float step;
	private boolean progressiveStart;
	private boolean useGradient;

	private final Rect tempBounds = new Rect();
	private final Runnable frameRunnable = new AnimationTicker(this);

	private boolean running = false;

	SpinnerDrawable(LoadingDialog parent, Interpolator interpolator, int segmentCount, int spacing, int[] colors, float strokeWidth,
			float speed, float progressiveStartSpeed, float progressiveStopSpeed, boolean reversed, boolean mirrorMode, boolean progressiveStart, Drawable content, boolean useGradient) {
		this.parent = parent;
		this.interpolator = interpolator;
		this.segmentCount = segmentCount;
		currentSegment = 0;
		// Starting segmentIndex at segmentCount shows every segment at once; only restartAt begins
		// from zero segments.
		segmentIndex = segmentCount;
		this.spacing = spacing;
		this.speed = speed;
		this.progressiveStartSpeed = progressiveStartSpeed;
		this.progressiveStopSpeed = progressiveStopSpeed;
		this.reversed = reversed;
		this.colors = colors;
		colorIndex = 0;
		this.mirrorMode = mirrorMode;
		finishing = false;
		this.content = content;
		this.strokeWidth = strokeWidth;
		// segmentIndex equals segmentCount here, so for 4 segments step is 0.25.
		step = 1f / segmentIndex;

		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(false);
		paint.setAntiAlias(false);

		this.progressiveStart = progressiveStart;
		this.useGradient = useGradient;

		// Must run after useGradient is assigned, since it sizes or clears the gradient arrays
		// based on that flag.
		initBuffers();
	}

	@UiThread
	private void drawStripes(Canvas canvas) {
		// Flipping the canvas around its width lets the layout below work left to right in either
		// direction.
		if (reversed) {
			canvas.translate(bounds.width(), 0);
			canvas.scale(-1, 1);
		}

		final int width = bounds.width();
		// In mirror mode only the left half is laid out, and drawSegment copies each line onto the
		// other half.
		final int drawWidth = mirrorMode ? width / 2 : width;
		// Segment lengths are scaled against this width, which is the drawn width plus spacing and
		// segmentCount pixels.
		final int totalWidth = drawWidth + spacing + segmentCount;
        final int midHeight = bounds.centerY();
		final float step = 1f / segmentCount;

        int colorIndex = this.colorIndex;
        // start begins at the canvas width when every segment is present and none is retired, and
        // 0 otherwise. It moves to the first live segment's left edge minus spacing, and drawRange
        // uses it as a content boundary.
        float start = currentSegment != segmentIndex || segmentIndex != segmentCount ? 0 : canvas.getWidth();
        float end = 0;

        float x1 = 0, x2;
        boolean needsLine;
		// Segment i covers the interpolated span between phases p1 - step and p1, so its length
		// follows the interpolator's slope. With a linear interpolator, step 0.25, phase 0.1 and
		// totalWidth 400, segment 1 spans 0.1 to 0.35 and sl is 100.
		for (int i = 0; i <= segmentIndex; i++) {
			float p1 = step * i + phase;
			float p0 = Math.max(0, p1 - step);
			float od = interpolator.getInterpolation(p0);
			float ad = interpolator.getInterpolation(Math.min(p1, 1));
			od = Math.abs(od - ad);
			float sl = (int) (od * totalWidth);
			float nx;
			// nx is the gap after the segment, capped at spacing; it drops to 0 once p0 + sl
			// reaches totalWidth.
			if (p0 + sl < totalWidth) nx = Math.min(sl, spacing);
			else nx = 0;
			x2 = x1 + (sl > nx ? sl - nx : 0);
			// Segments below currentSegment have already been retired and are skipped, but they
			// still advance x1 and the color.
			needsLine = x2 > x1 && i >= currentSegment;
			if (needsLine) {
				// finishingOffset, passed through the interpolator, pushes the left edge right.
				// Both ends are clamped to drawWidth.
				float rawLeft = interpolator.getInterpolation(Math.min(finishingOffset, 1)) * totalWidth;
				float left = Math.max(rawLeft, Math.min(drawWidth, x1));
				float right = Math.min(drawWidth, x2);
				drawSegment(canvas, drawWidth, left, midHeight, right, midHeight, colorIndex);
				if (i == currentSegment) start = left - spacing;
			}
            // end records where the last active segment reaches, and drawRange uses it for the
            // content after the stripes.
            if (i == segmentIndex) end = x1 + sl;
			x1 = x2 + nx;
			colorIndex = nextIndex(colorIndex);
		}
		drawRange(canvas, start, end);
	}

	@UiThread
	private void drawSegment(Canvas canvas, int width, float x1, float midHeight, float x2, float y, int colorIndex) {
        paint.setColor(colors[colorIndex]);

		if (!mirrorMode) {
			canvas.drawLine(x1, midHeight, x2, y, paint);
		} else {
			if (reversed) {
				canvas.drawLine(width + x1, midHeight, width + x2, y, paint);
				canvas.drawLine(width - x1, midHeight, width - x2, y, paint);
			} else {
				canvas.drawLine(x1, midHeight, x2, y, paint);
				canvas.drawLine(2 * width - x1, midHeight, 2 * width - x2, y, paint);
			}
		}
	}

	@UiThread
	private void drawRange(Canvas canvas, float start, float end) {
		if (content == null) return;
		// The content band is strokeWidth tall and vertically centered, and it spans half the
		// width in mirror mode.
		tempBounds.top = (int) ((canvas.getHeight() - strokeWidth) / 2);
		tempBounds.bottom = (int) ((canvas.getHeight() + strokeWidth) / 2);
		tempBounds.left = 0;
		tempBounds.right = mirrorMode ? canvas.getWidth() / 2 : canvas.getWidth();
		content.setBounds(tempBounds);

		// When stopped, content fills the whole band, on both halves in mirror mode, and start and
		// end are ignored.
		if (!isRunning()) {
			if (mirrorMode) {
				canvas.save();
				canvas.translate(canvas.getWidth() / 2, 0);
				drawClipped(canvas, 0, tempBounds.width());
				canvas.scale(-1, 1);
				drawClipped(canvas, 0, tempBounds.width());
				canvas.restore();
			} else {
				drawClipped(canvas, 0, tempBounds.width());
			}
			return;
		}

		// While running with all segments shown and not finishing, the segments cover the bar and
		// no content is drawn.
		if (!isFinishing() && !hasRemainingSteps()) return;

		// Swapping keeps start <= end so the two clip ranges below stay ordered.
		if (start > end) {
			float temp = start;
			start = end;
			end = temp;
		}

		if (start > 0) {
			if (mirrorMode) {
				canvas.save();
				canvas.translate(canvas.getWidth() / 2, 0);
				if (reversed) {
					drawClipped(canvas, 0, start);
					canvas.scale(-1, 1);
					drawClipped(canvas, 0, start);
				} else {
					// After translating to the center, this range maps to the outer start pixels
					// at the right edge, and the flip repeats it at the left edge.
					drawClipped(canvas, canvas.getWidth() / 2 - start, canvas.getWidth() / 2);
					canvas.scale(-1, 1);
					drawClipped(canvas, canvas.getWidth() / 2 - start, canvas.getWidth() / 2);
				}
				canvas.restore();
			} else {
				drawClipped(canvas, 0, start);
			}
		}

		if (end <= canvas.getWidth()) {
			if (mirrorMode) {
				canvas.save();
				canvas.translate(canvas.getWidth() / 2, 0);
				if (reversed) {
					drawClipped(canvas, end, canvas.getWidth() / 2);
					canvas.scale(-1, 1);
					drawClipped(canvas, end, canvas.getWidth() / 2);
				} else {
					drawClipped(canvas, 0, canvas.getWidth() / 2 - end);
					canvas.scale(-1, 1);
					drawClipped(canvas, 0, canvas.getWidth() / 2 - end);
				}
				canvas.restore();
			} else {
				drawClipped(canvas, end, canvas.getWidth());
			}
		}
	}

	@UiThread
	private void drawClipped(Canvas canvas, float start, float end) {
		// Saving and restoring to the returned count keeps the clip from leaking into later
		// drawing.
		int c = canvas.save();
		canvas.clipRect(
				start,
				(int) ((canvas.getHeight() - strokeWidth) / 2),
				end,
				(int) ((canvas.getHeight() + strokeWidth) / 2)
		);
		content.draw(canvas);
		canvas.restoreToCount(c);
	}

	@UiThread
	private void updateGradient() {
		int colorIndex = this.colorIndex;
        float step = 1f / segmentCount;
        float offset = phase;

		gradientStops[0] = 0;
		gradientStops[gradientStops.length - 1] = 1;
		int prev = colorIndex - 1;
		if (prev < 0) prev += colors.length;
		gradientColors[0] = colors[prev];
		for (int i = 0; i < segmentCount; i++) {
			float p = i * step + offset;
			p = interpolator.getInterpolation(p);
			gradientStops[i + 1] = p;
			gradientColors[i + 1] = colors[colorIndex];
			colorIndex = ++colorIndex % colors.length;
		}
		gradientColors[gradientColors.length - 1] = colors[colorIndex];

        // The gradient axis runs from the half line to the left edge when reversed and mirrored,
        // from the left edge to the half line when only mirrored, and from left to right
        // otherwise. MIRROR tiling reflects it past the half line.
        int ofsstop;
        if (reversed && mirrorMode) ofsstop = Math.abs(bounds.left - bounds.right) / 2;
        else ofsstop = bounds.left;
        float x0 = ofsstop;
        if (mirrorMode && !reversed) ofsstop = Math.abs(bounds.left - bounds.right) / 2;
        else if (mirrorMode) ofsstop = bounds.left;
        else ofsstop = bounds.right;
        float x1 = ofsstop;
		float y0 = bounds.centerY() - strokeWidth / 2;
        float y1 = bounds.centerY() + strokeWidth / 2;

		LinearGradient gradient = new LinearGradient(
				x0,
				y0,
				x1,
				y1,
				gradientColors,
				gradientStops,
				mirrorMode ? Shader.TileMode.MIRROR : Shader.TileMode.CLAMP);
		paint.setShader(gradient);
	}

	@Override
	public void draw(Canvas canvas) {
		bounds = getBounds();
		canvas.clipRect(bounds);

		// A pending reset first steps colorIndex back one. While finishing it retires one leading
		// segment and stops without drawing once currentSegment passes segmentCount. Separately,
		// it reveals one more segment until segmentIndex reaches segmentCount.
		if (needsReset) {
			colorIndex = previousIndex(colorIndex);
			needsReset = false;
			if (isFinishing()) {
				currentSegment++;
				if (currentSegment > segmentCount) {
					stop();
					return;
				}
			}

			if (segmentIndex < segmentCount) {
				segmentIndex++;
			}
		}

		if (useGradient) {
			updateGradient();
		}

		drawStripes(canvas);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	@Override
	public void start() {
		// A progressive start restarts from zero segments and the first color even when already
		// running, while the running check prevents a second frame from being scheduled.
		if (progressiveStart) restartAt(0);
		if (isRunning()) return;
		scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
		invalidateSelf();
	}

	@Override
	public void scheduleSelf(Runnable what, long when) {
		running = true;
		super.scheduleSelf(what, when);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void stop() {
		if (!isRunning()) return;
		// Clears the flag before removing the pending frame runnable, so isRunning is false as
		// soon as stop returns.
		running = false;
		unscheduleSelf(frameRunnable);
	}

	@UiThread
	private void restartAt(int index) {
		checkIndex(index);

		phase = 0;
		finishing = false;
		finishingOffset = 0;
		currentSegment = 0;
		segmentIndex = 0;

		colorIndex = index;
	}

	@UiThread
	private int nextIndex(int index) {
		index++;
		return index >= colors.length ? 0 : index;
	}

	@UiThread
	private int previousIndex(int index) {
		index--;
		return index < 0 ? colors.length - 1 : index;
	}

	private void checkIndex(int index) {
		if (index < 0 || index >= colors.length)
			throw new IllegalArgumentException(String.format(Locale.US, ERROR_FORMAT, index));
	}

	public boolean hasRemainingSteps() {
		// True while a progressive start is still revealing segments.
		return segmentIndex < segmentCount;
	}

	public boolean isFinishing() {
		return finishing;
	}

	/**
	 * The extra two slots hold the fixed first and last gradient entries. Disabling gradients also
	 * removes any shader already set on the paint.
	 */
	private void initBuffers() {
		if (useGradient) {
			gradientColors = new int[segmentCount + 2];
			gradientStops = new float[segmentCount + 2];
		} else {
			paint.setShader(null);
			gradientColors = null;
			gradientStops = null;
		}
	}

    /**
     * These package-level accessors expose fields to other classes; the setters return the value
     * they assign.
     */
    static boolean setNeedsReset(SpinnerDrawable drawable, boolean newNeedsReset) {
		 return drawable.needsReset = newNeedsReset;
	}

    static float getProgressiveStopSpeed(SpinnerDrawable drawable) {
		return drawable.progressiveStopSpeed;
	}

    static float getFinishingOffset(SpinnerDrawable drawable) {
		return drawable.finishingOffset;
	}

    static float setPhase(SpinnerDrawable drawable, float newPhase) {
		 return drawable.phase = newPhase;
	}

    static float getStep(SpinnerDrawable drawable) {
		return drawable.step;
	}

    static float getProgressiveStartSpeed(SpinnerDrawable drawable) {
		return drawable.progressiveStartSpeed;
	}

    static float getSpeed(SpinnerDrawable drawable) {
		return drawable.speed;
	}

    static float setFinishingOffset(SpinnerDrawable drawable, float newFinishingOffset) {
		 return drawable.finishingOffset = newFinishingOffset;
	}

    static float getPhase(SpinnerDrawable drawable) {
		return drawable.phase;
	}

    static Runnable getFrameRunnable(SpinnerDrawable drawable) {
		return drawable.frameRunnable;
	}
}
