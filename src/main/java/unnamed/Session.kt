package unnamed

import com.dralarix.database.utils.UserSettings

/**
 * The signed-in session (written from FollowRequestListFragment): the current user's id, read
 * from UserSettings.
 */
class Session(val token: String?) {

    val userId: Long?
        get() = UserSettings.user.id

    companion object {
        var instance: Session? = null
    }
}
