/*
 * Broadcasts boot completion to the application and checks that the receiver for it starts
 * NotificationsService.
 */
package com.dralarix.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.services.NotificationsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartReceiverTest {
    @Test
    public void bootStartsPushService() {
        Application app = ApplicationProvider.getApplicationContext();
        // Earlier records are cleared so the next started service can only come from this
        // broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationsService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
