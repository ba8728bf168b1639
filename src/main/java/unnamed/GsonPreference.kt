package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * A Kotpref preference that keeps its value as Gson JSON; default is returned while nothing is
 * stored.
 */
class GsonPreference<T>(
    private val type: Type,
    private val default: T,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<T>() {

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val json = preference.getString(preferenceKey, null) ?: return default
        return Gson().fromJson(json, type) ?: default
    }

    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        @SuppressLint("ApplySharedPref")
        val editor = preference.edit().putString(preferenceKey, Gson().toJson(value))
        if (commitByDefault) editor.commit() else editor.apply()
    }

    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, Gson().toJson(value))
    }
}
