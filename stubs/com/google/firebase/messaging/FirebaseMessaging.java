/*
 * Stand-in for Firebase Cloud Messaging (not part of this build): hands out the made-up push
 * token of FirebaseInstanceId; no message ever arrives.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(FirebaseInstanceId.getInstance().getToken());
    }
}
