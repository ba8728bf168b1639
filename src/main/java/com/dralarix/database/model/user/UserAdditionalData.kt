/*
 * Holds extra user data made of one optional visit-time string.
 */
package com.dralarix.database.model.user

data class UserAdditionalData(
    val visitedAt:String?
)
