/*
 * Stand-in for Firebase Instance ID (not part of this build): the app instance's id and push
 * token, made up once per install and kept in SharedPreferences. No push message ever comes
 * for it.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Like Firebase, it finds the application by itself (Firebase does it with a provider). */
    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the instance id in", e);
        }
    }

    private synchronized String get(String key) {
        SharedPreferences prefs = prefs();
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    public String getId() {
        return get("id");
    }

    public String getToken() {
        return getId() + ":" + get("token");
    }
}
