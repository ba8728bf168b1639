/*
 * Records the axes of nested scrolls a parent has accepted, keeping touch and non-touch scrolls in
 * separate fields so that ending one does not clear the other.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class NestedScrollHelper {
    public int nonTouchAxes;
    public int touchAxes;

    /**
     * The parent is not stored; the helper's only state is the two axis fields.
     */
    public NestedScrollHelper(ViewGroup parent) {
    }

    public int getScrollAxes() {
        // For example, touch vertical (2) and non-touch horizontal (1) give 3.
        return this.nonTouchAxes | this.touchAxes;
    }

    public void startNestedScroll(View view, View target, int axes) {
        setScrollAxes(view, target, axes, ViewCompat.TYPE_TOUCH);
    }

    /**
     * TYPE_NON_TOUCH records the non-touch axes. Any other type, including the TYPE_TOUCH passed by
     * start and stop, records the touch axes.
     */
    public void setScrollAxes(View parent, View child, int axes, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void stopNestedScroll(View view) {
        resetScrollAxes(view, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Mirrors setScrollAxes: the non-touch type clears only nonTouchAxes, and any other type
     * clears touchAxes.
     */
    public void resetScrollAxes(View view, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
