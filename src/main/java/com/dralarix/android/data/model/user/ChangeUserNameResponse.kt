/*
 * Pairs a message string with the username value returned alongside it.
 */
package com.dralarix.android.data.model.user

data class ChangeUserNameResponse(
    val msg: String,
    val username: String
)
