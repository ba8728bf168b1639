/*
 * The height is the measured width times the drawable's height over its width, and the image is
 * cropped to fill. With no drawable, or a drawable without an intrinsic size, it measures like a
 * plain image view.
 */
package com.dralarix.android.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as wide as its parent and as tall as its image's aspect ratio asks.
 */
public class FittedImageView extends AppCompatImageView {

    public FittedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // This uses integer math: a 1200 by 800 image at width 600 gives 600 × 800 / 1200 = 400.
        setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
    }
}
