/*
 * Holds the `FirebaseMessaging` instance for a `MessagingTasks` completion listener; this class
 * declares no other members.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenCallback implements MessagingTasks.OnCompleteListener {
    public final FirebaseMessaging messaging;

    public FirebaseTokenCallback(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
