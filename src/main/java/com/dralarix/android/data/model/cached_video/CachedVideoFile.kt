/*
 * Wraps a list of CachedVideo entries under the JSON key "files" for Gson.
 */
package com.dralarix.android.data.model.cached_video

import com.google.gson.annotations.SerializedName

data class CachedVideoFile(
    @SerializedName("files")
    var cachedVideoList: List<CachedVideo>
)
