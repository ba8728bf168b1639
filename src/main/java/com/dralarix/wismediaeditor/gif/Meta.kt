/*
 * Paging data: page limit, next cursor, optional tags, total count.
 */
package com.dralarix.wismediaeditor.gif

data class Meta(
    val limit: Int,
    val next: String,
    val tags: List<Tag>?,
    val total_count: Int
)
