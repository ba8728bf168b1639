/*
 * Paging metadata: a limit, a next value, a total count and optional top navigation.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName

data class Meta(
    val limit: Int?,
    val next: String?,
    val totalCount: Int?,
    var nativeHashcode: String? = null,
    @SerializedName("top_navigation")
    val topNavigation: TopNavigation? = null,
)
