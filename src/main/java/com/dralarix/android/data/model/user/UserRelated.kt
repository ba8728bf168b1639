/*
 * Related counts for a user; posts is kept as a string.
 */
package com.dralarix.android.data.model.user

data class UserRelated(
    val posts: String?
)
