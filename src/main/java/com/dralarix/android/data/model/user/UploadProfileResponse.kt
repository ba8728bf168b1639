package com.dralarix.android.data.model.user

import com.dralarix.database.model.user.User

/**
 * The answer to a profile sent with a new avatar: the user as the server now has it.
 */
data class UploadProfileResponse(val status: Boolean = false, val user: User? = null)
