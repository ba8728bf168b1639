package com.dralarix.android.data.model.comment

import com.google.gson.annotations.SerializedName

/**
 * The body of a comment like or unlike: the comment's id.
 */
class CommentLike(@SerializedName("comment") val comment: Long)
