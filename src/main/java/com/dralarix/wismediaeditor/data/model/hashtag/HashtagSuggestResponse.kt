package com.dralarix.wismediaeditor.data.model.hashtag

/**
 * Wraps a list of HashtagSuggest entries under the hashtags field.
 */
data class HashtagSuggestResponse(
    val hashtags: List<HashtagSuggest>
)
