package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {
    public int nonTouchAxes;
    public int touchAxes;

    public NestedScrollHelper(ViewGroup parent) {
    }

    public int getScrollAxes() {
        return this.nonTouchAxes | this.touchAxes;
    }

    public void startNestedScroll(View view, View target, int axes) {
        setScrollAxes(view, target, axes, 0);
    }

    /**
     * Type 1 records the non-touch axes. Any other type, including the 0 passed by start and stop,
     * records the touch axes.
     */
    public void setScrollAxes(View parent, View child, int axes, int type) {
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void stopNestedScroll(View view) {
        resetScrollAxes(view, 0);
    }

    public void resetScrollAxes(View view, int type) {
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
