/*
 * Tests the change-password screen. A wrong old password must leave the account unchanged, and the
 * right one must change it and clear the form. A new-password field switched to shown must be
 * masked again after the form clears. submit fills the old field, types the same value into new
 * and confirm, and focuses the old field before clicking.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends OldScreensTestBase {

    private static void submit(ChangePassword activity, String old, String password) {
        EditText oldField = activity.findViewById(R.id.password_edit_text);
        oldField.setText(old);
        ((EditText) activity.findViewById(R.id.new_edit_text)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_edit_text)).setText(password);
        // Gives the activity a current focus at submit time, as a user's typing would.
        shadowOf(activity).setCurrentFocus(oldField);
        activity.findViewById(R.id.form_button).performClick();
    }

    @Test
    public void wrongOldPasswordIsRefusedTheRightOneChangesIt() {
        signInAs("sara");
        ChangePassword activity = Robolectric.buildActivity(ChangePassword.class).setup().get();

        submit(activity, "not-my-password", "secret123");
        settle();
        // The new password must not work after a refused change.
        assertNull(signIn("sara", "secret123"));

        submit(activity, "password", "secret123");
        EditText oldField = activity.findViewById(R.id.password_edit_text);
        // A cleared old field marks success; waitFor's result is not checked here, but the next
        // line asserts it.
        waitFor(() -> oldField.getText().length() == 0);
        assertEquals("", oldField.getText().toString());
        assertNotNull(signIn("sara", "secret123"));
    }

    @Test
    public void aShownPasswordIsMaskedAgainOnceTheFormIsCleared() {
        signInAs("sara");
        ChangePassword activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // Switches the new-password field to shown text before submitting.
        activity.findViewById(R.id.new_toggle_view).performClick();

        submit(activity, "password", "secret123");
        EditText newField = activity.findViewById(R.id.new_edit_text);
        assertTrue(waitFor(() -> newField.getText().length() == 0));
        // After clearing, the field uses a PasswordTransformationMethod again.
        assertTrue(newField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
