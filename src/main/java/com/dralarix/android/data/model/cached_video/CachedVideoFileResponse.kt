package com.dralarix.android.data.model.cached_video

import unnamed.qb5

/**
 * Total gift is Long while each item's gift is Int, so the total can exceed Int range.
 */
data class CachedVideoFileResponse(
    @qb5("files")
    var cachedVideoList: List<CachedVideoResponse>,
    @qb5("total_gift")
    var totalGift: Long
)
