/*
 * Serializable user carrying only a mutable username; NewNotification uses it as actor.
 */
package com.dralarix.android.data.model.notification

import kotlinx.serialization.Serializable

@Serializable
class NewUser(
    var username: String
)
