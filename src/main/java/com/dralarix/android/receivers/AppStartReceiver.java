/*
 * On any broadcast it receives, posts a task to the UI thread that starts the push service through
 * the application class. The intent's action and extras are never examined.
 */
package com.dralarix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.utils.AndroidUtilities;

public class AppStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                DralarixApp.startPushService();
            }
        });
    }
}
