/*
 * Immutable record linking a story, its owner and a viewer with a seen flag.
 */
package com.dralarix.android.data.model.story.seen_story

data class StorySeenStatusResponse(
    val created_at: String,
    val id: Int,
    val seen: Boolean,
    val story_id: Int,
    val story_user_id: Int,
    val user_id: Int
)
