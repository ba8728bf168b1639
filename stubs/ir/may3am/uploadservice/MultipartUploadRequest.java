/*
 * Stand-in for the maker's unserved uploadservice library: sends files and text fields as one
 * multipart/form-data request with OkHttp on a background thread, retrying failed connections
 * up to the set number of times. It shows its progress in a notification (when a
 * UploadNotificationConfig is set) and reports progress, completion (any HTTP response, with its
 * code and body) and errors by broadcast to UploadServiceBroadcastReceiver.
 */
package ir.may3am.uploadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.dralarix.android.networks.ServerOverride;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploadRequest {

    private static final String CHANNEL = "uploadservice";

    private final Context context;
    private final String uploadId;
    private final String serverUrl;
    private final List<MultipartUploadFile> files = new ArrayList<>();
    private final List<NameValue> parameters = new ArrayList<>();
    private String method = "POST";
    private int maxRetries;
    private UploadNotificationConfig notificationConfig;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        new URL(serverUrl);
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        files.add(new MultipartUploadFile(path, parameterName, null, null));
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new NameValue(name, value));
        return this;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public UploadNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public List<MultipartUploadFile> getFiles() {
        return files;
    }

    public List<NameValue> getParameters() {
        return parameters;
    }

    public String startUpload() {
        new Thread(this::upload, "upload-" + uploadId).start();
        return uploadId;
    }

    private void upload() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        long total = 0;
        for (NameValue parameter : parameters) {
            // A field without a value is left out.
            if (parameter.getValue() != null) {
                body.addFormDataPart(parameter.getName(), parameter.getValue());
            }
        }
        for (MultipartUploadFile file : files) {
            total += file.file.length();
            body.addFormDataPart(file.paramName, file.fileName,
                    RequestBody.create(file.file, MediaType.parse(file.contentType)));
        }
        Request request = new Request.Builder().url(serverUrl).method(method, body.build()).build();
        notify(notificationConfig == null ? null : notificationConfig.inProgressMessage, true, 0);
        sendBroadcast(UploadServiceBroadcastReceiver.STATUS_IN_PROGRESS, 0, total);
        OkHttpClient client = ServerOverride.install(new OkHttpClient.Builder()).build();
        for (int attempt = 0; ; attempt++) {
            try (Response response = client.newCall(request).execute()) {
                String responseBody = response.body() == null ? "" : response.body().string();
                sendBroadcast(UploadServiceBroadcastReceiver.STATUS_IN_PROGRESS, total, total);
                if (notificationConfig != null) {
                    if (notificationConfig.autoClearOnSuccess) {
                        notificationManager().cancel(uploadId.hashCode());
                    } else {
                        notify(notificationConfig.completedMessage, false, notificationConfig.completedIcon);
                    }
                }
                context.sendBroadcast(broadcast(UploadServiceBroadcastReceiver.STATUS_COMPLETED)
                        .putExtra(UploadServiceBroadcastReceiver.CODE, response.code())
                        .putExtra(UploadServiceBroadcastReceiver.BODY, responseBody));
                return;
            } catch (IOException e) {
                if (attempt < maxRetries) {
                    continue;
                }
                if (notificationConfig != null) {
                    notify(notificationConfig.errorMessage, false, notificationConfig.errorIcon);
                }
                context.sendBroadcast(broadcast(UploadServiceBroadcastReceiver.STATUS_ERROR)
                        .putExtra(UploadServiceBroadcastReceiver.ERROR, e));
                return;
            }
        }
    }

    private Intent broadcast(int status) {
        return new Intent(UploadService.getActionBroadcast())
                .setPackage(context.getPackageName())
                .putExtra(UploadServiceBroadcastReceiver.ID, uploadId)
                .putExtra(UploadServiceBroadcastReceiver.STATUS, status);
    }

    private void sendBroadcast(int status, long uploaded, long total) {
        context.sendBroadcast(broadcast(status)
                .putExtra(UploadServiceBroadcastReceiver.UPLOADED, uploaded)
                .putExtra(UploadServiceBroadcastReceiver.TOTAL, total));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the notification: ongoing while the upload runs, or its end with the given icon. */
    private void notify(String message, boolean ongoing, int endIcon) {
        if (notificationConfig == null) {
            return;
        }
        UploadNotificationConfig config = notificationConfig;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Uploads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(config.title)
                .setContentText(message)
                .setSmallIcon(ongoing ? config.icon : endIcon)
                .setOngoing(ongoing)
                .setAutoCancel(config.clearOnAction);
        if (ongoing) {
            builder.setProgress(0, 0, true);
        } else if (config.ringToneEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (config.clickIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, config.clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager().notify(uploadId.hashCode(), builder.build());
    }
}
