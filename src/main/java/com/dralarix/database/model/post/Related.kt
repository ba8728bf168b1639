/*
 * Wraps one nullable posts value held as a string, not a list.
 */
package com.dralarix.database.model.post

data class Related(
    val posts: String?,
)
