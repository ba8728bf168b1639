package unnamed

import com.dralarix.database.utils.UserSettings

/** The addresses the registration steps open. */
object UrlSettings {
    fun getInstance() = this

    /** The users suggested to the signed-in user. */
    fun getSuggestUsersUrl(): String = ApiEndpoints.getInstance().getSuggestUrl().format(UserSettings.user.id)
}
