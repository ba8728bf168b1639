/*
 * Holds a user's post collection: owner, item count, latest posts and timestamps.
 */
package com.dralarix.database.model.collection

import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import java.util.Date

/**
 * Only title and updatedAtttttt are mutable; updatedAtttttt starts null unless passed.
 */
data class Collection(
    val id: Long,
    var title: String,
    val description: String?,
    val slug: String,
    val isPrivate: Boolean,
    val userId: Long,
    val user: User,
    val countItems: Int,
    val latest: List<Post>,
    val createdAt: Date,
    var updatedAtttttt: Date? = null
)
