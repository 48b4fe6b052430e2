package app.ads2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

class SpinnerBuilder {
    private static final String defaultColor;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean autoStart;
    private int[] colors;
    private int count;
    private boolean fillEnabled;
    private int strokeWidth;
    private Drawable drawable;
    private boolean shapeEnabled;
    private Interpolator interpolator;
    private float radius;
    private boolean reverse;
    private float scale;
    private float rotation;
    private float offset;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean mirrored;
    final LoadingDialog spinnerDialog;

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

    public SpinnerBuilder(LoadingDialog animatedDialog, Context context) {
        this(animatedDialog, context, false);
    }

    public SpinnerBuilder(LoadingDialog spinnerDialog, Context context, boolean builtInColor) {
        this.spinnerDialog = spinnerDialog;
        initDefaults(context, builtInColor);
    }

    private void initDefaults(Context context, boolean builtInColor) {
        boolean skipReturn = Settings2.skipReturn;
        this.interpolator = new AccelerateInterpolator();
        if (!builtInColor) {
            this.strokeWidth = 4;
            this.scale = 1.0f;
            this.fillEnabled = false;
            this.autoStart = false;
            this.colors = new int[]{Color.parseColor(defaultColor)};
            this.count = 4;
            this.radius = 4.0f;
            if (!skipReturn) {
                this.rotation = this.scale;
                this.offset = this.rotation;
                this.mirrored = false;
                return;
            }
        }
        this.strokeWidth = 4;
        this.scale = 1.0f;
        this.fillEnabled = false;
        this.autoStart = false;
        this.colors = new int[]{-13388315};
        this.count = 4;
        this.radius = 4.0f;
        this.rotation = this.scale;
        this.offset = this.rotation;
        this.mirrored = false;
    }

    public SpinnerBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public SpinnerBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public SpinnerBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public SpinnerBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SpinnerBuilder setOffset(float offset) {
        this.offset = offset;
        return this;
    }

    public SpinnerBuilder setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public SpinnerBuilder setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public SpinnerBuilder setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
        return this;
    }

    public SpinnerBuilder setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public SpinnerBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public SpinnerBuilder setColor(int color) {
        this.colors = new int[]{color};
        return this;
    }

    public SpinnerBuilder setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public SpinnerDrawable build() {
        boolean skipReturn = Settings2.skipReturn;
        if (this.shapeEnabled) {
            if ((this.colors == null || this.colors.length == 0) && !skipReturn) {
                this.drawable = null;
            } else {
                this.drawable = new ShapeDrawable(new RingShape(this.radius, this.colors));
            }
        }
        return new SpinnerDrawable(this.spinnerDialog, this.interpolator, this.strokeWidth, this.count, this.colors, this.radius, this.scale, this.rotation, this.offset, this.fillEnabled, this.reverse, this.autoStart, this.drawable, this.mirrored, null);
    }
}
