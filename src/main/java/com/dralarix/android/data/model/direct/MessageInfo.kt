package com.dralarix.android.data.model.direct

import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User

/** A message as the server sends it (history pages and the socket); type 1 is a chat message. */
data class MessageInfo(
    val id: Long = 0L,
    val user_id: Long? = null,
    val dialog_guid: String? = null,
    val message: Message = Message(),
    val reply: MessageInfo? = null,
    val post: Post? = null,
    val story: StoryItem? = null,
    val type: Int = 0,
    val user: User? = null,
    val created_at: String? = null,
    var created_at_timestamp: Long = 0L,
    var local_message_id: Long? = null,
    val seen: Boolean = false,
    var deliveryStatus: DeliveryStatus? = null,
    val is_mine: Boolean? = null,
    val to: Long? = null,
    val message_id: Long? = null
) {
    /** The date and the time of created_at as shown (AppUtils.toPersianDateTime). */
    @Transient var created_at_converted: Pair<String, String>? = null
}
