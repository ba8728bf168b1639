/*
 * Holds a like count and userAct value, both nullable Ints.
 */
package com.dralarix.database.model.post

data class LikeResponse(
    val cntLike: Int?,
    val userAct: Int?
)
