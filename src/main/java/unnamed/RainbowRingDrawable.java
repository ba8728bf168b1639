/*
 * Draws a circle sized to the smaller side of its bounds, filled with a rainbow sweep around the
 * center. A radial fade is drawn over it, running from opaque white at the center to transparent
 * at the rim. The bitmap passed to the constructor is not drawn by draw. Alpha and color filter
 * reach only the sweep paint, so the white fade keeps full strength.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

public class RainbowRingDrawable extends BitmapDrawable {

    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RainbowRingDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {

        final int w = getBounds().width();
        final int h = getBounds().height();

        final float halfW = w * 0.5f;
        final float halfH = h * 0.5f;
        // Rainbow
        final Shader shaderRainbow = new SweepGradient(halfW, halfH, new int[]{
                0xFFFF0000,
                0xFFFF00FF,
                0xFF0000FF,
                0xFF00FFFF,
                0xFF00FF00,
                0xFFFFFF00,
                0xFFFF0000}, new float[]{0, .166f, .333f, .499f, .666f, .833f, .999f});

        sweepPaint.setShader(shaderRainbow);

        // White center fading out to transparent at the edge
        final Shader shaderFade = new RadialGradient(halfW, halfH, Math.min(w, h) * 0.5f,
                0xFFFFFFFF /*Color.WHITE*/, 0x00FFFFFF, Shader.TileMode.CLAMP);

        radialPaint.setShader(shaderFade);

        canvas.drawCircle(halfW, halfH, Math.min(w, h) * 0.5f, sweepPaint);
        canvas.drawCircle(halfW, halfH, Math.min(w, h) * 0.5f, radialPaint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the fade and the area outside the circle let the
        // background show through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        sweepPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        sweepPaint.setColorFilter(cf);
    }
}
