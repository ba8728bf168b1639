/*
 * Drives the quiz list activity through Robolectric against the stub server that the base class
 * starts, and each test signs in as the seeded user first. The save-and-delete test and the
 * decline test share openProfile, which taps the complete-profile button and waits until the
 * profile list has laid out exactly four field rows. The save-and-delete test relies on that count
 * when it indexes rows 0 to 3. Dialogs and toasts are read through Robolectric's shadows, so each
 * check looks at the latest one shown.
 */
package com.dralarix.challenge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.challenge.activities.ChallengeListActivity;
import com.dralarix.challenge.activities.SuggestQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz screen's own buttons: challenge profile (complete / edit / delete), help and privacy pages, suggest a question. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeMenuTest extends OldScreensTestBase {

    @Test
    public void challengeProfileIsSavedShownAgainAndDeleted() {
        signInAs("sara");
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        RecyclerView fields = openProfile(activity);
        String[] values = {"Sara", "Ahmadi", "sara@example.com", "1234567890"};
        // Row i takes values[i], so the array's order must match the rows' order; row 1 is checked
        // again later for "Ahmadi".
        for (int i = 0; i < values.length; i++) {
            fields.getChildAt(i).findViewById(R.id.root_layout).performClick();
            // The row's click has just opened this dialog, so the latest dialog is the one for row
            // i.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_input)).setText(values[i]);
            dialog.findViewById(R.id.dialog_ok).performClick();
        }
        ((TextView) activity.findViewById(R.id.province)).setText("Tehran");
        activity.findViewById(R.id.update_profile).performClick();
        // The save counts as done only once the info_updated toast shows; waitFor keeps idling the
        // main looper so the server's answer can arrive.
        assertTrue(waitFor(() -> activity.getString(R.string.info_updated).equals(ShadowToast.getTextOfLatestToast())));

        // A new activity loads the profile again, so row 1 showing the surname checks what the
        // server kept, not the first activity's state.
        ChallengeListActivity again = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        RecyclerView shown = openProfile(again);
        assertTrue(waitFor(() -> "Ahmadi".contentEquals(((TextView) shown.getChildAt(1).findViewById(R.id.result)).getText())));
        assertEquals("Tehran", ((TextView) again.findViewById(R.id.province)).getText().toString());

        again.findViewById(R.id.delete_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> again.getString(R.string.deleted_message).equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView emptied = openProfile(Robolectric.buildActivity(ChallengeListActivity.class).setup().get());
        // An empty field is also what the row shows before any answer arrives, so the test waits a
        // fixed time with settle rather than for a condition.
        settle();
        assertEquals("", ((TextView) emptied.getChildAt(1).findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void deleteDeclinedInItsDialogLeavesTheButtonUsable() {
        signInAs("sara");
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        openProfile(activity);
        activity.findViewById(R.id.delete_profile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the negative button the delete button must still be enabled, so the user can try
        // again.
        assertTrue(activity.findViewById(R.id.delete_profile).isEnabled());
    }

    @Test
    public void helpAndPrivacyPagesShowTheServersText() {
        signInAs("sara");
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        // The buttons and titles pair by index: the help page's text must contain "Quiz rules",
        // the privacy page's "Privacy policy".
        int[] buttons = {R.id.help_btn, R.id.policy_btn};
        String[] titles = {"Quiz rules", "Privacy policy"};
        for (int i = 0; i < buttons.length; i++) {
            String title = titles[i];
            activity.findViewById(buttons[i]).performClick();
            // The web view is looked up again on each poll, since it exists only once the page is
            // shown and its text loaded.
            assertTrue(waitFor(() -> activity.findViewById(R.id.web_view) != null
                    && shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null
                    && shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains(title)));
            activity.onBackPressed();
            // One idle of the looper lets the back press finish before the next button is tapped.
            waitFor(() -> true);
        }
    }

    @Test
    public void helpPageLeftBeforeItsTextArrives() {
        signInAs("sara");
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        activity.findViewById(R.id.help_btn).performClick();
        // Running the pending transactions at once creates the page's view, so the web view can be
        // found before the page is popped.
        activity.getSupportFragmentManager().executePendingTransactions();
        WebView page = activity.findViewById(R.id.web_view);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The page is gone before its text comes back; the late answer must still load into the
        // kept web view without throwing.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
    }

    @Test
    public void aSuggestedQuestionGoesToTheChosenApp() {
        signInAs("sara");
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        activity.findViewById(R.id.read_hash_tag).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestQuestionActivity.class.getName(), next.getComponent().getClassName());
        SuggestQuestionActivity suggest = Robolectric.buildActivity(SuggestQuestionActivity.class, next).setup().get();
        ((EditText) suggest.findViewById(R.id.suggest_question_text)).setText("Which planet is largest?");
        suggest.findViewById(R.id.suggest_question_send).performClick();
        // The intent started carries the ACTION_SEND intent inside its EXTRA_INTENT extra, and the
        // question must travel as its EXTRA_TEXT.
        Intent send = shadowOf(suggest).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Which planet is largest?", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(suggest.isFinishing());
    }

    private static RecyclerView openProfile(ChallengeListActivity activity) {
        activity.findViewById(R.id.profile_button_complete).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.complete_profile_list) != null
                && ((RecyclerView) activity.findViewById(R.id.complete_profile_list)).getChildCount() == 4));
        return activity.findViewById(R.id.complete_profile_list);
    }
}
