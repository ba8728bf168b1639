package unnamed

import com.dralarix.database.utils.UserSettings

/** The stream of the posts related to a post, on the given server. */
fun buildPostUrl(baseUrl: String, postId: Long) = "$baseUrl/v7/post/related/$postId/?token=${UserSettings.token}"
