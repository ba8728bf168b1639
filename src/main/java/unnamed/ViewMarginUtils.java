/*
 * Reads and writes the start and end margins of a MarginLayoutParams by direct delegation. These
 * margins follow layout direction, so start is the left side in left-to-right layouts and the
 * right side in right-to-left ones.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewMarginUtils {
    public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int marginEnd) {
        marginLayoutParams.setMarginEnd(marginEnd);
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginEnd();
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int marginStart) {
        marginLayoutParams.setMarginStart(marginStart);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginStart();
    }
}
