package com.dralarix.android.data.model

import com.dralarix.database.model.post.Affiliate
import com.dralarix.database.model.post.Meta
import com.dralarix.database.model.post.Post

/**
 * A page of a post stream: its posts, the affiliate items to mix in, the paging meta, and the post
 * the stream is related to, if any.
 */
data class ListResponse(
    val affiliate: List<Affiliate>?,
    val meta: Meta,
    var objects: List<Post>,
    val post: Post?
)
