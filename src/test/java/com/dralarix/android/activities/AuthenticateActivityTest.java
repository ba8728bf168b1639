/*
 * Tests the phone sign-in screen. enterCode clicks the same form button twice: first with only the
 * phone number to request a code, then with a code typed in. The success test and the wrong-code
 * test both use it, and the code the screen sent is read back from the server through lastCodeFor.
 * A third test checks the guest shortcut, which opens MainActivity and finishes.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateActivityTest extends OldScreensTestBase {
    private static final String PHONE = "09120000001";

    /** Opens the screen, sends a code to the seeded phone and types the given code (null: the one sent). */
    private AuthenticateActivity enterCode(String code) {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_edit_text)).setText(PHONE);
        // This first click carries only the phone number; code_holder becoming visible shows that
        // the screen moved to the code step.
        activity.findViewById(R.id.form_button).performClick();
        View codeHolder = activity.findViewById(R.id.code_holder);
        assertTrue(waitFor(() -> codeHolder.getVisibility() == View.VISIBLE));
        // A code must be recorded for PHONE before it can be typed back.
        assertNotNull(server.lastCodeFor(PHONE));
        ((EditText) activity.findViewById(R.id.code_edit_text)).setText(code != null ? code : server.lastCodeFor(PHONE));
        // The same button now submits the code instead of requesting one.
        activity.findViewById(R.id.form_button).performClick();
        return activity;
    }

    @Test
    public void phoneCodeSignsInAndOpensMain() {
        AuthenticateActivity activity = enterCode(null);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserConfig.isClientActivated());
        assertNotNull(UserConfig.getClientUserId());
    }

    @Test
    public void wrongCodeShowsAnErrorAndStays() {
        // If the code recorded for PHONE is "000000", "111111" is typed; otherwise "000000" is
        // typed.
        AuthenticateActivity activity = enterCode("000000".equals(server.lastCodeFor(PHONE)) ? "111111" : "000000");
        // The refusal appears as a dialog, and the screen starts nothing and keeps running.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(UserConfig.isClientActivated());
    }

    @Test
    public void guestGoesToMainWithTheTabExtras() {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
        activity.findViewById(R.id.guest_holder).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so this passes only if the extra is really present as false;
        // likewise the default 0 below proves that active_tab is set to 4.
        assertFalse(next.getBooleanExtra("isNewUserBundleKey", true));
        assertEquals(4, next.getIntExtra("active_tab", 0));
        assertTrue(activity.isFinishing());
    }
}
