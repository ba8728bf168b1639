/*
 * Returns the layout direction that Android's TextUtils computes for a given locale.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public abstract class TextDirectionUtils {

    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
