/*
 * Carries extra user data; visitedAt is kept as an unparsed string.
 */
package com.dralarix.android.data.model.user

data class UserAdditionalData(
    val visitedAt : String?
)
