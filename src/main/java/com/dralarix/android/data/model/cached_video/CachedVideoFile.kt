package com.dralarix.android.data.model.cached_video

import unnamed.qb5

/**
 * Uses the same "files" key as CachedVideoFileResponse, but holds CachedVideo items; the list is
 * reassignable.
 */
data class CachedVideoFile(
    @qb5("files")
    var cachedVideoList: List<CachedVideo>
)
