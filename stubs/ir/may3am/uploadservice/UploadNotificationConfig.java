/*
 * Stand-in for the maker's unserved uploadservice library: what the upload's notification shows
 * while it runs, when it completes and when it fails.
 */
package ir.may3am.uploadservice;

import android.content.Intent;

/**
 * Holds the notification's icons, texts and flags, with the defaults below for any left unset;
 * each setter only stores its value and returns this so calls can be chained.
 */
public class UploadNotificationConfig {

    int icon = android.R.drawable.ic_menu_upload;
    int completedIcon = android.R.drawable.ic_menu_upload;
    int errorIcon = android.R.drawable.ic_menu_upload;
    String title = "File Upload";
    String inProgressMessage = "Uploading...";
    String completedMessage = "Upload completed successfully!";
    String errorMessage = "Error while uploading";
    boolean autoClearOnSuccess;
    boolean clearOnAction;
    boolean ringToneEnabled = true;
    Intent clickIntent;

    public UploadNotificationConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UploadNotificationConfig setCompletedIcon(int completedIcon) {
        this.completedIcon = completedIcon;
        return this;
    }

    public UploadNotificationConfig setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String message) {
        this.inProgressMessage = message;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String message) {
        this.completedMessage = message;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String message) {
        this.errorMessage = message;
        return this;
    }

    public UploadNotificationConfig setAutoClearOnSuccess(boolean autoClearOnSuccess) {
        this.autoClearOnSuccess = autoClearOnSuccess;
        return this;
    }

    public UploadNotificationConfig setClearOnAction(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(boolean enabled) {
        this.ringToneEnabled = enabled;
        return this;
    }

    public UploadNotificationConfig setClickIntent(Intent clickIntent) {
        this.clickIntent = clickIntent;
        return this;
    }
}
