/*
 * Signs in with username and password on the newer LoginActivity, then checks that the older
 * session storage holds the same user. On the next launch LaunchActivity must go straight to
 * MainActivity, and the app must decline to show the login sheet.
 */
package com.dralarix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.LaunchActivity;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.session.UserConfig;
import com.dralarix.database.utils.UserSettings;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest extends OldScreensTestBase {

    @Test
    public void aNewerLoginIsTheOlderScreensSessionAtTheNextLaunch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TabLayout) login.findViewById(R.id.loginTabs)).getTabAt(0).select(); // username and password
        ((EditText) login.findViewById(R.id.loginInput)).setText("sara");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("password");
        login.findViewById(R.id.loginButton).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array while polling
        // rather than fetched again.
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        // The older session holds the same user, saved for the next launch.
        assertEquals("sara", UserConfig.getClientUsername());
        // The file and key names are used exactly as spelled; the token there must equal the one
        // in UserSettings.
        assertEquals(UserSettings.INSTANCE.getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("userconfing", Context.MODE_PRIVATE).getString("userToken", null));
        // A fresh LaunchActivity is built after sign-in, so it reads the stored session.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertFalse(DralarixApp.getInstance().onCheckAndShowLoginSheet());
    }
}
