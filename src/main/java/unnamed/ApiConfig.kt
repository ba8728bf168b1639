package unnamed

import com.dralarix.database.utils.UserSettings

/** The direct chat's URL templates (a dialog id fills %s); the token is read when asked. */
class ApiConfig {
    fun chatMuteUrl() = "https://gateway.app.example/api/v1/direct/dialog/%s/mute/?token=" + UserSettings.token
    fun chatDeleteUrl() = "https://gateway.app.example/api/v1/direct/dialog/%s/?token=" + UserSettings.token
    fun chatPageUrl() = "https://gateway.app.example/api/v1/direct/history/%s/?token=" + UserSettings.token
    fun chatSettingsUrl() = "https://gateway.app.example/api/v1/promotion/price/?token=" + UserSettings.token

    companion object {
        @JvmStatic
        fun getInstance() = ApiConfig()
    }
}

object UrlHelper {
    fun buildUrl(template: String, id: Any?) = template.format(id)
}
