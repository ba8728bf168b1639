package com.dralarix.android.util.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import unnamed.DirectActionsHandler

/**
 * Receives the push messages of the token FCMRegistrationIntentService registers; each one is
 * shown as a notification.
 */
class FCMMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        DirectActionsHandler.INSTANCE.showNotification(this, remoteMessage.data)
    }
}
