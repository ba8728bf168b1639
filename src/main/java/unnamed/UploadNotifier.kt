/*
 * Shows upload progress as a single notification under notificationId, on a low-importance channel
 * that init creates on Android O and later. One builder is reused, so each show call overwrites
 * only the fields it sets and keeps the rest from earlier calls. For example, the progress bar
 * stays as it was, because showErrorNotification never changes it. The thumbnail bitmap is loaded
 * once and cached, so later calls ignore a different uri. Each show call updates the builder first
 * and returns without posting when POST_NOTIFICATIONS is not granted.
 */
package unnamed

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dralarix.android.R

class UploadNotifier(val context: Context, private val notificationId: Int) {

    // Initialize builder with basic properties
    private var builder = NotificationCompat.Builder(context, UPLOAD_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_notification_small)  // Set a default small icon
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Holds the first thumbnail that decoded; every show call reads it for the big picture and the
     * big large icon.
     */
    private var cachedBitmap: Bitmap? = null
    init {
        createChannel()
    }
    companion object {
        private const val UPLOAD_CHANNEL_ID = "upload_channel"
    }

    /**
     * Removes the notification posted under notificationId; the builder and the cached bitmap
     * remain for later show calls.
     */
    fun cancel() {
        notificationManager.cancel(notificationId)
    }

    /**
     * Runs from init, before any show call posts to UPLOAD_CHANNEL_ID; below Android O no channel
     * is created.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Upload Channel"
            val description = "Channel for upload notifications"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(UPLOAD_CHANNEL_ID, name, importance)
            channel.description = description

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun loadBitmap(thumbnailUri: Uri?): Bitmap? {
        if (cachedBitmap != null) return cachedBitmap
        return try {
            val inputStream = thumbnailUri?.let { context.contentResolver.openInputStream(it) }
            val bitmap = BitmapFactory.decodeStream(inputStream)
            cachedBitmap = bitmap
            if (bitmap != null) return bitmap
            // Fall back to a frame of the video when the uri is not a decodable image
            val frame = thumbnailUri?.let { UploadMediaProcessor.extractVideoFrame(context, it) }
            cachedBitmap = frame
            frame
        } catch (e: Exception) {
            e.printStackTrace()
            // Load default icon if the bitmap decoding fails
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_baseline_post_copy_24)
        }
    }

    fun showStartingNotification(mContext: Context, thumbnailUri: Uri?) {
        // A max of zero with indeterminate set shows a moving bar while no progress has been
        // reported.
        builder.setContentTitle(mContext.getString(R.string.starting_upload))
            .setContentText(mContext.getString(R.string.starting_upload))
            .setLargeIcon(loadBitmap(thumbnailUri))
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(cachedBitmap).bigLargeIcon(cachedBitmap))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setProgress(0, 0, true)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, builder.build())
    }

    fun showErrorNotification(mContext: Context, thumbnailUri: Uri?) {
        cachedBitmap = loadBitmap(thumbnailUri)
        builder.setContentTitle(mContext.getString(R.string.no_internet_connection))
            .setContentText(mContext.getString(R.string.error_general_note))
            .setLargeIcon(cachedBitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(cachedBitmap).bigLargeIcon(cachedBitmap))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, builder.build())
    }

    fun showFinishedNotification(mContext: Context, thumbnailUri: Uri?) {
        // A full bar, 100 of 100, marks the upload as complete.
        builder.setContentTitle(mContext.getString(R.string.uploaded_finish))
            .setContentText(mContext.getString(R.string.uploaded_finish))
            .setLargeIcon(loadBitmap(thumbnailUri))
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(cachedBitmap).bigLargeIcon(cachedBitmap))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT).setProgress(100, 100, false)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * progressPercent is measured against a max of 100, so 40, for example, shows the bar
     * two-fifths full.
     */
    fun showWaitingNotification(mContext: Context, progressPercent: Int, thumbnailUri: Uri?) {
        builder.setContentTitle(mContext.getString(R.string.wait_for_finish_upload))
            .setContentText(mContext.getString(R.string.wait_for_finish_upload))
            .setLargeIcon(loadBitmap(thumbnailUri))
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(cachedBitmap).bigLargeIcon(cachedBitmap))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setProgress(100, progressPercent, false)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(notificationId, builder.build())
    }

    fun showMessageNotification(mContext: Context, thumbnailUri: Uri?, message: String) {
        builder.setContentTitle(message)
            .setContentText(message)
            .setLargeIcon(loadBitmap(thumbnailUri))
            .setProgress(100, 100, false)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(cachedBitmap).bigLargeIcon(cachedBitmap))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Posts through a manager built from mContext but under the same notificationId, so it
        // replaces the current upload notification.
        NotificationManagerCompat.from(mContext).notify(notificationId, builder.build())
    }


}
