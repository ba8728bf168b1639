/*
 * Checks both routes that send a guest to the login screen, and that a signed-in member takes
 * neither. With nobody signed in, MainActivity starts from a deep link and shows the comments
 * sheet, and sending a comment must start LoginActivity tagged with where it came from. The
 * application's onCheckAndShowLoginSheet must then return true and start an intent that opens
 * LoginActivity. After signInAs it returns false and starts nothing.
 */
package com.dralarix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.activity.LoginActivity;
import com.dralarix.android.ui.fragment.comment.CommentsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginSheetTest extends OldScreensTestBase {

    @Test
    public void aGuestIsSentToTheLoginScreenAndAMemberIsNot() {
        // A guest sending a comment is sent to the login destination.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        // The comments sheet is shown in the nav host's child fragment manager, and the post ids
        // come in as string arguments.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        CommentsFragment comments = CommentsFragment.Companion.newInstance(false);
        Bundle args = new Bundle();
        args.putString("post_id", "1");
        args.putString("post_uid", "1");
        comments.setArguments(args);
        comments.show(host.getChildFragmentManager(), "comments");
        // The sheet's view exists only after the dialog fragment is created, so it is awaited
        // before the input is filled.
        assertTrue(waitFor(() -> comments.getView() != null));
        ((EditText) comments.requireView().findViewById(R.id.commentInput)).setText("hello");
        comments.requireView().findViewById(R.id.sendButton).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the started intent for the checks below.
        assertTrue(waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("CommentsViewModel", started[0].getStringExtra("come_from"));

        // The app's login sheet opens the login screen through its link.
        DralarixApp app = DralarixApp.getInstance();
        assertTrue(app.onCheckAndShowLoginSheet());
        Intent login = shadowOf(app).getNextStartedActivity();
        // Which activity the intent opens is found by resolving it through the package manager,
        // and its link must carry is_guest=true.
        assertEquals(LoginActivity.class.getName(), login.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("true", login.getData().getQueryParameter("is_guest"));
        // Building LoginActivity from that intent must leave it running rather than finishing at
        // once.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, login).setup().get().isFinishing());

        signInAs("sara");
        assertFalse(app.onCheckAndShowLoginSheet());
        // No intent may be queued on the application after the member check.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
