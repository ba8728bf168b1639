/*
 * Checks that initPlayService starts FCMRegistrationIntentService, and that running that service
 * stores the Firebase token on the test server for the signed-in user. Robolectric records started
 * services but does not run them. The test therefore takes the captured intent, builds the intent
 * service from it and calls handleIntent itself.
 */
package com.dralarix.android.util.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.app.DralarixApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FCMRegistrationIntentServiceTest extends OldScreensTestBase {
    @Test
    public void tokenReachesServerOnStart() {
        signInAs("sara");
        Application app = ApplicationProvider.getApplicationContext();
        // Clearing the started services first means getNextStartedService returns the one started
        // by initPlayService, not one left over from sign-in.
        shadowOf(app).clearStartedServices();
        DralarixApp.initPlayService();
        // Advancing the main looper by one second lets delayed posts from initPlayService run
        // before the started service is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FCMRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(FCMRegistrationIntentService.class, started).create().handleIntent();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server may receive the token after handleIntent returns, so the test polls until the
        // server's stored token equals the local one.
        assertTrue(waitFor(() -> token.equals(server.pushTokenOf("sara"))));
    }
}
