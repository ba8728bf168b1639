/*
 * Body naming a collection and a post to add or remove.
 */
package com.dralarix.android.data.model.collection

data class AddRemovePostCollectionBody(
    val collectionId: Long,
    val postId: Long
)
