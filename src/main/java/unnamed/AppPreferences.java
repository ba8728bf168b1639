/*
 * Keeps app settings in one private SharedPreferences file named "AppSettings". init opens the
 * file once and stores it in a static field that every getter and setter reads, so calling any of
 * them before init throws an uninitialized-property exception. The language setting is narrowed to
 * "ar" or "fa" and cached in memory after the first read, and setCurrentLanguage updates both the
 * cache and storage. Other helpers store a chat read-position string, per-suffix banner flags and
 * an install id that is generated on first request.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public final class AppPreferences {
    /**
     * Static, so every caller shares it; only init assigns it.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Null until the first getCurrentLanguage or setCurrentLanguage call; after that, reads never
     * touch storage.
     */
    public static String cachedLanguage;

    public static final AppPreferences INSTANCE = new AppPreferences();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Later init calls do nothing, so the file opened by the first call stays in use.
        if (sharedPreferences == null) {
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
            sharedPreferences = sharedPreferences2;
        }
    }

    public final String getCurrentLanguage() {
        String cached = cachedLanguage;
        if (cached != null) {
            return cached;
        }
        // Case-insensitive match: a stored "AR" gives "ar" and "Fa" gives "fa". Anything else,
        // including the empty default, falls through to the device locale.
        String string = getString("currentLanguage", "");
        String language = "ar";
        if (!StringsKt.equals(string, "ar", true)) {
            if (!StringsKt.equals(string, "fa", true)) {
                // No stored choice: follow the device locale
                String deviceLanguage = Locale.getDefault().getLanguage();
                Intrinsics.checkNotNullExpressionValue(deviceLanguage, "getLanguage(...)");
                // A device language starting with "ar" keeps "ar"; any other language, e.g. "en",
                // yields "fa".
                if (!StringsKt.startsWith(deviceLanguage, "ar", true)) {
                    language = "fa";
                }
            } else {
                language = "fa";
            }
        }
        cachedLanguage = language;
        return language;
    }

    /**
     * Synchronized so concurrent first calls on this instance do not each generate and store a
     * different id.
     */
    public final synchronized String getCrashInstallId() {
        String stringOrNull;
        stringOrNull = getString("crashInstallId", null);
        // A blank stored value counts as absent and is replaced with a fresh UUID.
        if (stringOrNull == null || StringsKt.isBlank(stringOrNull)) {
            stringOrNull = null;
        }
        if (stringOrNull == null) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            // The id is returned at once, while apply() writes it to disk asynchronously.
            putValue("crashInstallId", uuid);
            stringOrNull = uuid;
        }
        return stringOrNull;
    }

    public final void setCurrentLanguage(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Any value other than a case-insensitive "ar" is stored as "fa", so "en" becomes "fa".
        String language = StringsKt.equals(value, "ar", true) ? "ar" : "fa";
        cachedLanguage = language;
        putValue("currentLanguage", language);
    }

    public final void setChatReadPositions(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        putValue("chatReadPositions", value);
    }

    public final String getChatReadPositions() {
        return getString("chatReadPositions", null);
    }

    public final void setBlockBannerShown(boolean shown, String keySuffix) {
        // Each suffix gets its own key, e.g. suffix "42" uses "showBlockBanner_42".
        putValue("showBlockBanner_" + keySuffix, Boolean.valueOf(shown));
    }

    public final boolean isBlockBannerShown(String keySuffix) {
        // Returns true when no flag has been stored for this suffix.
        return getBoolean("showBlockBanner_" + keySuffix, true);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        // The throw fires when init has not run yet.
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            sharedPreferences2 = null;
        }
        return sharedPreferences2.getBoolean(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            sharedPreferences2 = null;
        }
        return sharedPreferences2.getString(key, defaultValue);
    }

    public final void putValue(String key, Object value) {
        SharedPreferences sharedPreferences2 = sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            sharedPreferences2 = null;
        }
        SharedPreferences.Editor edit = sharedPreferences2.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
        // Only Integer, String, Boolean and Long values are written. Any other type, e.g. a Float,
        // puts nothing, but apply still runs.
        if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        }
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background.
        edit.apply();
    }
}
