package com.dralarix.android.data.model.story

import com.google.gson.annotations.SerializedName

/**
 * A new story from an uploaded file; metaData holds its pins as JSON, or null.
 */
data class UploadStory(
    @SerializedName("meta_data")
    val metaData: String?,
    @SerializedName("file_id")
    val fileId: Long
)
