package com.dralarix.android.data.model.story.post_to_story

import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.media.ViewInfoWithDimensionsForServer

/** A story's extras: the pinned post's frame and the placed links. */
data class MetaData(
    var pin: ArrayList<Pin>? = null,
    var links: List<ViewInfoWithDimensionsForServer>? = null
)
