package com.dralarix.android.data.model.story

import com.dralarix.android.data.model.story.post_to_story.MetaData
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.user.User

/** One story (an image or a video) with its owner, seen mark, viewer count and post-to-story metadata. */
data class StoryItem(
    val id: Long = 0L,
    val user: User? = null,
    val image: String? = null,
    val video: String? = null,
    val contentType: ContentType? = null,
    val createdAt: String = "",
    var seen: Boolean = false,
    var viewCount: Int = 0,
    val metaData: MetaData? = null,
    val highlights: List<Long>? = null
)
