// Stand-in for the image loader's progress drawing: a ring with an arc for the share loaded,
// drawn only while a load is under way.
package com.theartofdev.fastimageloader.target;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class d_2 {
    private d_2() {
    }

    /** Draws the progress (0 to 1) in the middle of the canvas's clip when loading is true. */
    public static void a(Canvas canvas, boolean loading, float progress) {
        if (!loading) {
            return;
        }
        Rect bounds = canvas.getClipBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 8f;
        if (radius <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4f);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();

        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);

        float sweep = 360f * Math.max(0f, Math.min(1f, progress));
        paint.setColor(0xFFFFFFFF);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
