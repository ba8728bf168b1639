/*
 * Draws a rule-of-thirds grid: lines at the thirds of the bounds, each bright line flanked by two
 * faint ones. The grid starts at full strength, then fadeAnimator runs from 1 to 0 over 300 ms
 * after a 300 ms delay, each update going to a listener built with this drawable. draw scales both
 * paints by the alpha field, and every setBounds call shows the grid again and restarts the fade.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

public final class RuleOfThirdsDrawable extends Drawable {
    public final Paint framePaint;
    public final Paint lightPaint;
    public final ValueAnimator fadeAnimator = new ValueAnimator();
    public float alpha = 1f;

    /**
     * Platform alpha and color filter calls are ignored; fading comes only from the alpha field.
     */
    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Back to full strength with a redraw, then cancel and start rerun the fade from the
        // beginning, delay included.
        alpha = 1f;
        invalidateSelf();
        fadeAnimator.cancel();
        fadeAnimator.start();
    }

    public RuleOfThirdsDrawable() {
        DrawableAnimatorUpdateListener drawableAnimatorUpdateListener =
                new DrawableAnimatorUpdateListener(this);
        new Handler();
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(1f);
        lightPaint = new Paint();
        lightPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setColor(0x44888888);
        lightPaint.setStrokeWidth(1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setStartDelay(300);
        fadeAnimator.setFloatValues(1f, 0f);
        fadeAnimator.addUpdateListener(drawableAnimatorUpdateListener);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // Each paint is scaled from its own full alpha: 255 for the white lines, 68 for the faint
        // ones, whose color carries alpha 0x44, which is 68.
        framePaint.setAlpha(Math.round(255 * alpha));
        lightPaint.setAlpha(Math.round(68 * alpha));
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        int left = bounds.left;
        // Integer thirds: width 100 puts lines at 33 and 66 from the left, leaving 34 for the last
        // third.
        int width = boundsWidth / 3;
        int col1 = left + width;
        int col2 = col1 + width;

        int top = bounds.top;
        int height = boundsHeight / 3;
        int row1 = top + height;
        int row2 = row1 + height;

        // Faint lines one pixel either side of each grid line are drawn first, so the bright lines
        // end up on top.
        canvas.drawLine(col1 - 1, top, col1 - 1, bounds.bottom, lightPaint);
        canvas.drawLine(col1 + 1, bounds.top, col1 + 1, bounds.bottom, lightPaint);

        canvas.drawLine(col2 - 1, bounds.top, col2 - 1, bounds.bottom, lightPaint);
        canvas.drawLine(col2 + 1, bounds.top, col2 + 1, bounds.bottom, lightPaint);

        canvas.drawLine(bounds.left, row1 - 1, bounds.right, row1 - 1, lightPaint);
        canvas.drawLine(bounds.left, row1 + 1, bounds.right, row1 + 1, lightPaint);

        canvas.drawLine(bounds.left, row2 - 1, bounds.right, row2 - 1, lightPaint);
        canvas.drawLine(bounds.left, row2 + 1, bounds.right, row2 + 1, lightPaint);

        canvas.drawLine(col1, bounds.top, col1, bounds.bottom, framePaint);
        canvas.drawLine(col2, bounds.top, col2, bounds.bottom, framePaint);
        canvas.drawLine(bounds.left, row1, bounds.right, row1, framePaint);
        canvas.drawLine(bounds.left, row2, bounds.right, row2, framePaint);
    }
}
