/*
 * Hashtag suggestion whose count Gson reads from the JSON doc_count field.
 */
package com.dralarix.wismediaeditor.data.model.hashtag

import com.google.gson.annotations.SerializedName

data class HashtagSuggest(
    val key: String,
    @SerializedName("doc_count")
    val docCount: Int
)
