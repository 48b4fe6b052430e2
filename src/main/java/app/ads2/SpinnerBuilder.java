/*
 * Collects settings for a SpinnerDrawable and hands them, with the owning LoadingDialog, to its
 * constructor in build. Construction fills in defaults, and every setter overwrites one field and
 * returns the builder for chaining. build reads the fields as they stand at that moment. No setter
 * checks its argument, so zero, negative or null values reach the drawable unchanged.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

class SpinnerBuilder {
    /**
     * Color string parsed with Color.parseColor as the default when the builder is created without
     * the built-in color.
     */
    private static final String defaultColor;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean progressiveStart;
    private int[] colors;
    private int separatorLength;
    private boolean reversed;
    private int sectionsCount;
    private Drawable drawable;
    private boolean shapeEnabled;
    private Interpolator interpolator;
    private float strokeWidth;
    private boolean mirrorMode;
    private float speed;
    private float progressiveStartSpeed;
    private float progressiveStopSpeed;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean useGradient;
    /**
     * Dialog passed unchanged as the first argument of every SpinnerDrawable this builder creates.
     */
    final LoadingDialog dialog;

    static {
        // the color string is stored XOR-encoded with a repeating seven-value key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 92; break;
                case 1: mask = 88; break;
                case 2: mask = 1; break;
                case 3: mask = 96; break;
                case 4: mask = 62; break;
                case 5: mask = 121; break;
                default: mask = 45; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        defaultColor = new String(chars).intern();
    }

    public SpinnerBuilder(LoadingDialog dialog, Context context) {
        this(dialog, context, false);
    }

    /**
     * builtInColor selects the fixed built-in color instead of the parsed default string; the
     * two-argument constructor passes false.
     */
    public SpinnerBuilder(LoadingDialog dialog, Context context, boolean builtInColor) {
        this.dialog = dialog;
        initDefaults(context, builtInColor);
    }

    /**
     * Sets four sections, speed 1, stroke width 4, separator length 4, an accelerating
     * interpolator and one color. mirrorMode is never set here and keeps Java's false default.
     */
    private void initDefaults(Context context, boolean builtInColor) {
        boolean skipReturn = Settings2.skipReturn;
        this.interpolator = new AccelerateInterpolator();
        if (!builtInColor) {
            this.sectionsCount = 4;
            this.speed = 1.0f;
            this.reversed = false;
            this.progressiveStart = false;
            this.colors = new int[]{Color.parseColor(defaultColor)};
            this.separatorLength = 4;
            this.strokeWidth = 4.0f;
            // Without the flag, the parsed color stays and setup ends here. With
            // Settings2.skipReturn set, control falls through, and the block below overwrites
            // every default, including replacing the parsed color with the built-in one.
            if (!skipReturn) {
                this.progressiveStartSpeed = this.speed;
                this.progressiveStopSpeed = this.progressiveStartSpeed;
                this.useGradient = false;
                return;
            }
        }
        this.sectionsCount = 4;
        this.speed = 1.0f;
        this.reversed = false;
        this.progressiveStart = false;
        // Built-in color as a packed ARGB int, the same form Color.parseColor returns.
        this.colors = new int[]{-13388315};
        this.separatorLength = 4;
        this.strokeWidth = 4.0f;
        // Both progressive speeds copy speed as it is now, so a later speed(...) call leaves them
        // at 1.0 unless their own setters are called.
        this.progressiveStartSpeed = this.speed;
        this.progressiveStopSpeed = this.progressiveStartSpeed;
        this.useGradient = false;
    }

    public SpinnerBuilder speed(float speed) {
        this.speed = speed;
        return this;
    }

    public SpinnerBuilder strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public SpinnerBuilder sectionsCount(int sectionsCount) {
        this.sectionsCount = sectionsCount;
        return this;
    }

    public SpinnerBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SpinnerBuilder progressiveStopSpeed(float progressiveStopSpeed) {
        this.progressiveStopSpeed = progressiveStopSpeed;
        return this;
    }

    /**
     * The builder keeps the caller's array reference rather than a copy.
     */
    public SpinnerBuilder colors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public SpinnerBuilder progressiveStart(boolean progressiveStart) {
        this.progressiveStart = progressiveStart;
        return this;
    }

    public SpinnerBuilder reversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public SpinnerBuilder mirrorMode(boolean mirrorMode) {
        this.mirrorMode = mirrorMode;
        return this;
    }

    public SpinnerBuilder separatorLength(int separatorLength) {
        this.separatorLength = separatorLength;
        return this;
    }

    public SpinnerBuilder color(int color) {
        this.colors = new int[]{color};
        return this;
    }

    public SpinnerBuilder progressiveStartSpeed(float progressiveStartSpeed) {
        this.progressiveStartSpeed = progressiveStartSpeed;
        return this;
    }

    public SpinnerDrawable build() {
        boolean skipReturn = Settings2.skipReturn;
        // With shapeEnabled, a ring ShapeDrawable is built from the stroke width and colors. A
        // null or empty colors array leaves the drawable null unless Settings2.skipReturn is set.
        // Without shapeEnabled, drawable keeps whatever it held before.
        if (this.shapeEnabled) {
            if ((this.colors == null || this.colors.length == 0) && !skipReturn) {
                this.drawable = null;
            } else {
                this.drawable = new ShapeDrawable(new RingShape(this.strokeWidth, this.colors));
            }
        }
        // Every builder field is passed by position, so the argument order must match the
        // SpinnerDrawable constructor.
        return new SpinnerDrawable(this.dialog, this.interpolator, this.sectionsCount, this.separatorLength, this.colors, this.strokeWidth, this.speed, this.progressiveStartSpeed, this.progressiveStopSpeed, this.reversed, this.mirrorMode, this.progressiveStart, this.drawable, this.useGradient);
    }
}
