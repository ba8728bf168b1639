/*
 * Gson response pairing CachedVideoResponse entries under "files" with a top-level "total_gift"
 * value.
 */
package com.dralarix.android.data.model.cached_video

import com.google.gson.annotations.SerializedName

data class CachedVideoFileResponse(
    @SerializedName("files")
    var cachedVideoList: List<CachedVideoResponse>,
    @SerializedName("total_gift")
    var totalGift: Long
)
