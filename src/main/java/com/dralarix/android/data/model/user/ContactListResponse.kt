/*
 * Wraps a list of database User entities in one data object.
 */
package com.dralarix.android.data.model.user

import com.dralarix.database.model.user.User

data class ContactListResponse(
    val users: List<User>
)
