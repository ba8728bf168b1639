/*
 * Pairs an optional API link with a web link declared non-null.
 */
package com.dralarix.database.model.post

data class Permalink(
    val api: String?,
    val web: String,
)
