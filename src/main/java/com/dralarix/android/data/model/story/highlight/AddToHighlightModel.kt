/*
 * Pairs a highlight id with the id of a story to add to it.
 */
package com.dralarix.android.data.model.story.highlight

data class AddToHighlightModel(
    val highlightId: Long,
    val storyId: Long
)
