/*
 * Turns a DownloadManager broadcast into a status notification. onReceive looks up the download by
 * the id in the intent extras and reads its status and title. For a finished download it wraps the
 * local file in a FileProvider URI and builds a view intent with a MIME type guessed from the
 * extension. A failed download gets an error notification, and any other state is only logged.
 * showNotification makes sure the shared channel exists on Android 8 and later, then posts under
 * the download id.
 */
package com.dralarix.android.receivers;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.dralarix.android.R;

import java.io.File;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    /**
     * Used both as the builder's channel id and as the id and name of the channel created below,
     * so the two must match.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // "extra_download_id" is the key DownloadManager puts the finished download's id under.
        Long id = extras.getLong("extra_download_id");
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(extras.getLong("extra_download_id"));
        // The cursor holds at most the one row that matches this id and is closed in the finally
        // block below. If there is no row, nothing is shown.
        Cursor c = mgr.query(q);
        try {
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // COLUMN_LOCAL_URI is a file URI string; its path is turned back into a File for
                // FileProvider.
                Uri uri = Uri.parse(fileUri);

                // The long id is narrowed to an int and used as the notification id, for example
                // 42L becomes 42, so a later notification for the same download replaces the
                // earlier one.
                int downloadId = (id == null ? (Integer) null : id.intValue());
                File finalFile = new File(uri.getPath());
                // The authority must match a provider declared in the manifest, and getUriForFile
                // throws if the file lies outside that provider's configured paths.
                Uri apkURI = FileProvider.getUriForFile(context, "com.dralarix.android.fileprovider", finalFile);

                Intent openFileIntent = new Intent();
                openFileIntent.setAction(Intent.ACTION_VIEW);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String mimeType;
                if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(apkURI.toString()))) {
                    mimeType = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkURI.toString()));
                } else {
                    mimeType = "*/*";
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the app that handles the view intent temporary read access to the content
                // URI; without it the viewer could not open the file.
                openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFileIntent.setDataAndType(apkURI, mimeType);
                // The download title is inserted into the localized content string with
                // String.format.
                showNotification(context,
                        openFileIntent,
                        String.format(context.getString(R.string.notification_download_done_content), title),
                        downloadId,
                        R.mipmap.ic_download,
                        R.string.notification_download_done_title,
                        R.string.notification_download_done_ticker);
            }
            // Failure notifications carry an intent with no action or data; only the title and
            // error strings tell the user what happened.
            if (status == DownloadManager.STATUS_FAILED) {
                String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                int downloadId = (id == null ? (Integer) null : id.intValue());
                Intent openFileIntent = new Intent();
                showNotification(context,
                        openFileIntent,
                        title,
                        downloadId,
                        R.mipmap.ic_download,
                        R.string.notification_download_error_title,
                        R.string.notification_download_error_ticker);
            }
            // Paused, pending and running downloads produce only log lines and no notification.
            if (status == DownloadManager.STATUS_PAUSED) {
                Log.e("download", "is paused");
            }
            if (status == DownloadManager.STATUS_PENDING) {
                Log.e("download", "is pending");
            }
            if (status == DownloadManager.STATUS_RUNNING) {
                Log.e("download", "is running");
            }
        }
        } finally {
            c.close();
        }
    }

    public void showNotification(Context context,
                                 Intent intent,
                                 String message,
                                 int notificationId,
                                 int icon,
                                 int title,
                                 int ticker) {

        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused and has its extras replaced rather than a new one being made.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(context.getString(title));
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(context.getString(ticker));
        notificationBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. The channel is re-registered before every
        // post, which does nothing harmful when a channel with this id already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.createChannel(notificationManager);
        }
        // Posting with an id already in use updates that notification instead of adding a new one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * Registers the "notification" channel at default importance with a blue light; on a repeat
     * call Android keeps the existing channel's importance.
     */
    private void createChannel(NotificationManager notificationManager) {
        String description = "Notifications for download status";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel mChannel =
                new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);

        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(mChannel);
    }

}
