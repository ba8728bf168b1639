package com.dralarix.android.data.model.post.upload

import com.google.gson.annotations.SerializedName

/**
 * A new post made of already uploaded slides; mainSlideVideoId is -1 when the post has no video.
 */
data class PostSlideObject(
    @SerializedName("main_slide_image")
    val mainSlideImageId: Long,
    @SerializedName("main_slide_video")
    val mainSlideVideoId: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("category")
    val category: Int?,
    @SerializedName("is_comment_disabled")
    val isCommentDisabled: Boolean,
    @SerializedName("slides")
    val slidesIds: ArrayList<Long>
)
