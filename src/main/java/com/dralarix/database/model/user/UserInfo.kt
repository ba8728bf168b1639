/*
 * Wraps a User with the status, message and profile returned alongside it.
 */
package com.dralarix.database.model.user

data class UserInfo(
    val message: String?,
    val newUser: Boolean?,
    val profile: Profile?,
    val status: Boolean?,
    val user: User
)
