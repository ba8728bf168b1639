package com.dralarix.android.data.model.story.highlight

/** A new or edited highlight: the story it starts from or its cover image, the story ids and the title. */
data class CreateHighlightModel(
    val storyId: Long?,
    val image: String?,
    val items: List<Any>?,
    val title: String
)
