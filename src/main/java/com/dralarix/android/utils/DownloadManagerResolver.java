/*
 * Checks whether the system download manager is enabled before a download starts. When it is off,
 * this sends the user to its app details page.
 */
package com.dralarix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.dralarix.android.R;

public class DownloadManagerResolver {
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * True when the system's download manager can be used. When the user turned it off, says so
     * and opens its settings page instead.
     */
    public static boolean resolve(Context context) {
        int state;
        try {
            // IllegalArgumentException means the package isn't installed, and that case returns
            // true.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
        } catch (IllegalArgumentException e) {
            return true;
        }
        // Only the three disabled states stop the download; the default and enabled states pass.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            Toast.makeText(context, R.string.download_manager_disabled, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
            // NEW_TASK lets a non-activity context start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
}
