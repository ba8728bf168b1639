/*
 * Holds optional related tags, mapped from related_tags, defaulting to null.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName

data class TopNavigation(
    @SerializedName("related_tags")
    val relatedTags: List<String>? = null
)
