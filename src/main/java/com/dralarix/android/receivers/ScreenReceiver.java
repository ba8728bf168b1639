/*
 * Updates the app-wide screen flag from screen-off and screen-on broadcasts, then logs the flag's
 * current value.
 */
package com.dralarix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dralarix.android.app.DralarixApp;

/**
 * Keeps DralarixApp.isScreenOn in step with the screen; registered in postInitApplication.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            DralarixApp.isScreenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            DralarixApp.isScreenOn = true;
        }
        // This runs for every broadcast received, so an action that matched neither branch still
        // logs the unchanged flag.
        Log.e("app-messages", "screen state = " + DralarixApp.isScreenOn);
    }
}
