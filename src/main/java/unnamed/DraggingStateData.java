/*
 * Immutable value holding a range view drag state and the pointer coordinates. equals compares the
 * floats with Float.compare, so two NaN values count as equal and 0.0f differs from -0.0f.
 * hashCode uses Float.hashCode, which follows the same rule, so equal instances always hash alike
 * and the class can serve as a map key.
 */
package unnamed;

import com.dralarix.android.video_editor.rangeview.RangeView.DraggingState;

import kotlin.jvm.internal.Intrinsics;

public final class DraggingStateData {
    public final DraggingState draggingState;
    public final float motionX;
    public final float motionY;

    public DraggingStateData(DraggingState draggingState, float motionX, float motionY) {
        Intrinsics.checkNotNullParameter(draggingState,"draggingState");
        this.draggingState = draggingState;
        this.motionX = motionX;
        this.motionY = motionY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DraggingStateData))
            return false;
        DraggingStateData o = (DraggingStateData) other;
        if (this.draggingState != o.draggingState)
            return false;
        if (Float.compare(this.motionX, o.motionX) != 0)
            return false;
        return Float.compare(this.motionY, o.motionY) == 0;
    }

    @Override
    public final int hashCode() {
        int i = this.draggingState.hashCode();
        i = i * 31 + Float.hashCode(this.motionX);
        return i * 31 + Float.hashCode(this.motionY);
    }

    @Override
    public final String toString() {
        return "DraggingStateData(draggingState=" + draggingState + ", motionX=" + motionX + ", motionY=" + motionY + ')';
    }
}
