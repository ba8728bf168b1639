/*
 * Holds a post awaiting upload: its title, description, category and comment setting, optional
 * image data, and video path, size, duration and trim positions that stay mutable.
 */
package com.dralarix.android.data.model.local

data class PostToUpload(
    val title: String,
    val description: String,
    val category: String,
    val isCommentDisabled: Boolean = false,
    val imagePath: String?,
    var videoPath: String? = null,
    var videoSize: String? = null,
    var videoDuration: Long? = null,
    var videoStartPosition: Long? = null,
    var videoEndPosition: Long? = null,
    val videoUri: String? = null,
    val imageUri: String? = null,
)
