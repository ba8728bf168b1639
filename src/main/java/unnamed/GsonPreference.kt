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

    private var cachedJson: String? = null
    private var cached: T? = null

    /** While the stored JSON is unchanged the same object is handed out, so a change made to it (UserSettings.profile.credit = ...) is seen by later reads. */
    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val json = preference.getString(preferenceKey, null)
        if (json != cachedJson) {
            cached = json?.let { Gson().fromJson(it, type) }
            cachedJson = json
        }
        return cached ?: default
    }

    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        cachedJson = Gson().toJson(value)
        cached = value
        @SuppressLint("ApplySharedPref")
        val editor = preference.edit().putString(preferenceKey, cachedJson)
        if (commitByDefault) editor.commit() else editor.apply()
    }

    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, Gson().toJson(value))
    }
}
