/*
 * Base activity that tracks one dialog in visibleDialog. showDialog dismisses the tracked dialog,
 * then tracks and shows the new one with a dismiss listener that calls the onDialogDismiss hook
 * and clears tracking. onPause dismisses the tracked dialog when it is showing and
 * dismissDialogOnPause agrees. Subclasses can override that policy and the hook. isLoggedIn only
 * checks whether UserConfig has a current user.
 */
package com.dralarix.android.activities.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dralarix.android.session.UserConfig;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The tracked dialog, or null when none. showDialog and setVisibleDialog set it; the dismiss
     * paths below clear it.
     */
    protected Dialog visibleDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Dialog showDialog(Dialog dialog) {
        return showDialog(dialog, false);
    }

    public boolean isLoggedIn() {

        return UserConfig.getCurrentUser() != null;
    }

    /**
     * Returns the shown dialog. It returns null when dialog is null or when setting it up or
     * showing it throws. allowInTransition is not read here.
     */
    public Dialog showDialog(Dialog dialog, boolean allowInTransition) {
        if (dialog == null) {
            return null;
        }
        try {
            // The old dialog is dismissed before being replaced. A failure here is only printed,
            // and the new dialog is still shown.
            if (visibleDialog != null) {
                visibleDialog.dismiss();
                visibleDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            visibleDialog = dialog;
            visibleDialog.setCanceledOnTouchOutside(true);
            // When the dialog is dismissed, the hook receives that dialog and tracking is
            // cleared if it is still the tracked one.
            visibleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismiss((Dialog) dialog);
                    // This identity check means a late dismiss of an older dialog cannot clear
                    // tracking of a newer one.
                    if (visibleDialog == dialog) {
                        visibleDialog = null;
                    }
                }
            });
            visibleDialog.show();
            return visibleDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    public void setVisibleDialog(Dialog visibleDialog) {
        this.visibleDialog = visibleDialog;
    }

    /**
     * Default policy is to close every showing dialog on pause. Return false to keep a given
     * dialog open.
     */
    public boolean dismissDialogOnPause(Dialog dialog) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (visibleDialog != null && visibleDialog.isShowing() && dismissDialogOnPause(visibleDialog)) {
                visibleDialog.dismiss();
                visibleDialog = null;
            }
        } catch (Exception e) {
            Log.e("dismiss dialog", e.getMessage());
        }
    }

    /**
     * Empty hook, called with each dialog shown through showDialog when it is dismissed, before
     * tracking is cleared.
     */
    protected void onDialogDismiss(Dialog dialog) {

    }

    public void dismissCurrentDialog() {
        if (visibleDialog == null) {
            return;
        }
        try {
            visibleDialog.dismiss();
            visibleDialog = null;
        } catch (Exception e) {
            Log.e("dismiss current dialog", e.getMessage());
        }
    }
}
