/*
 * Checks whether a MotionEvent's source has every bit of the given source type set.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class InputSourceUtils {

    public static boolean isSourceMatch(final MotionEvent event, final int sourceType) {
        return (event.getSource() & sourceType) == sourceType;
    }
}
