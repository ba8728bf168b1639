/*
 * Starts FCMMessagingService with a messaging-event intent whose "notification" extra holds a JSON
 * message, then inspects the notification it posts. The main looper is idled after startCommand so
 * that work the service posts to the main thread runs before NotificationManager is read. The
 * notification is fetched by an id equal to the JSON "date" value. Its title must be the actor's
 * username and its text the message text.
 */
package com.dralarix.android.util.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {
    @Test
    public void pushMessageShowsNotification() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent message = new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("notification",
                "{\"type\":2,\"text\":\"liked your post\",\"date\":1700000000,\"post_id\":5,"
                        + "\"actor\":{\"id\":7,\"avatar\":\"http://127.0.0.1:9/a.jpg\",\"username\":\"sara\"}}");
        // startCommand takes the flags first (0) and the start id second (1).
        Robolectric.buildService(FCMMessagingService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's getNotification returns null for an id that was never posted, so the
        // assertions below fail with a NullPointerException if the service posts under any id
        // other than the "date" value.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1700000000);
        assertEquals("sara", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("liked your post", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
