package unnamed

import androidx.lifecycle.ViewModel

import android.app.Application

/**
 * An unchecked cast to the wrong T fails only where the caller uses the result.
 */
abstract class AppViewModel(private val application: Application) : ViewModel() {
    // Returns the application cast to the type the caller expects
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T = application as T

}
