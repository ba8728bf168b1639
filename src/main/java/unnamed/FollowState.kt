package unnamed

import com.dralarix.database.model.user.User

/**
 * Follow actions on a user shown in a list: the outcome of a follow request (the new follow and
 * request flags, or the error message) and the user a request was sent for, with its position.
 */
object FollowState {
    sealed class FollowResult {
        data class UserData(val id: Long, val isFollow: Boolean, val isRequest: Boolean) : FollowResult()
        data class Failure(val id: Long, val message: String?) : FollowResult()
    }

    data class FollowUserData(val user: User, val position: Int)
}
