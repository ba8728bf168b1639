/*
 * Holds one affiliate entry: nullable title, link and image plus non-null counters.
 */
package com.dralarix.database.model.post

data class Affiliate(
    val id: Long,
    val title: String?,
    val link: String?,
    val image: String?,
    val isIs_active: Boolean,
    val view_count: Int,
    val click_count: Int
)
