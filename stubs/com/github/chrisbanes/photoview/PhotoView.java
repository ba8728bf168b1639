/*
 * Stand-in for the unserved PhotoView library: an ImageView showing its picture fitted to the
 * view, which a pinch or a double tap zooms (up to the maximum scale) and a drag moves.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private final Matrix mBase = new Matrix();
    private final Matrix mZoom = new Matrix();
    private final Matrix mShown = new Matrix();
    private float mMaxScale = 3f;
    private ScaleGestureDetector mPinch;
    private GestureDetector mGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setScaleType is not overridden here, unlike PhotoView, so another scale type set later
        // makes the ImageView ignore the zoom matrix.
        super.setScaleType(ScaleType.MATRIX);
        mPinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mZoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1.01f) {
                    mZoom.reset();
                    apply();
                } else {
                    // Zooms to 2x, or to the maximum if that is lower, and the next double tap
                    // resets; PhotoView instead steps through its medium and maximum scales and
                    // back to the minimum.
                    zoomBy(Math.min(2f, mMaxScale), e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        // The value is taken unchecked, unlike PhotoView, which throws IllegalArgumentException
        // unless the maximum is above the medium scale.
        mMaxScale = maximumScale;
    }

    public float getScale() {
        float[] values = new float[9];
        mZoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        factor = Math.max(1f / scale, Math.min(mMaxScale / scale, factor));
        mZoom.postScale(factor, factor, x, y);
        apply();
    }

    /** Keeps the picture covering the view where it can, then shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mShown.set(mBase);
            mShown.postConcat(mZoom);
            mShown.mapRect(rect);
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            mZoom.postTranslate(dx, dy);
            mShown.postTranslate(dx, dy);
        }
        setImageMatrix(mShown);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            apply();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set the picture before this class's fields exist.
        if (mZoom != null) {
            mZoom.reset();
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mPinch.onTouchEvent(event);
        mGestures.onTouchEvent(event);
        if (getScale() > 1.01f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
