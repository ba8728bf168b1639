/*
 * Edits the signed-in user's settings through ProfileSetting's rows and dialogs, and checks each
 * change against the server with profile(). row waits for the settings list, clicks a row by
 * position and returns the latest dialog. typeAndSave fills a field and presses the form button.
 * The username dialog must enable save only for an available name, including when the field is
 * cleared while a check for an earlier name is still pending.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingTest extends OldScreensTestBase {

    /** The signed-in user as the server now holds it. */
    private static String profile() {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getProfileById(UserConfig.getClientUserId(), (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Clicks a settings row (0 name, 1 username, 2 private, 3 gender, 4 bio, 5 phone); returns the dialog it opens. */
    private static Dialog row(ProfileSetting activity, int index) {
        // The list may only appear after layout, so each poll idles the main looper for 20 ms
        // before looking.
        assertTrue(waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets the list's next frame lay it out
            return activity.findViewById(R.id.setting_items) != null;
        }));
        ((ViewGroup) activity.findViewById(R.id.setting_items)).getChildAt(index).performClick();
        // Rows 2 and 5 open no dialog of their own; for them the returned dialog is simply the
        // last one shown, and the test ignores it.
        return ShadowDialog.getLatestDialog();
    }

    private static void typeAndSave(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.form_button).performClick();
    }

    @Test
    public void editNameUsernameBioAndPrivacy() {
        signInAs("sara");
        ProfileSetting activity = Robolectric.buildActivity(ProfileSetting.class).setup().get();

        // The name dialog's field uses the id username_edit_text, the same id as the username
        // dialog's field.
        typeAndSave(row(activity, 0), R.id.username_edit_text, "Sara Jones");
        assertTrue(waitFor(() -> profile().contains("Sara Jones")));

        Dialog username = row(activity, 1);
        View save = username.findViewById(R.id.form_button);
        ((EditText) username.findViewById(R.id.username_edit_text)).setText("reza");
        // "reza" is another existing account, so once the answer has settled, save must still be
        // disabled.
        settle();
        assertFalse(save.isEnabled());
        ((EditText) username.findViewById(R.id.username_edit_text)).setText("sara_j");
        assertTrue(waitFor(save::isEnabled));
        // Cleared while enabled, and before the answer for the last name typed arrives.
        ((EditText) username.findViewById(R.id.username_edit_text)).setText("sara_k");
        ((EditText) username.findViewById(R.id.username_edit_text)).setText("");
        // The field was emptied after typing sara_k, so save must stay disabled even if the
        // availability answer for sara_k arrives later.
        settle();
        assertFalse(save.isEnabled());
        ((EditText) username.findViewById(R.id.username_edit_text)).setText("sara_j");
        assertTrue(waitFor(save::isEnabled));
        save.performClick();
        // Signing in under the new name is how the test confirms that the rename reached the
        // server.
        assertTrue(waitFor(() -> signIn("sara_j", "password") != null));

        typeAndSave(row(activity, 4), R.id.bio_edit_text, "Painter in Tabriz");
        assertTrue(waitFor(() -> profile().contains("Painter in Tabriz")));

        row(activity, 2);
        // The private row's effect is checked in UserConfig right after the click, before the
        // server is asked.
        assertTrue(UserConfig.isProfilePrivate());
        // Spaces are removed so that both "is_private":true and "is_private": true match.
        assertTrue(waitFor(() -> profile().replace(" ", "").contains("\"is_private\":true")));

        row(activity, 5);
        // The phone row starts ChangePhoneActivity instead of opening a dialog.
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
