/*
 * showStartNotification fills both RemoteViews with the text and thumbnail, saves a new id and
 * posts progress 0. buildNotification then turns the shared layouts into a notification for any
 * progress value, and the caller posts it under that id. showFinishedNotification ends the saved
 * id, while showFailedNotification ends whichever id it is given. The layouts are kept between
 * calls, so anything set on them carries into every later notification this helper builds.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.dralarix.android.R

/**
 * The older upload worker's notification (UploaderWorker): one notification per upload, showing
 * the main media's thumbnail, a text and the progress in a large and a small layout.
 */
class NotificationHelper(val context: Context) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Stays 0 until showStartNotification runs; each later start overwrites it.
     */
    var notificationId = 0
    /**
     * Both layouts use the same resource. Actions added to a RemoteViews build up, so the text and
     * thumbnail set at start are still there in later progress builds.
     */
    val largeNotificationLayout = RemoteViews(context.packageName, R.layout.upload_notification)
    val smallNotificationLayout = RemoteViews(context.packageName, R.layout.upload_notification)

    init {
        // Notification channels exist only from API 26 on. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Upload Channel", NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    /**
     * Progress runs from 0 to 100 and is never indeterminate. setOnlyAlertOnce keeps repeated
     * updates under the same id from alerting the user again.
     */
    fun buildNotification(progress: Int, icon: Int): Notification {
        largeNotificationLayout.setProgressBar(R.id.uploadProgress, 100, progress, false)
        smallNotificationLayout.setProgressBar(R.id.uploadProgress, 100, progress, false)
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setCustomContentView(smallNotificationLayout)
            .setCustomBigContentView(largeNotificationLayout)
            .setOnlyAlertOnce(true)
            .build()
    }

    /** Shows the start of an upload with a thumbnail of the picture at uri; returns the notification's id. */
    fun showStartNotification(uri: Uri, message: String): Int {
        // The current time in milliseconds truncated to Int, so it can be negative. Two starts in
        // the same millisecond would share an id.
        notificationId = System.currentTimeMillis().toInt()
        val iconSize = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        // Any failure while opening or decoding the stream gives a null thumbnail.
        // extractThumbnail center-crops the image to a square the size of the platform's large
        // icon.
        val thumb = runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let { ThumbnailUtils.extractThumbnail(it, iconSize, iconSize) } }.getOrNull()
        for (layout in listOf(largeNotificationLayout, smallNotificationLayout)) {
            layout.setTextViewText(R.id.titleTxt, message)
            // When the thumbnail is null, the image set by an earlier start on this helper, if
            // there was one, stays in the layouts.
            thumb?.let { layout.setImageViewBitmap(R.id.thumbImage, it) }
        }
        notificationManager.notify(notificationId, buildNotification(0, android.R.drawable.stat_sys_upload))
        return notificationId
    }

    /**
     * Uses the id saved by the latest start, or 0 if nothing has been started.
     */
    fun showFinishedNotification(message: String) = showEnd(notificationId, message, android.R.drawable.stat_sys_upload_done)

    /**
     * Takes an explicit id, so it can end a notification other than the latest one.
     */
    fun showFailedNotification(id: Int, message: String) = showEnd(id, message, android.R.drawable.stat_notify_error)

    private fun showEnd(id: Int, message: String, icon: Int) {
        largeNotificationLayout.setTextViewText(R.id.titleTxt, message)
        smallNotificationLayout.setTextViewText(R.id.titleTxt, message)
        // Both end states replace the notification under that id with a full bar and the given
        // icon.
        notificationManager.notify(id, buildNotification(100, icon))
    }

    companion object {
        private const val CHANNEL_ID = "upload_channel"
    }
}
