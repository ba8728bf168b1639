package com.dralarix.android.data.model.comment

/**
 * The body of a comment like or unlike.
 */
class CommentLike
