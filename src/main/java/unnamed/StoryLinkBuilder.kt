package unnamed

import android.os.Bundle
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User

/**
 * Builds the tracking part appended to a follow request or a deep link: where the action came from
 * (utm_source) and the user and post it was about. A screen opened from another one passes on the
 * come_from it was given.
 */
class StoryLinkBuilder(private val arguments: Bundle?) {

    fun buildUrl(comeFrom: String, user: User?, source: Post?): String {
        val from = arguments?.getString("come_from")?.let { "$comeFrom:$it" } ?: comeFrom
        return "&utm_source=$from" + (user?.id?.let { "&utm_uid=$it" } ?: "") + (source?.let { "&utm_pid=${it.id}" } ?: "")
    }

    fun build(post: Post, comeFrom: String): String = buildUrl(comeFrom, post.user, post)

    /** A post link's tracking part: the post and the user the notification was for. */
    fun buildPostLink(post: Post?, userId: Long?, comeFrom: String): String =
        buildUrl(comeFrom, null, post) + (userId?.let { "&utm_uid=$it" } ?: "")

    fun buildUserLink(comeFrom: String, user: User): String = buildUrl(comeFrom, user, null)

    /** A story's follow link: also the story item and whether it was seen. */
    fun buildLink(comeFrom: String, user: User?, storyItem: StoryItem? = null, storyViewed: Boolean = false): String =
        buildUrl(comeFrom, user, null) + (storyItem?.let { "&utm_sid=${it.id}&utm_is_seen=$storyViewed" } ?: "")
}

/** The URL without the tracking part a StoryLinkBuilder appended. */
fun String.removeUtmSource(): String = substringBefore("&utm_source=")
