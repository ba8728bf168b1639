/*
 * Stand-in for the unserved sparkbutton library: a checkable icon button (images from the
 * attributes sparkbutton_activeImage and sparkbutton_inActiveImage, else the platform's star
 * on and off). A click toggles it, plays a short pop animation and tells the
 * SparkEventListener; setChecked changes the state without telling it.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dralarix.android.R;

public class SparkButton extends FrameLayout {

    private final ImageView mImageView;
    private int mActiveImage, mInactiveImage;
    private boolean mChecked;
    private SparkEventListener mListener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SparkButton);
        mActiveImage = a.getResourceId(R.styleable.SparkButton_sparkbutton_activeImage, android.R.drawable.btn_star_big_on);
        mInactiveImage = a.getResourceId(R.styleable.SparkButton_sparkbutton_inActiveImage, android.R.drawable.btn_star_big_off);
        a.recycle();
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showState();
        setOnClickListener(v -> {
            setChecked(!mChecked);
            if (mListener != null) {
                mListener.onEvent(mImageView, mChecked);
            }
            if (mChecked) {
                // Only a turn to checked plays the pop, a scale from 0.6 to full size over 300 ms,
                // where the library's own animation also bursts a circle and dots around the icon.
                playAnimation();
            }
        });
    }

    private void showState() {
        mImageView.setImageResource(mChecked ? mActiveImage : mInactiveImage);
    }

    public void setActiveImage(int resId) {
        mActiveImage = resId;
        showState();
    }

    public void setInactiveImage(int resId) {
        mInactiveImage = resId;
        showState();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        showState();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setEventListener(SparkEventListener listener) {
        mListener = listener;
    }

    public void playAnimation() {
        final boolean state = mChecked;
        if (mListener != null) {
            mListener.onEventAnimationStart(mImageView, state);
        }
        mImageView.animate().cancel();
        mImageView.setScaleX(0.6f);
        mImageView.setScaleY(0.6f);
        mImageView.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> {
            if (mListener != null) {
                mListener.onEventAnimationEnd(mImageView, state);
            }
        }).start();
    }
}
