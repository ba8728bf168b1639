/*
 * Draws only an arc, starting at the top and going clockwise, with a sweep proportional to the
 * stored percent. setPercent stores the value and schedules a redraw.
 */
package com.dralarix.android.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the load progress (0 to 100 percent).
 */
public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is twelve o'clock, so 25 percent sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
    }
}
