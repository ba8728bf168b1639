/*
 * Holds an image's nullable width and height and its url; url defaults to an empty string, not
 * null.
 */
package com.dralarix.database.model.post

data class Image(
    val height: Int?,
    var url: String? = "",
    val width: Int?
)
