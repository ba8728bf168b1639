/*
 * Sealed stream entries hold either a post or an affiliate.
 */
package com.dralarix.database.model.post

sealed class Stream {
    abstract val id: Long

    data class PostItem(val post: Post) : Stream() {
        override val id: Long = post.id
    }

    data class AffiliateItem(val affiliate: Affiliate) : Stream() {
        /**
         * Every affiliate item reports -1, so affiliate ids are never unique.
         */
        override val id: Long = -1
    }
}
