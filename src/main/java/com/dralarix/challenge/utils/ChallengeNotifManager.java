/*
 * Builds and posts app notifications in two forms: a plain text one, and one that adds a picture
 * downloaded from a URL. Both show methods set up a NotificationCompat builder on the
 * "notification" channel and wrap the caller's Intent in a PendingIntent. On Android O or later
 * they register that channel before calling notify. Each form uses one fixed number as both its
 * notification ID and its request code, so a new notification of the same form replaces the one
 * still shown.
 */
package com.dralarix.challenge.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.dralarix.android.R;
import com.dralarix.android.networks.ServerOverride;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChallengeNotifManager {

    /**
     * Each constant serves as both the notification ID and the PendingIntent request code; the two
     * values differ, so one big and one small notification can be shown at the same time.
     */
    public static final int ID_BIG_NOTIFICATION = 234;
    public static final int ID_SMALL_NOTIFICATION = 235;

    private Context mCtx;

    public ChallengeNotifManager(Context mCtx) {
        this.mCtx = mCtx;
    }


    //The method will show a big notification with an image
    //parameters are title for message title, message for message text, url of the big image and an intent that will open
    //when you will tap on the notification
    public void showBigNotification(String title, String message, String url, Intent intent) {
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code and puts
        // the new intent's extras into it, so a tap opens the extras of the most recent call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, ID_BIG_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary gets the message with its HTML markup removed, while setContentText below
        // receives the raw string.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        // The picture is downloaded on the calling thread, so this method blocks until the fetch
        // ends; a failed fetch passes a null bitmap.
        bigPictureStyle.bigPicture(getBitmapFromURL(url));

        // This channel ID must equal the one created in createChannel for the notification to be
        // posted on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, "notification");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentIntent(resultPendingIntent);
        builder.setContentTitle(title);
        builder.setStyle(bigPictureStyle);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher));
        builder.setContentText(message);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs on every call; creating a channel whose ID already exists changes at most its name
        // and description, not its other settings.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) createChannel(notificationManager);


        notificationManager.notify(ID_BIG_NOTIFICATION, notification);
    }


    //The method will display the notification
    //It is similar to the above method

    public void showSmallNotification(String title, String message, Intent intent) {

        // Uses the same request-code scheme as the big form, but with ID_SMALL_NOTIFICATION, so
        // the two forms keep separate PendingIntents.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, ID_SMALL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, "notification");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentIntent(resultPendingIntent);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentText(message);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) createChannel(notificationManager);

        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }


    @TargetApi(26)
    private void createChannel(NotificationManager notificationManager) {
        String name = "notification";
        // IMPORTANCE_DEFAULT makes a sound but does not pop up; once the channel exists,
        // re-creating it cannot raise this importance.
        @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel("notification", name, NotificationManager.IMPORTANCE_DEFAULT);

        // Configure the notification channel.
        mChannel.setDescription("Notifications for download status");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        notificationManager.createNotificationChannel(mChannel);

    }

    /**
     * the method is fetching bitmap image using the image url
     *
     * @param strURL image url
     * @return bitmap file
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            // The raw URL is first passed through ServerOverride.rewrite; a malformed result
            // throws MalformedURLException, which is an IOException, so it also returns null.
            URL url = new URL(ServerOverride.rewrite(strURL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The nested finally blocks close the stream first and then disconnect, whether
            // decoding returns or throws.
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // decodeStream returns null for data it cannot decode, and the caller cannot
                    // tell that apart from a failed download.
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
