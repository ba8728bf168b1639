/*
 * Values are kept in milliseconds and mapped to pixels by xOf on each draw, so the bar rescales
 * with its width. A touch down picks a drag state. Each move converts the finger's pixel change to
 * milliseconds, clamps the moved edge or range and reports it to the position listener. Down, up
 * and cancel report drag states to the dragging listener. setMaxValue resets the selection to
 * start at 0.
 */
package com.dralarix.android.video_editor.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The trim bar of the video editors: a track from 0 to maxValue (milliseconds) with a left and a
 * right toggle. Dragging a toggle moves that edge of the selected range, which stays between
 * minRangeValue and maxRangeValue long; dragging inside the range moves it whole.
 */
public class RangeView extends View {

    public enum DraggingState { NO_DRAGGING, DRAGGING_LEFT_TOGGLE, DRAGGING_RIGHT_TOGGLE, DRAGGING_RANGE }

    public interface OnRangePositionListener {
        void leftTogglePositionChanged(float offset, long value);

        void rightTogglePositionChanged(float offset, long value);
    }

    public interface OnRangeDraggingListener {
        void onDraggingStateChanged(DraggingState draggingState);
    }

    private final Paint trackPaint = new Paint();
    private final Paint rangePaint = new Paint();
    private final Paint togglePaint = new Paint();
    /**
     * The toggle width is 12 dp in pixels; a toggle's touch zone reaches twice this on each side
     * of its edge.
     */
    private final float toggleWidth = 12 * getResources().getDisplayMetrics().density;
    private long maxValue;
    private long minRangeValue;
    /**
     * No limit until set; minRangeValue starts at 0.
     */
    private long maxRangeValue = Long.MAX_VALUE;
    private long leftValue;
    private long rightValue;
    private DraggingState draggingState = DraggingState.NO_DRAGGING;
    private float lastX;
    private OnRangePositionListener positionListener;
    private OnRangeDraggingListener draggingListener;

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.DKGRAY);
        rangePaint.setColor(Color.argb(96, 255, 255, 255));
        togglePaint.setColor(Color.WHITE);
    }

    public long getMaxValue() { return maxValue; }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        leftValue = 0;
        // Example: maxValue 60000 with maxRangeValue 15000 selects 0 to 15000.
        rightValue = Math.min(maxValue, maxRangeValue);
        invalidate();
    }

    public long getMinRangeValue() { return minRangeValue; }

    public void setMinRangeValue(long minRangeValue) { this.minRangeValue = minRangeValue; }

    public long getMaxRangeValue() { return maxRangeValue; }

    public void setMaxRangeValue(long maxRangeValue) {
        this.maxRangeValue = maxRangeValue;
        // A rightValue of 0 means none is set yet, so the cap starts from the whole track. Calling
        // this and setMaxValue in either order ends at 0 to 15000 in the example above.
        rightValue = Math.min(rightValue == 0 ? maxValue : rightValue, leftValue + maxRangeValue);
        invalidate();
    }

    public long getLeftValue() { return leftValue; }

    public long getRightValue() { return rightValue; }

    /** Makes the range as wide as the given pixels (of the track's width), then calls back. */
    public void setRangeWidth(float width, Function0<Unit> onSet) {
        if (maxValue > 0 && getWidth() > 0) {
            // Pixels map to milliseconds by the track width. For example, 300 of 600 px with
            // maxValue 60000 puts the right edge 30000 after the left, capped at maxValue.
            rightValue = Math.min(maxValue, leftValue + (long) (width / getWidth() * maxValue));
            invalidate();
        }
        // The callback runs even when nothing changed because the view is unmeasured or has no
        // length.
        onSet.invoke();
    }

    public void setRangePositionChangeListener(OnRangePositionListener listener) { positionListener = listener; }

    public void setRangeDraggingChangeListener(OnRangeDraggingListener listener) { draggingListener = listener; }

    /** The newer trim activity's form: one callback (offset, value) for either toggle's moves. */
    public void setRangePositionChangeListener(Function2<Float, Long, Unit> listener) {
        // Both toggles feed the same callback, so the receiver can't tell which edge moved; range
        // drags arrive as left moves.
        positionListener = new OnRangePositionListener() {
            @Override
            public void leftTogglePositionChanged(float offset, long value) { listener.invoke(offset, value); }

            @Override
            public void rightTogglePositionChanged(float offset, long value) { listener.invoke(offset, value); }
        };
    }

    /** The newer trim activity's form: told whether a toggle or the range is being dragged. */
    public void setRangeDraggingChangeListener(Function1<Boolean, Unit> listener) {
        // Passes true for any of the three drag states and false once the finger lifts or the
        // gesture is cancelled.
        draggingListener = state -> listener.invoke(state != DraggingState.NO_DRAGGING);
    }

    private float xOf(long value) {
        // A zero maxValue maps every value to 0 instead of dividing by zero; 15000 of 60000 on 600
        // px gives 150.
        return maxValue == 0 ? 0 : (float) value / maxValue * getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        float left = xOf(leftValue), right = xOf(rightValue);
        canvas.drawRect(left, 0, right, getHeight(), rangePaint);
        // Toggles are drawn inside the range, each flush with its edge.
        canvas.drawRect(left, 0, left + toggleWidth, getHeight(), togglePaint);
        canvas.drawRect(right - toggleWidth, 0, right, getHeight(), togglePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on while the bar has no length or size.
        if (maxValue == 0 || getWidth() == 0) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float left = xOf(leftValue), right = xOf(rightValue);
                // The left toggle is tested first, so when both edges are within reach the left
                // one wins.
                if (Math.abs(x - left) <= 2 * toggleWidth) setDragging(DraggingState.DRAGGING_LEFT_TOGGLE);
                else if (Math.abs(x - right) <= 2 * toggleWidth) setDragging(DraggingState.DRAGGING_RIGHT_TOGGLE);
                else if (x > left && x < right) setDragging(DraggingState.DRAGGING_RANGE);
                lastX = x;
                // Returning false for a down outside the toggles and the range means the view gets
                // no further events of that gesture.
                return draggingState != DraggingState.NO_DRAGGING;
            case MotionEvent.ACTION_MOVE:
                // Converts the pixel change since the previous event to milliseconds: 6 px on a
                // 600 px track with maxValue 60000 gives 600.
                long delta = (long) ((x - lastX) / getWidth() * maxValue);
                lastX = x;
                if (draggingState == DraggingState.DRAGGING_LEFT_TOGGLE) {
                    // The left edge stays between maxRangeValue and minRangeValue before the right
                    // edge and never goes below 0. For example, right 30000, min 3000 and max
                    // 15000 allow 15000 to 27000.
                    leftValue = clamp(leftValue + delta, Math.max(0, rightValue - maxRangeValue), rightValue - minRangeValue);
                    if (positionListener != null) positionListener.leftTogglePositionChanged(xOf(leftValue), leftValue);
                } else if (draggingState == DraggingState.DRAGGING_RIGHT_TOGGLE) {
                    // The same rule applies to the right edge, which also never passes maxValue.
                    rightValue = clamp(rightValue + delta, leftValue + minRangeValue, Math.min(maxValue, leftValue + maxRangeValue));
                    if (positionListener != null) positionListener.rightTogglePositionChanged(xOf(rightValue), rightValue);
                } else if (draggingState == DraggingState.DRAGGING_RANGE) {
                    // The shift is limited so the range keeps its length and stays between 0 and
                    // maxValue.
                    delta = clamp(delta, -leftValue, maxValue - rightValue);
                    leftValue += delta;
                    rightValue += delta;
                    // A whole-range move is reported only as a left toggle move.
                    if (positionListener != null) positionListener.leftTogglePositionChanged(xOf(leftValue), leftValue);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the drag and notify the dragging listener.
                setDragging(DraggingState.NO_DRAGGING);
                return true;
        }
        return false;
    }

    private static long clamp(long value, long min, long max) {
        // When min exceeds max, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    private void setDragging(DraggingState state) {
        draggingState = state;
        // The listener hears every call, even when the state didn't change.
        if (draggingListener != null) draggingListener.onDraggingStateChanged(state);
    }
}
