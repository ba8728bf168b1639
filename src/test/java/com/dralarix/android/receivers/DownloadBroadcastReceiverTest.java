/*
 * Enqueues a download through Robolectric's DownloadManager shadow, marks it successful and
 * broadcasts its completion, then inspects the notification posted under the download id. Its
 * content intent must view the file through a content URI from the app's FileProvider, granting
 * read permission and nothing else.
 */
package com.dralarix.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadBroadcastReceiverTest {
    @Test
    public void finishedDownloadNotificationOpensFile() {
        Application app = ApplicationProvider.getApplicationContext();
        // The path under external storage reappears after the provider's external root in the
        // expected content URI.
        File file = new File(Environment.getExternalStorageDirectory(), "DralarixApp/Dralarix/post.jpg");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/post.jpg"))
                .setTitle("post.jpg")
                .setDestinationUri(Uri.fromFile(file));
        long id = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The status is set on the same request after enqueue, so the receiver finds the download
        // finished.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        // The notification id is the download id cast to int.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) id);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.dralarix.android.fileprovider/external/DralarixApp/Dralarix/post.jpg", open.getData().toString());
        // assertEquals on the whole flag set means read permission must be the only flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags());
    }
}
