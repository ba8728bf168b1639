/*
 * Two independent boolean flags, one for posts and one for stories.
 */
package com.dralarix.android.data.model.user

data class MuteUserModel(
    val post: Boolean,
    val story: Boolean
)
