/*
 * Immutable, trimmed view of a collection; description and image may be null.
 */
package com.dralarix.database.model.collection

data class CollectionPreview(
    val id: Long,
    val title: String,
    val description: String?,
    val image: String?,
    val isPrivate: Boolean
)
