/*
 * Holds one notification decoded with kotlinx.serialization, where type, date and actor must be
 * present and every other field takes its default when its JSON key is missing.
 */
package com.dralarix.database.model.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArrivedNotification(
    val type: Int,
    val text: String? =null,
    val date: Long,
    val comment: String? =null,
    @SerialName("user_id") val selfUserId: Long = 0,
    @SerialName("post_id") val postId: Long? = null,
    val message: String? = null,
    val actor: NotificationActor,
) {
    // Serialized, but not part of equals/hashCode/toString/copy
    var id: Int = 0
    /**
     * Nested post and story payloads stay null when the notification carries neither.
     */
    @SerialName("post")
    var postArrivedNotification: PostArrivedNotification? = null
    @SerialName("story")
    var storyArrivedNotification: StoryArrivedNotification? = null
    @SerialName("story_id") var storyId: Long? = null
}
