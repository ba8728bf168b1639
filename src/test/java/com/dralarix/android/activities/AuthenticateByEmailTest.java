/*
 * Covers e-mail sign-up and password reset on the authentication screen. Sign-up switches the form
 * into its e-mail sign-up mode through updateConfig(2), fills four fields and expects MainActivity
 * to open as a new user. Reset goes through three dialogs in a fixed order: e-mail, code, new
 * password. Each step is found by waiting until the latest dialog holds that step's field. Both
 * tests end with signIn against the server: non-null means the credentials were accepted, null
 * means they were refused.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.AuthenticateView;
import com.dralarix.android.ui.components.FontTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateByEmailTest extends OldScreensTestBase {

    /**
     * Takes any root view, so it works both on the activity's form and on a dialog's decor view.
     */
    private static void type(android.view.View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The form's e-mail sign-up state (the position the tab listener would pass) creates the account and opens Main. */
    @Test
    public void emailSignUpOpensMainAsANewUser() {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        ((FontTabLayout) activity.findViewById(R.id.form_toggle)).getTabAt(0).select();
        AuthenticateView form = activity.findViewById(R.id.form);
        form.updateConfig(2);
        type(form, R.id.username_edit_text, "neo_user");
        type(form, R.id.email_edit_text, "neo@example.com");
        type(form, R.id.password, "secret1");
        type(form, R.id.confirm_edit_text, "secret1");
        form.findViewById(R.id.form_button).performClick();

        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default here is false, so this passes only if the extra is present and true.
        assertTrue(next.getBooleanExtra("isNewUserBundleKey", false));
        assertEquals(4, next.getIntExtra("active_tab", 0));
        assertEquals("neo_user", UserConfig.getClientUsername());
        // The new account's password must work on the server, not only in the local session.
        assertNotNull(signIn("neo_user", "secret1"));
    }

    /** Reset link: e-mail, then the code sent, then a new password; sign-in takes the new one only. */
    @Test
    public void resetByEmailVerifyCodeAndSetANewPassword() {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        ((FontTabLayout) activity.findViewById(R.id.form_toggle)).getTabAt(0).select();
        activity.findViewById(R.id.reset_holder).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        // Dialog fields are looked up through the decor view of the dialog's window.
        type(reset.getWindow().getDecorView(), R.id.reset_edit_text, "sara@example.com");
        reset.findViewById(R.id.form_button).performClick();

        // The verify step counts as shown once the latest dialog contains verify_edit_text.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.verify_edit_text) != null));
        Dialog verify = ShadowDialog.getLatestDialog();
        // The code typed is the one the server recorded for "09120000002"; the reset started by
        // sara's e-mail must accept it.
        type(verify.getWindow().getDecorView(), R.id.verify_edit_text, server.lastCodeFor("09120000002"));
        verify.findViewById(R.id.form_button).performClick();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_edit_text) != null));
        Dialog password = ShadowDialog.getLatestDialog();
        // In this dialog the first new-password field has the id phone_edit_text.
        type(password.getWindow().getDecorView(), R.id.phone_edit_text, "newpass1");
        type(password.getWindow().getDecorView(), R.id.confirm_edit_text, "newpass1");
        password.findViewById(R.id.form_button).performClick();

        // The password dialog closing marks the end of the reset; only then are credentials
        // checked.
        assertTrue(waitFor(() -> !password.isShowing()));
        // The old password must be refused and the new one accepted.
        assertNull(signIn("sara", "password"));
        assertNotNull(signIn("sara", "newpass1"));
    }
}
