/*
 * Draws a rounded rectangle that fills the shape's bounds, with the given corner radius, using
 * only colors[0]. The array must therefore hold at least one entry. The colour is set on the Paint
 * passed in, so the caller's paint keeps it afterwards.
 */
package app.ads2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

// a rounded bar in the first colour
class RingShape extends Shape {
    private final float radius;
    private final int[] colors;

    RingShape(float radius, int[] colors) {
        this.radius = radius;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(colors[0]);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
    }
}
