/*
 * Links two server accounts to one Google email, then signs in with that email through
 * LoginActivity and picks each account from the bottom sheet. linkToGoogle() sets the email for a
 * password-signed-in user through a direct POST. pick() builds a GoogleSignInAccount by
 * reflection, passes it to handleGoogleAccount and clicks the row with the wanted username. After
 * both picks the current user follows the last pick and the account list holds two entries.
 */
package com.dralarix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.database.utils.UserSettings;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitcherSheetTest extends OldScreensTestBase {
    private static final String EMAIL = "pair@example.com";

    private void linkToGoogle(String username) throws Exception {
        String token = signIn(username, "password").User.Token;
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/auth/email/change/?token=" + token + "&email=" + EMAIL).openConnection();
        c.setRequestMethod("POST");
        // Opening the input stream sends the POST and waits for the answer; an error status makes
        // HttpURLConnection throw here.
        c.getInputStream().close();
    }

    /** Signs in with the Google account both users share and picks one of them on the sheet. */
    private static void pick(String username) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Constructor<GoogleSignInAccount> account = GoogleSignInAccount.class.getDeclaredConstructor(String.class, String.class);
        account.setAccessible(true);
        activity.handleGoogleAccount(account.newInstance(EMAIL, EMAIL));
        assertTrue(waitFor(() -> activity.getAccountDialog() != null && activity.getAccountDialog().isShowing()));
        RecyclerView list = activity.getAccountDialog().findViewById(R.id.bottomSheetRecyclerView);
        list.measure(0, 0);
        // Measured and laid out by hand at 720 by 2000 so every row is bound; the loop visits only
        // laid-out children.
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched on text content; if no name matches, nothing is clicked and the
            // caller's waitFor fails.
            if (username.contentEquals(((TextView) row.findViewById(R.id.usernameText)).getText())) row.performClick();
        }
    }

    @Test
    public void pickingALinkedAccountSwitchesToIt() throws Exception {
        linkToGoogle("sara");
        linkToGoogle("reza");
        pick("sara");
        assertTrue(waitFor(() -> "sara".equals(UserSettings.INSTANCE.getUser().getUsername())));
        pick("reza");
        assertTrue(waitFor(() -> "reza".equals(UserSettings.INSTANCE.getUser().getUsername())));
        // Two entries after two picks of two accounts, so the list holds no duplicates.
        assertEquals(2, UserSettings.INSTANCE.getAccountList().size());
    }
}
