/*
 * Checks where LaunchActivity sends the user by reading the next activity it starts. With no
 * stored user it goes to AuthenticateActivity. When UserConfig holds a saved user and profile, it
 * goes to MainActivity. When only the older UserSession holds a login, it also goes to
 * MainActivity, and that login is copied into UserConfig and cleared from the session.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.Profile;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Runs before each test, so that a user or session saved by an earlier test cannot decide the
     * route.
     */
    @Before
    public void signedOut() {
        UserConfig.clearConfig();
        UserSession.getInstance().setLoggedOut();
    }

    private String launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // getNextStartedActivity returns null if LaunchActivity started nothing, and in that case
        // this line throws instead of returning a name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clientNotActivatedGoesToAuthentication() {
        assertEquals(AuthenticateActivity.class.getName(), launch());
    }

    @Test
    public void activatedClientGoesToMain() {
        UserConfig.setCurrentUser(new AuthUser("token-1", "1", "", "sara"));
        UserConfig.setCurrentProfile(new Profile("", "Sara", "", "F", false));
        UserConfig.saveConfig(true);
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void oldSessionLoginIsMovedIntoUserConfig() {
        UserSession.getInstance().setAccountOwnerInfo("old-token", "7", "avatar.png");
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("old-token", UserConfig.getClientToken());
        assertEquals("7", UserConfig.getClientUserId());
        // After launch the old session's logged-in flag is false, so only UserConfig still holds
        // the login.
        assertFalse(UserSession.getInstance().getLoggedinFlag());
    }
}
