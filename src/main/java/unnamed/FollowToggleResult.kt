package unnamed

import com.dralarix.database.model.user.User

/** The outcome of a follow button tap: success, the user as it was before, its list position. */
data class FollowToggleResult(val isSuccess: Boolean, val user: User, val position: Int)

/** Sends a follow action: its url, the user as it was before, its list position. */
typealias FollowAction = (String, User, Int) -> Unit
