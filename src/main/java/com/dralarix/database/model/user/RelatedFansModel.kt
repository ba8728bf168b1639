/*
 * Pairs a fan count with a list of related fan users, both optional.
 */
package com.dralarix.database.model.user

data class RelatedFansModel(
    val totalCounts: Int? = null,
    val relatedFans: List<User>? = null
)
