/*
 * Wraps a user lookup reply: status, message, profile and the parsed User.
 */
package com.dralarix.android.data.model.user

data class UserInfo(
    val message: String?,
    val newUser: Boolean?,
    val profile: Profile?,
    val status: Boolean?,
    val user: User
)
