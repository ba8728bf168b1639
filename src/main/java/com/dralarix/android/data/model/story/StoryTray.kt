package com.dralarix.android.data.model.story

import com.dralarix.database.model.user.User

/** The story tray: one Story per user; user is the owner when the tray is one user's. */
data class StoryTray(
    val tray: List<Story> = emptyList(),
    val user: User? = null
)
