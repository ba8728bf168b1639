/*
 * Asks a ListView whether its list can scroll further in the given direction.
 */
package unnamed;

import android.widget.ListView;

public abstract class ListScrollUtil {
  public static boolean canScroll(ListView view, int direction) {
    return view.canScrollList(direction);
  }
}
