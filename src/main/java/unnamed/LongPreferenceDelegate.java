/*
 * Binds a long value to SharedPreferences under the key returned by getPreferenceKey(). Reads fall
 * back to defaultValue when nothing is stored. There are two write paths. One stages the value
 * into an editor the caller supplies. The other opens its own editor and passes the commit flag to
 * PreferenceUtilsKt.save.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

public final class LongPreferenceDelegate extends PreferenceDelegate{
    public final String key;
    public final boolean commit;
    public final long defaultValue;
    public LongPreferenceDelegate(long defaultValue, String key, boolean commit) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.commit = commit;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void writeToEditor(PropertyRef property, Object me, SharedPreferences.Editor editor) {
        // The value is unboxed through Number, so an Integer is widened to long. A non-Number
        // throws ClassCastException and a null throws NullPointerException.
        putLongValue(property, ((Number) me).longValue(), editor);
    }

    @Override
    public void writeToPreferences(PropertyRef property, Object me, SharedPreferences preference) {
        saveLong(property, ((Number) me).longValue(), preference);
    }

    @Override
    public Long readValue(PropertyRef property, SharedPreferences preference) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(preference, "preference");
        // SharedPreferences.getLong throws ClassCastException if the key holds a value that is not
        // a long.
        return preference.getLong(getPreferenceKey(), this.defaultValue);
    }

    /**
     * This only stages the value. Nothing is persisted until the caller applies or commits the
     * same editor.
     */
    public void putLongValue(PropertyRef property, long me, SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(editor, "editor");
        editor.putLong(getPreferenceKey(), me);
    }

    public void saveLong(PropertyRef property, long me, SharedPreferences preference) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(preference, "preference");
        // Here a fresh editor is created per write, so each call saves on its own instead of
        // batching with other changes.
        SharedPreferences.Editor editor = preference.edit().putLong(getPreferenceKey(), me);
        Intrinsics.checkNotNullExpressionValue(editor, "preference.edit().putLong(preferenceKey, value)");
        PreferenceUtilsKt.save(editor, this.commit);
    }
}
