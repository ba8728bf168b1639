package com.dralarix.android.ui.iab

import java.io.Serializable

/** The user a credit purchase is for (null: the signed-in user). */
data class UserPayment(val id: Long? = null, val username: String? = null) : Serializable
