/*
 * Tests changing the phone number by SMS code. One test sends a code, checks that a fresh screen
 * is throttled and sends nothing, then verifies the code. The other opens the screen in forced-add
 * mode from the quiz, where back does not leave, and checks that success opens
 * ChallengeListActivity. Codes are read from the server through lastCodeFor.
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
import android.widget.TextView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.challenge.activities.ChallengeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends OldScreensTestBase {
    private static final String NEW_PHONE = "09121112233";

    @Test
    public void smsCodeChangesThePhoneAndASecondRequestWaits() {
        signInAs("sara");
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_edit_text)).setText(NEW_PHONE);
        activity.findViewById(R.id.form_button).performClick();
        View validation = activity.findViewById(R.id.validation_layout);
        // The validation layout becomes visible once the code has been sent.
        assertTrue(waitFor(() -> validation.getVisibility() == View.VISIBLE));
        assertNotNull(server.lastCodeFor(NEW_PHONE));

        // The local throttle: a new screen right after a code was sent sends nothing and shows the wait.
        ChangePhoneActivity again = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // A new screen shows the resend wait right away.
        assertEquals(View.VISIBLE, again.findViewById(R.id.resend_code_holder).getVisibility());
        ((EditText) again.findViewById(R.id.phone_edit_text)).setText("09124445566");
        again.findViewById(R.id.form_button).performClick();
        settle();
        // Proves that the throttled screen sent nothing for the second number.
        assertNull(server.lastCodeFor("09124445566"));

        ((EditText) activity.findViewById(R.id.validation_edit_text)).setText(server.lastCodeFor(NEW_PHONE));
        activity.findViewById(R.id.form_button).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The new number together with the existing password signs in, so the number is now on the
        // account.
        assertNotNull(signIn(NEW_PHONE, "password"));
    }

    @Test
    public void forcedAddFromTheQuizReturnsToTheQuiz() {
        signInAs("reza");
        Intent fromQuiz = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)
                .putExtra(ChangePhoneActivity.IS_FORCE_TO_ADD_PHONE_BUNDLE_KEY, true)
                .putExtra(ChangePhoneActivity.ARRIVED_FROM_CHALLENGE_BUNDLE_KEY, true);
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, fromQuiz).setup().get();
        // In forced-add mode, back does not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.phone_edit_text)).setText(NEW_PHONE);
        activity.findViewById(R.id.form_button).performClick();
        View validation = activity.findViewById(R.id.validation_layout);
        assertTrue(waitFor(() -> validation.getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.validation_edit_text)).setText(server.lastCodeFor(NEW_PHONE));
        activity.findViewById(R.id.form_button).performClick();
        assertTrue(waitFor(activity::isFinishing));

        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeListActivity.class.getName(), quiz.getComponent().getClassName());
        ChallengeListActivity again = Robolectric.buildActivity(ChallengeListActivity.class, quiz).setup().get();
        // The quiz screen opened afterwards shows the signed-in user, "@reza".
        assertEquals("@reza", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
    }
}
