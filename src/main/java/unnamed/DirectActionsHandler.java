/*
 * Turns a push payload into notifications on one channel. showNotification decodes the payload and
 * posts a plain notification at once. It then starts an avatar load on the main thread and gives
 * the load's target the builder, the manager and the same notification id. showActionNotification
 * posts a separate notification with an action button. Both build through builder, and every tap
 * and action leads to openNotifications.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.database.model.notification.ArrivedNotification;

import java.util.Map;

import kotlinx.serialization.json.Json;

/**
 * Shows a push message as a notification: the message's "notification" data is an
 * ArrivedNotification; its actor's avatar, once loaded, becomes the picture (NotificationIconTarget),
 * followed by the action notification. Taps open the notifications tab of MainActivity.
 */
public final class DirectActionsHandler {
    public static final DirectActionsHandler INSTANCE = new DirectActionsHandler();
    private static final String CHANNEL_ID = "push";

    public void showNotification(Context context, Map<String, String> data) {
        // If the "notification" entry is missing or is not valid JSON for ArrivedNotification,
        // this line throws and nothing is shown.
        ArrivedNotification notification = Json.Default.decodeFromString(ArrivedNotification.Companion.serializer(), data.get("notification"));
        String title = notification.getActor().getProfileName() != null ? notification.getActor().getProfileName() : notification.getActor().getUsername();
        String body = notification.getText() != null ? notification.getText() : "";
        String type = String.valueOf(notification.getType());
        // The id falls back in turn. With no post id and a story id of 40, itemId is 40. With
        // neither id, it is the actor's id.
        long itemId = notification.getPostId() != null ? notification.getPostId()
                : notification.getStoryId() != null ? notification.getStoryId() : notification.getActor().getId();
        // The date is narrowed to int, keeping only its low 32 bits. Two pushes with the same date
        // share an id, so the later one replaces the earlier.
        int notificationId = (int) notification.getDate();

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder builder = builder(context, title, body);
        // The notification is posted before the avatar loads, so it appears without waiting for
        // the image.
        manager.notify(notificationId, builder.build());
        // Glide loads on the main thread only.
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context.getApplicationContext()).asBitmap()
                .load(notification.getActor().getAvatar())
                .into(new NotificationIconTarget(builder, manager, notificationId, context, itemId, type, title, body, notification)));
    }

    public void showActionNotification(Context context, long itemId, NotificationManagerCompat manager, String type,
                                       String title, String body, long actorId) {
        NotificationCompat.Builder builder = builder(context, title, body);
        builder.addAction(R.mipmap.ic_launcher, context.getString(R.string.tab_notifications), openNotifications(context));
        // The id comes from the string type + itemId + actorId. The same type, item and actor give
        // the same id, so a repeat replaces the earlier notification instead of stacking.
        manager.notify((type + itemId + actorId).hashCode(), builder.build());
    }

    private NotificationCompat.Builder builder(Context context, String title, String body) {
        // Notification channels exist only from API 26. The channel is created again on every
        // builder call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).createNotificationChannel(
                    NotificationChannels.create(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(openNotifications(context));
    }

    private PendingIntent openNotifications(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.ACTIVE_TAB_KEY, 3);
        // NEW_TASK is needed because context may not be an Activity. CLEAR_TOP brings an existing
        // MainActivity forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT make each call return the same PendingIntent with
        // its extras refreshed. Newer Android versions require a mutability flag such as
        // FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
