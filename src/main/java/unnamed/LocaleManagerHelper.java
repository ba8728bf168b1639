/*
 * Reads the application's locale list as a LocaleListCompat. Below API 33 it goes through
 * ConfigLocales.b on the context; from API 33 it queries the platform locale service.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public abstract class LocaleManagerHelper {
    /**
     * "locale" is the value of Context.LOCALE_SERVICE.
     */
    public static Object getLocaleManager(Context context) {
        return context.getSystemService("locale");
    }

    public static LocaleListCompat getAppLocales(Context context) {
        if (Build.VERSION.SDK_INT < 33) {
            return LocaleListCompat.b(ConfigLocales.b(context));
        }
        Object localeManager = getLocaleManager(context);
        return localeManager != null ? LocaleListCompat.i(LocaleManagerApi33.getApplicationLocales(localeManager)) : LocaleListCompat.d();
    }

    public abstract static class LocaleManagerApi33 {
        /**
         * The LocaleManager cast and call need API 33, and getAppLocales reaches them only after
         * its SDK check.
         */
        public static LocaleList getApplicationLocales(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }

}
