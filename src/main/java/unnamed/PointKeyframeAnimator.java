/*
 * Interpolates PointF values between a keyframe's start and end points, letting a value callback
 * override the result whenever it returns non-null.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimator extends BaseListAdapter {
    public final PointF reusablePoint = new PointF();

    public PointKeyframeAnimator(List list) {
        super(list);
    }

    @Override
    public PointF getValue(TrackFormat trackFormat, float f) {
        // The same fraction is used for both axes.
        return interpolateValue(trackFormat, f, f, f);
    }

    @Override
    public PointF interpolateValue(TrackFormat trackFormat, float f, float f2, float f3) {
        Object endValue;
        PointF pointF;
        Object startValue = trackFormat.startValue;
        if (startValue != null && (endValue = trackFormat.endValue) != null) {
            PointF pointF2 = (PointF) startValue;
            PointF pointF3 = (PointF) endValue;
            ValueCallback valueCallback = this.valueCallback;
            if (valueCallback != null && (pointF = (PointF) valueCallback.getValue(trackFormat.startFrame, trackFormat.endFrame, pointF2, pointF3, f, getLinearProgress(), getProgress())) != null) {
                return pointF;
            }
            // Linear per axis, f2 for x and f3 for y: start 0,0 and end 10,20 with 0.5 and 0.25
            // give 5,5. The same PointF is returned on every call, so callers must copy it to keep
            // a value.
            PointF pointF4 = this.reusablePoint;
            float f4 = pointF2.x;
            float f5 = f4 + (f2 * (pointF3.x - f4));
            float f6 = pointF2.y;
            pointF4.set(f5, f6 + (f3 * (pointF3.y - f6)));
            return this.reusablePoint;
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }
}
