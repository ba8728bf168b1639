/*
 * Lets a child view take part in nested scrolling. It finds and remembers an ancestor that accepts
 * a scroll, forwards pre-scroll, scroll, pre-fling and fling events to that ancestor, and releases
 * it on stop. One parent is kept for touch scrolls (type 0) and another for non-touch scrolls
 * (type 1). Calls go start, then any number of pre-scroll and scroll dispatches, then stop; each
 * dispatch returns false while disabled or while no parent is recorded. A lazily created
 * two-element scratch array stands in when a caller passes no consumed array.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingHelper {
    public boolean nestedScrollingEnabled;
    public ViewParent nestedScrollParent;
    public ViewParent nestedScrollParentNonTouch;
    public final View view;
    public int[] tempNestedScrollConsumed;

    public NestedScrollingHelper(View view) {
        this.view = view;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // Any change made while currently enabled, even to true, first stops the view's nested
        // scroll through ViewUtils.
        if (this.nestedScrollingEnabled) {
            ViewUtils.stopNestedScroll(this.view);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(0);
    }

    public boolean hasNestedScrollingParentForType(int type) {
        return getNestedScrollParent(type) != null;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    public boolean startNestedScroll(int axes, int type) {
        // A parent already recorded for this type means a scroll is in progress, so it reports
        // success without searching again.
        if (hasNestedScrollingParentForType(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            View childView = view;
            // Walks up the ancestors. childView follows the direct child of the current parent on
            // this path, while view stays the scroll target.
            for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                if (ViewParentUtils.onStartNestedScroll(parent, childView, view, axes, type)) {
                    setNestedScrollParent(type, parent);
                    ViewParentUtils.onNestedScrollAccepted(parent, childView, view, axes, type);
                    return true;
                }
                // Non-View parents, such as the view root, leave childView as it was.
                if (parent instanceof View) {
                    childView = (View) parent;
                }
            }
        }
        // Reached when scrolling is disabled or no ancestor accepts the scroll.
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    public void stopNestedScroll(int type) {
        ViewParent nestedScrollParent = getNestedScrollParent(type);
        // Stopping with no active parent does nothing. Otherwise the parent is notified and
        // forgotten, so the next start searches again.
        if (nestedScrollParent != null) {
            ViewParentUtils.onStopNestedScroll(nestedScrollParent, this.view, type);
            setNestedScrollParent(type, null);
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Touch type and no consumed array, so the scratch array receives the parent's
        // consumption.
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScrollForType(dx, dy, consumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedPreScrollForType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        int startX;
        int startY;
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(type);
            if (nestedScrollParent == null) {
                return false;
            }
            // Zero movement skips the parent and only zeroes the offset.
            if (dx != 0 || dy != 0) {
                if (offsetInWindow != null) {
                    // The window position before and after the parent's pre-scroll shows how far
                    // the view itself moved. Example: y 300 before and 280 after gives offset -20.
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                }
                // Reset so the result reflects only this parent's consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentUtils.onNestedPreScroll(nestedScrollParent, this.view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                // True when the parent consumed anything on either axis.
                return (consumed[0] == 0 && consumed[1] == 0) ? false : true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            // Flings always go to the touch-type parent.
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                return ViewParentUtils.onNestedFling(nestedScrollParent, this.view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                return ViewParentUtils.onNestedPreFling(nestedScrollParent, this.view, velocityX, velocityY);
            }
        }
        return false;
    }

    public final boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        ViewParent nestedScrollParent;
        int startX;
        int startY;
        if (isNestedScrollingEnabled() && (nestedScrollParent = getNestedScrollParent(type)) != null) {
            // Unlike pre-scroll, this returns true after any dispatch, whether or not the parent
            // consumed.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                // A caller-supplied consumed array is passed on as is; only the scratch array is
                // zeroed.
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }
                ViewParentUtils.onNestedScroll(nestedScrollParent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            }
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /**
     * Unknown types yield null, so dispatches for them find no parent; setNestedScrollParent
     * ignores them too.
     */
    public final ViewParent getNestedScrollParent(int type) {
        switch (type) {
            case 0:
                return this.nestedScrollParent;
            case 1:
                return this.nestedScrollParentNonTouch;
            default:
                return null;
        }
    }

    public final void setNestedScrollParent(int type, ViewParent p) {
        switch (type) {
            case 0:
                this.nestedScrollParent = p;
                break;
            case 1:
                this.nestedScrollParentNonTouch = p;
                break;
        }
    }

    /**
     * Created once and reused by every dispatch, so its contents are valid only until the next
     * call.
     */
    public final int[] getTempNestedScrollConsumed() {
        if (this.tempNestedScrollConsumed == null) {
            this.tempNestedScrollConsumed = new int[2];
        }
        return this.tempNestedScrollConsumed;
    }
}
