/*
 * Describes one slide tied to a post by postId; only fileUrl is mutable.
 */
package com.dralarix.database.model.post

data class Slide(
    val id: Long,
    val postId: Long,
    var fileUrl: String,
    val dimension: String,
    val duration: Int?,
    val contentType: ContentType,
    val images: PostImage
)
