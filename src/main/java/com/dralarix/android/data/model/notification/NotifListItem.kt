package com.dralarix.android.data.model.notification

/**
 * A row of the notification list: a notification, or an ad slot.
 */
sealed class NotifListItem {
    abstract val id: Long

    data class NotifItem(val notif: Notification) : NotifListItem() {
        override val id get() = notif.id
    }

    data class AdItem(override val id: Long) : NotifListItem()
}
