/*
 * Carries a story notification's payload: optional image, video, video thumbnail and user id.
 */
package com.dralarix.database.model.notification

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a payload missing keys still deserializes.
 */
@Serializable
data class StoryArrivedNotification(
    @SerializedName("image")
    val image: String?= null,

    @SerializedName("user_id")
    val userId: Int? = null,

    @SerializedName("video")
    val video: String? = null,

    @SerializedName("video_thumb")
    val videoThumb: String? = null,

)
