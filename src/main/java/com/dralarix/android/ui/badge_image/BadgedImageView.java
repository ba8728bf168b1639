/*
 * Its height is set from the measured width and a stored ratio. The badge is drawn after the
 * image, as text on a filled rectangle near the top-left corner. The ratio setter requests a new
 * layout, while the badge setters only redraw.
 */
package com.dralarix.android.ui.badge_image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A post image with a fixed height to width ratio and an optional text badge (e.g. "GIF") in its
 * corner.
 */
public class BadgedImageView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badge;
    private boolean badgeVisible;
    private float ratio;

    public BadgedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        // The text size is 12 dp in pixels, and it sets both the badge padding and the box size.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setBadge(String badge, int color) {
        this.badge = badge;
        badgePaint.setColor(color);
        invalidate();
    }

    public void setBadgeVisibility(boolean visible) {
        badgeVisible = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero (the default) or below falls back to normal image measuring.
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 400 px with a ratio of 0.75 gives a height of 300, and the height spec is
        // ignored.
        setMeasuredDimension(width, (int) (width * ratio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeVisible && badge != null) {
            // With 24 px text, pad is 12. The box spans x from 12 to 36 plus the text width, and y
            // from 12 to 60; the text starts at x 24.
            float pad = textPaint.getTextSize() / 2;
            float w = textPaint.measureText(badge) + 2 * pad;
            float h = textPaint.getTextSize() + 2 * pad;
            canvas.drawRect(pad, pad, pad + w, pad + h, badgePaint);
            // The baseline sits one pad above the box bottom, lifted by the descent.
            canvas.drawText(badge, 2 * pad, pad + h - pad - textPaint.descent(), textPaint);
        }
    }
}
