/*
 * Drives the older profile screen in Robolectric against the test server from OldScreensTestBase.
 * Each test signs in, builds ProfileActivity through profile() with a username extra, clicks views
 * and asserts conditions handed to waitFor. The block test checks both the label on screen and the
 * server's own blocks list, read by blocks() with the current client token, so screen and server
 * must agree. zoom() finds the avatar viewer by its fragment tag, which is how opening and closing
 * are observed.
 */
package com.dralarix.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/** Another user's profile (the older ProfileFragment): block / unblock, its join date, and the avatar's full-screen zoom. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends OldScreensTestBase {

    @Test
    public void blockAndUnblockReachTheServer() {
        signInAs("dralarix");
        ProfileActivity activity = profile("reza");
        TextView label = activity.findViewById(R.id.profile_block);
        // getText returns a CharSequence, so contentEquals is used; waiting for the block text
        // first means the relation is shown before the button is used.
        assertTrue(waitFor(() -> activity.getString(R.string.profile_block_text).contentEquals(label.getText())));

        // Each toggle is a click followed by the positive button of the latest dialog, so it goes
        // through its confirmation.
        activity.findViewById(R.id.profileBlock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The name is searched with its double quotes so only an exact JSON string matches, not a
        // longer username that contains it.
        assertTrue(waitFor(() -> blocks().contains("\"reza\"")));
        assertTrue(waitFor(() -> activity.getString(R.string.profile_unblock_text).contentEquals(label.getText())));

        activity.findViewById(R.id.profileBlock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !blocks().contains("\"reza\"")));
    }

    @Test
    public void avatarOpensTheZoomAndATapClosesIt() {
        signInAs("dralarix");
        ProfileActivity activity = profile("reza");
        assertTrue(waitFor(() -> activity.getString(R.string.profile_block_text)
                .contentEquals(((TextView) activity.findViewById(R.id.profile_block)).getText())));
        // Four, two and two digits joined by hyphens; a time of day or any other format fails the
        // match.
        assertTrue(((TextView) activity.findViewById(R.id.membership_date_text_view)).getText().toString()
                .matches("عضویت: \\d{4}-\\d{2}-\\d{2}")); // the join date as a date
        activity.findViewById(R.id.user_avatar).performClick();
        // zoom() returns null until the fragment is added, so null is ruled out before isVisible.
        assertTrue(waitFor(() -> zoom(activity) != null && zoom(activity).isVisible()));
        assertTrue(zoom(activity).getArguments().getString("image_link").startsWith(server.baseUrl()));

        activity.findViewById(R.id.zoommage_root).performClick();
        // Closing must remove the fragment, not just hide it, because the tag lookup has to come
        // back null; isFinishing then shows the tap did not close the activity as well.
        assertTrue(waitFor(() -> zoom(activity) == null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownPrivateProfileListsItsPosts() {
        signInAs("ali"); // the seeded private account
        ProfileActivity activity = profile("ali");
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> {
            RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
            // Passes once any item is a Post; items of other types are skipped.
            for (int i = 0; i < adapter.getCount(); i++) if (adapter.getItem(i) instanceof Post) return true;
            return false;
        }));
    }

    private static ZoommageFragment zoom(ProfileActivity activity) {
        return (ZoommageFragment) activity.getSupportFragmentManager().findFragmentByTag("ZoommageFragment");
    }

    private static ProfileActivity profile(String username) {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("username", username)).setup().get();
    }

    private String blocks() {
        // The one-element array lets the callback lambda store the answer, since a lambda cannot
        // assign a local variable.
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getUsers(server.baseUrl() + "/api/v1/auth/blocks/?token=" + UserConfig.getClientToken(),
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        // If waitFor returns before the callback fires, an empty string is returned, so the
        // contains checks find no name instead of throwing.
        return answer[0] == null ? "" : answer[0];
    }
}
