package com.dralarix.android.data.model.story

import com.dralarix.android.data.model.story.highlight.Highlight

/** A highlight's stories. */
data class HighLightTray(
    val tray: List<StoryItem> = emptyList(),
    val highlight: Highlight? = null
)
