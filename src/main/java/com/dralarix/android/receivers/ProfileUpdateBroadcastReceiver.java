/*
 * Listens for upload service events for a profile upload. When an upload completes it parses the
 * server's JSON body, reading a "profile" object and a "user" object. It then posts an
 * UpdateProfileEvent and rebuilds the stored auth user. Token, user id and username come from
 * UserConfig and only the avatar comes from the response. Upload errors are shown as a long toast,
 * and progress and the raw broadcast are just logged.
 */
package com.dralarix.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.Profile;
import com.dralarix.android.data.User;
import com.dralarix.android.eventbus.UpdateProfileEvent;
import com.dralarix.android.session.UserConfig;

import ir.may3am.uploadservice.UploadServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

public class ProfileUpdateBroadcastReceiver extends UploadServiceBroadcastReceiver {

    /**
     * A single Gson instance is reused for both objects parsed on each completion.
     */
    private Gson gson = new Gson();

    @Override
    public void onProgress(String uploadId, long uploadedBytes, long totalBytes) {
        super.onProgress(uploadId, uploadedBytes, totalBytes);
        Log.e("Upload", uploadedBytes + " uploaded from " + totalBytes);
    }

    @Override
    public void onCompleted(String uploadId, int serverCode, String serverResponseBody) {
        super.onCompleted(uploadId, serverCode, serverResponseBody);
        Log.e("Upload", "Completed server code: " + serverCode);
        Log.e("Upload response", serverResponseBody);
        JsonParser parser = new JsonParser();
        try {
            // A body that is not a JSON object makes getAsJsonObject throw, so nothing is posted
            // or saved.
            JsonObject obj = parser.parse(serverResponseBody).getAsJsonObject();

            Profile myProfile = gson.fromJson(obj.get("profile"), Profile.class);
            User user = gson.fromJson(obj.get("user"), User.class);

            // If "profile" or "user" is missing, Gson returns null and the log line throws. The
            // catch below then skips the event and the save.
            Log.e("Cover", "" + myProfile.Cover);
            Log.e("Avatar", "" + user.UserAvatar);

            // Subscribers get the new profile before UserConfig is updated and saved.
            EventBus.getDefault().post(new UpdateProfileEvent(myProfile, user, null, null));

            // Keeps the current session's token, id and username and swaps in only the avatar
            // returned by the server.
            AuthUser authUser = new AuthUser(UserConfig.getClientToken(), UserConfig.getClientUserId(), user.UserAvatar, UserConfig.getClientUsername());

            UserConfig.setCurrentUser(authUser);
            UserConfig.setCurrentProfile(myProfile);
            UserConfig.saveConfig(false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String uploadId, Exception exception) {
        super.onError(uploadId, exception);
        // Uses the application context, which outlives this receiver's callback, to show the error
        // message.
        Toast.makeText(DralarixApp.applicationContext, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(String uploadId) {
        super.onCancelled(uploadId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.e("Upload", "Broadcast Received");
    }
}
