package unnamed

import android.content.Context
import com.dralarix.android.app.DralarixApp

/**
 * The login screen's saved settings: the language picked on first run (empty until then).
 */
object SharedPrefUtil {

    private val preferences by lazy {
        DralarixApp.getInstance().getSharedPreferences("SharedPrefUtil", Context.MODE_PRIVATE)
    }

    var currentLanguage: String = preferences.getString("currentLanguage", "") ?: ""

    fun save(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
