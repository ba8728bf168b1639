package com.dralarix.android.data.model.story

import com.dralarix.database.model.user.User

/** One user's stories in the tray: the user, the items and whether all are seen. */
data class Story(
    val id: Long = 0L,
    val user: User? = null,
    val items: List<StoryItem> = emptyList(),
    var seen: Boolean = false,
    val isPromoted: Boolean = false
)
