/*
 * Gson-mapped record of one cached video's url, total size and uploaded size.
 */
package com.dralarix.android.data.model.cached_video

import com.google.gson.annotations.SerializedName

data class CachedVideo(
    @SerializedName("url")
    val url: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("upload_size")
    val uploadSize: Long
)
