/*
 * Describes who triggered a notification; id, avatar and username must be present in the JSON,
 * while profile_name may be absent.
 */
package com.dralarix.database.model.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationActor(val id: Long, val avatar: String, val username: String) {
    // Serialized, but not part of equals/hashCode/toString/copy
    @SerialName("profile_name") var profileName: String? = null
}
