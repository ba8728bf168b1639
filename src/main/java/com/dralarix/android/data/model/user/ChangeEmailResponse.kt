/*
 * Pairs a message string with the email value returned alongside it.
 */
package com.dralarix.android.data.model.user

data class ChangeEmailResponse(
    val msg: String,
    val email: String
)
