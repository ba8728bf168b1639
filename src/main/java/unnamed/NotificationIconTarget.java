/*
 * Receives an image loaded by Glide, attaches it as the expanded picture of a prepared
 * notification builder and posts the result under a fixed id. On newer platform versions it then
 * asks DirectActionsHandler for an extra action notification using the stored item id, type,
 * title, body and the actor of the arrived notification.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralarix.database.model.notification.ArrivedNotification;

/**
 * Custom target that shows the loaded image as the big picture and large icon of a notification
 * and then posts that notification.
 */
public final class NotificationIconTarget extends SimpleTarget {

  public final NotificationCompat.Builder builder;
  public final NotificationManagerCompat notificationManager;
  public final int notificationId;
  public final Context context;
  public final long itemId;
  public final String type;
  public final String title;
  public final String body;
  public final ArrivedNotification notification;

  public NotificationIconTarget(NotificationCompat.Builder notificationCompatBuilder, NotificationManagerCompat manager, int notificationId,
                                Context context, long itemId, String type, String title, String body, ArrivedNotification notification) {
    super();
    this.builder = notificationCompatBuilder;
    this.notificationManager = manager;
    this.notificationId = notificationId;
    this.context = context;
    this.itemId = itemId;
    this.type = type;
    this.title = title;
    this.body = body;
    this.notification = notification;
  }

  @Override
  public void onResourceReady(Object resource, Transition transition) {
    // Glide hands over an untyped resource; the cast means a non-Bitmap resource fails with
    // ClassCastException.
    onBitmapReady((Bitmap) resource, transition);
  }


  public void onBitmapReady(Bitmap resource, Transition glideAnimation) {
    Intrinsics.checkNotNullParameter(resource, "resource");
    // The same bitmap serves both as the big picture and as the large icon shown while the
    // notification is expanded.
    NotificationCompat.BigPictureStyle bigLargeIcon = new NotificationCompat.BigPictureStyle()
        .bigPicture(resource)
        .bigLargeIcon(resource);

    Intrinsics.checkNotNullExpressionValue(bigLargeIcon, "bigLargeIcon(...)");
    builder.setStyle(bigLargeIcon);
    Notification notification = builder.build();
    Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
    // Posting with the same notificationId replaces any notification already shown under that id.
    notificationManager.notify(notificationId, notification);

    // Runs only above API level N, that is from 25 on.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      // this.notification is the stored ArrivedNotification, not the local Notification just
      // built.
      DirectActionsHandler.INSTANCE.showActionNotification(context, itemId, notificationManager, type, title, body, this.notification.getActor().getId());
    }
  }
}
