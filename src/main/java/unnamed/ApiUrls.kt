package unnamed

import com.dralarix.database.utils.UserSettings

/** URLs of the chat list: the user search that starts a chat (the query fills %s). */
class ApiUrls {
    val chatSearchUrl = "https://gateway.app.example/api/v6/auth/auth/user/search/?q=%s&token=" + UserSettings.token

    companion object {
        @JvmStatic
        fun getInstance() = ApiUrls()
    }
}
