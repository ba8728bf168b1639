/*
 * Trend entry: a name plus optional post and like counts, each defaulting to null.
 */
package com.dralarix.wismediaeditor.data.model.hashtag

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson parses and writes Trend through TrendAdapter instead of its default reflective adapter.
 */
@JsonAdapter(TrendAdapter::class)
data class Trend(
    @SerializedName("key")
    val name: String,
    @SerializedName("doc_count")
    val postCount: Int? = null,
    @SerializedName("like_count")
    val likeCount: Int? = null,
)
