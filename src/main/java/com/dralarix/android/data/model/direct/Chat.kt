package com.dralarix.android.data.model.direct

import com.dralarix.database.model.user.User

/** One dialog of the inbox. */
data class Chat(
    val id: String = "",
    val participant: User = User(),
    val last_message: String? = null,
    val lastMessageAt: String? = null,
    val unread_count: Int = 0,
    var is_muted: Boolean = false,
    val storyState: Int = 0
)
