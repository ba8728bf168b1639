/*
 * Wraps a list of report reasons under an objects field.
 */
package com.dralarix.database.model.post

data class ReportReasonResponse(
    val objects: List<ReportReason>,
)
