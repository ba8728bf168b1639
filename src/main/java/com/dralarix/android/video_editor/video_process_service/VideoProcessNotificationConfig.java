/*
 * Collects what a notification shows in three states: in progress, completed and error. It holds
 * an icon and a message for each state, one shared title, three behaviour flags and an optional
 * click intent. Icons and texts are public fields with setters, and the flags are private with
 * getters. The click intent is read only through getPendingIntent, which turns it into an activity
 * launch.
 */
package com.dralarix.android.video_editor.video_process_service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * What the video process notification shows while it runs, when it completes and when it fails.
 */
public class VideoProcessNotificationConfig {
    /**
     * The in-progress and completed icons share the same platform default until a setter changes
     * one of them.
     */
    public int iconResourceID = android.R.drawable.stat_notify_sync;
    public int iconCompletedResourceID = android.R.drawable.stat_notify_sync;
    public int iconErrorResourceID = android.R.drawable.stat_sys_warning;
    public String title;
    public String inProgressMessage;
    public String completedMessage;
    public String errorMessage;
    private boolean autoClearOnSuccess;
    private boolean clearOnAction;
    private boolean ringToneEnabled;
    private Intent clickIntent;

    public void setIcon(int icon) { iconResourceID = icon; }
    public void setCompletedIcon(int icon) { iconCompletedResourceID = icon; }
    public void setErrorIcon(int icon) { iconErrorResourceID = icon; }
    public void setTitle(String title) { this.title = title; }
    public void setInProgressMessage(String message) { inProgressMessage = message; }
    public void setCompletedMessage(String message) { completedMessage = message; }
    public void setErrorMessage(String message) { errorMessage = message; }
    public void setAutoClearOnSuccess(boolean value) { autoClearOnSuccess = value; }
    public boolean isAutoClearOnSuccess() { return autoClearOnSuccess; }
    public void setClearOnAction(boolean value) { clearOnAction = value; }
    public boolean isClearOnAction() { return clearOnAction; }
    public void setRingToneEnabled(boolean value) { ringToneEnabled = value; }
    public boolean isRingToneEnabled() { return ringToneEnabled; }
    public void setClickIntent(Intent intent) { clickIntent = intent; }

    public PendingIntent getPendingIntent(Context context) {
        // Returns null when no click intent was set. Request code 0 is shared, so with
        // FLAG_UPDATE_CURRENT a later call for an equal intent updates the extras of the existing
        // PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
        return clickIntent == null ? null : PendingIntent.getActivity(context, 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
