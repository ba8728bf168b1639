package unnamed

import com.dralarix.android.BuildConfig

/** The build's configuration: a debug build runs in dev mode. */
class AppConfig private constructor() {
    fun isDevMode() = BuildConfig.DEBUG

    companion object {
        val instance = AppConfig()
    }
}
