package com.dralarix.android.data.model.comment

/**
 * The answer to a comment like or unlike.
 */
class LikeCommentResponse
