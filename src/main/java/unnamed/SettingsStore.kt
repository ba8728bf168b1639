package unnamed

import android.content.Context
import com.dralarix.android.app.DralarixApp

/**
 * A value the app keeps across runs, stored under its key in the "AppSettings" preferences.
 */
object SettingsStore {
    fun save(key: String, value: Int) {
        DralarixApp.getInstance().getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }
}
