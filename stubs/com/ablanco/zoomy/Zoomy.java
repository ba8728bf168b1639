/*
 * Stand-in for the unserved zoomy library: a registered view grows with a two-finger pinch and
 * springs back (with the given interpolator) when the fingers lift; taps and double taps on it
 * go to its listeners.
 */
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;

public class Zoomy {

    public static class Builder {

        private final Activity mActivity;
        private View mTarget;
        private TapListener mTapListener;
        private DoubleTapListener mDoubleTapListener;
        private ZoomListener mZoomListener;
        private Interpolator mInterpolator;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder target(View target) {
            mTarget = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            mTapListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            mDoubleTapListener = listener;
            return this;
        }

        public Builder zoomListener(ZoomListener listener) {
            mZoomListener = listener;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            mInterpolator = interpolator;
            return this;
        }

        public void register() {
            final View target = mTarget;
            final GestureDetector taps = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mTapListener != null) {
                        mTapListener.onTap(target);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mDoubleTapListener != null) {
                        mDoubleTapListener.onDoubleTap(target);
                    }
                    return true;
                }
            });
            final ScaleGestureDetector pinch = new ScaleGestureDetector(mActivity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    target.getParent().requestDisallowInterceptTouchEvent(true);
                    if (mZoomListener != null) {
                        mZoomListener.onViewStartedZooming(target);
                    }
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(5f, target.getScaleX() * detector.getScaleFactor()));
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    target.animate().scaleX(1f).scaleY(1f).setInterpolator(mInterpolator).withEndAction(() -> {
                        if (mZoomListener != null) {
                            mZoomListener.onViewEndedZooming(target);
                        }
                    }).start();
                }
            });
            target.setOnTouchListener((v, event) -> {
                pinch.onTouchEvent(event);
                if (!pinch.isInProgress()) {
                    taps.onTouchEvent(event);
                }
                return true;
            });
        }
    }
}
