package com.dralarix.android.data.model.direct

import com.dralarix.database.model.user.User

/** The dialog a chat screen opens (its link's `chat` argument, as JSON). */
data class DialogChat(
    val user_id: Long,
    var guid: String,
    val title: String = "",
    val is_muted: Boolean = false,
    val is_official: Boolean = false,
    val avatar: String? = null,
    val is_robot: Boolean = false,
    val participant: User? = null
)
