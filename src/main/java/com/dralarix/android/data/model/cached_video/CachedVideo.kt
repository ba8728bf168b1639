package com.dralarix.android.data.model.cached_video

import unnamed.qb5

/**
 * Size and upload size have no defaults here, so every constructor call must supply both.
 */
data class CachedVideo(
    @qb5("url")
    val url: String,
    @qb5("size")
    val size: Long,
    @qb5("upload_size")
    val uploadSize: Long
)
