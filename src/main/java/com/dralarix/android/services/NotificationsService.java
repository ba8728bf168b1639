/*
 * On each start command, the service schedules an alarm that starts it again about every fifteen
 * minutes. It also returns START_STICKY, which asks the system to recreate it after it is killed.
 */
package com.dralarix.android.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * The push service DralarixApp.startPushService starts. It keeps itself alive with a repeating
 * alarm (request code 0), the one stopPushService cancels.
 */
public class NotificationsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only as a started service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same request code and explicit intent give the same pending intent, so each start
        // replaces the alarm instead of adding another.
        PendingIntent pintent = PendingIntent.getService(this, 0, new Intent(this, NotificationsService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME alarms do not wake the device, and the first run comes fifteen minutes
        // after now.
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pintent);
        return START_STICKY;
    }
}
