/*
 * A story highlight: its id, title, cover image, owner and the stories it holds, each field with
 * an empty or null default.
 */
package com.dralarix.android.data.model.story.highlight

import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.database.model.user.User

data class Highlight(
    val id: Long = 0L,
    val title: String? = null,
    val image: String? = null,
    val user: User? = null,
    val items: List<StoryItem> = emptyList()
)
