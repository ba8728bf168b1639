/*
 * Gson-mapped per-video result carrying uid, url, gift and both sizes.
 */
package com.dralarix.android.data.model.cached_video

import com.google.gson.annotations.SerializedName

data class CachedVideoResponse(
    @SerializedName("uid")
    val uId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("gift")
    val gift: Int,
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("upload_size")
    val uploadSize: Long = 0
)
