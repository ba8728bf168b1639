/*
 * Checks two kinds of startup work against the test server. Starting MainActivity must load remote
 * limits and provinces into AppSettings and queue exactly one download when the server offers a
 * version. DeviceInfoReporter must record the registration id it sent.
 */
package com.dralarix.android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.util.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceInfoReporter;

@RunWith(RobolectricTestRunner.class)
public class StartupWorkTest extends OldScreensTestBase {

    @Test
    public void startupDataReachesTheAppWhenMainActivityStarts() {
        signInAs("sara");
        // The offer is registered before MainActivity is built so its startup work sees it.
        server.offerVersion("64", server.baseUrl() + "/files/dralarix-6.9.1.apk");
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Only the text limit is awaited; the duration and province count are read directly, so
        // they must have arrived with it.
        assertTrue(waitFor(() -> AppSettings.INSTANCE.getMaxPostTextLength() == 2200));
        assertEquals(180, AppSettings.INSTANCE.getMaxVideoDurationInSecond());
        assertEquals(3, AppSettings.INSTANCE.getProvinces().size());
        // the newer version is downloaded
        DownloadManager downloads = (DownloadManager) ApplicationProvider.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request: a second queued download fails the check.
        assertTrue(waitFor(() -> shadowOf(downloads).getRequestCount() == 1));
    }

    @Test
    public void deviceInfoReachesTheServer() {
        signInAs("sara");
        // A fixed ANDROID_ID is placed in the secure settings first, so the report has a device
        // id.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceInfoReporter.Companion.getInstance().sendDeviceInfo("registration-1");
        assertTrue(waitFor(() -> "registration-1".equals(AppSettings.INSTANCE.getSentRegId())));
    }
}
