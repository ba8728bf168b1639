package com.dralarix.android.video_editor

/**
 * Holds a post's upload fields; video fields are mutable and nullable so they can be filled in
 * after construction.
 */
data class PostToUpload(
    val title: String,
    val description: String,
    val category: String,
    val isCommentDisabled: Boolean = false,
    val imagePath:String,

    var videoPath:String? = null,
    var videoSize:String? = null,
    var videoDuration:Long? = null,

    var videoStartPosition:Long? = null,
    var videoEndPosition:Long? = null

)
