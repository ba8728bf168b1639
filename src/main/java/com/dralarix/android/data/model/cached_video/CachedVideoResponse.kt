package com.dralarix.android.data.model.cached_video

import unnamed.qb5

/**
 * Size and upload size default to 0 when a constructor call leaves them out.
 */
data class CachedVideoResponse(
    @qb5("uid")
    val uId: String,
    @qb5("url")
    val url: String,
    @qb5("gift")
    val gift: Int,
    @qb5("size")
    val size: Long = 0,
    @qb5("upload_size")
    val uploadSize: Long = 0
)
