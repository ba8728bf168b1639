/*
 * Holds one report reason: a numeric id, a title and an entity string.
 */
package com.dralarix.database.model.post

data class ReportReason(
    val id: Int,
    val title: String,
    val entity: String,
)
