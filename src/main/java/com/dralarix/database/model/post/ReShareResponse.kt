/*
 * Carries a status flag and a message, both declared non-null.
 */
package com.dralarix.database.model.post

data class ReShareResponse(
    val message: String,
    val status: Boolean
)
