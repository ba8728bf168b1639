/*
 * Lets an edge auto-scroller drive a ListView. Vertical checks use the adapter count, the visible
 * children and their edges, horizontal scrolling is always refused, and scrolling moves the list
 * by the vertical amount only.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

public class ListViewScroller extends EdgeAutoScroller {
    public final ListView listView;

    public ListViewScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }

        int visibleCount = listView.getChildCount();
        int firstPosition = listView.getFirstVisiblePosition();
        // This is one past the last visible position, so it equals the count when the final item
        // is on screen.
        int lastPosition = firstPosition + visibleCount;

        if (direction > 0) {
            // When the final item is visible, scrolling down is still possible only while its
            // bottom extends below the list's height.
            if (lastPosition >= count) {
                View lastChild = listView.getChildAt(visibleCount - 1);
                return lastChild.getBottom() > listView.getHeight();
            }
            return true;
        } else if (direction < 0) {
            // With the first item showing, scrolling up is possible only while its top sits above
            // the list's edge.
            if (firstPosition <= 0) {
                View firstChild = listView.getChildAt(0);
                return firstChild.getTop() < 0;
            }
            return true;
        }
        // A direction of 0 reports no scrolling.
        return false;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        // ListView does not scroll horizontally
        return false;
    }

    @Override
    public void scrollTargetBy(int x, int y) {
        // Only y is used; any horizontal amount is dropped.
        listView.scrollListBy(y);
    }
}
