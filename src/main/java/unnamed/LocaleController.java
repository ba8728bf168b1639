/*
 * Switches the app language by setting the JVM default locale and updating a Resources
 * configuration in place, and builds activity contexts that also clamp the font scale. INSTANCE is
 * the single shared object. Every failure is logged and swallowed, so callers always get a usable
 * object back.
 */
package unnamed;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

public final class LocaleController {
    public static final LocaleController INSTANCE = new LocaleController();

    public final Context applyLanguageToContext(Context context, String langCode) {
        Resources resources = context.getResources();

        applyLanguage(resources, langCode);

        return context;
    }

    public final Resources applyLanguage(Resources resources, String langCode) {
        try {
            Locale savedLocale = Locale.getDefault();
            Locale currentLocale = resources.getConfiguration().locale;

            // Returns early only when both the default locale and the resources already use
            // langCode; a mismatch in either one re-applies it.
            if (savedLocale.getLanguage().equals(langCode) && currentLocale.getLanguage().equals(langCode)) {
                return resources;
            }

            Locale newLocale = new Locale(langCode);

            Locale.setDefault(newLocale);

            Configuration configuration = new Configuration();

            configuration.locale = newLocale;

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } catch (Exception e) {
            Log.e("LocaleController", "applyLanguage -> ", e);
        }
        return resources;
    }

    public final Context wrapActivityContext(Context context, String langCode) {
        Resources resources = context.getResources();

        applyLanguage(resources, langCode);
        try {

            // Copied after applyLanguage, so the copy already holds the new locale.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());

            // Keeps the font scale within 0.85 to 1.15, so a system scale of 1.3 becomes 1.15.
            configuration.fontScale = RangesKt.coerceIn(configuration.fontScale, 0.85F, 1.15F);

            context = context.createConfigurationContext(configuration);

        } catch (Exception e) {
            Log.e("LocaleController", "wrapActivityContext -> ", e);
        }
        return context;
    }
}
