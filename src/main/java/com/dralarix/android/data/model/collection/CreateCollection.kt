/*
 * Body for a new collection: its privacy, its title and optional body text.
 */
package com.dralarix.android.data.model.collection

data class CreateCollection(
    val isPrivate: Boolean,
    val title: String,
    val body: String?
)
