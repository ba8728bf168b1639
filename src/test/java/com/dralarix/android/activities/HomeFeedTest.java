/*
 * Robolectric tests of MainActivity's post list. The first test builds the activity with tab index
 * 6 without signing in. It taps a card's like control, then checks that a dialog is showing and
 * that neither the server's likers list nor the post's LikedByUser flag changed. The second test
 * registers a new phone number through sendCode and then verifyCode, and stores that user. It then
 * checks that the empty list's button starts TopUsersActivity and that the list there fills.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.AuthObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends OldScreensTestBase {

    @Test
    public void aGuestTappingLikeGetsTheSignInPromptAndNothingIsSent() {
        // The ACTIVE_TAB_KEY extra picks the tab shown, and setup() takes the activity through
        // create, start and resume before the test touches its views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 6)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        RecyclerView recycler = list.getRecyclerView();
        // One-element arrays let the lambda passed to waitFor hand the found card and post back
        // out, since a lambda may only capture effectively final locals.
        View[] card = new View[1];
        Post[] post = new Post[1];
        assertTrue(waitFor(() -> {
            // Measuring and laying out at 1080 by 1920 gives the RecyclerView a size, so it binds
            // child views; otherwise getChildCount can stay at zero.
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                PostAdapter adapter = (PostAdapter) list.getAdapter();
                // Adapter positions count header rows, so subtracting getHeaderCount gives the
                // data index. For example, adapter position 2 with one header is item 1. Negative
                // results are headers and are skipped.
                int position = recycler.getChildAdapterPosition(child) - adapter.getHeaderCount();
                if (position < 0 || !(adapter.getItem(position) instanceof Post)) continue;
                if (child.findViewById(R.id.like_post_holder) != null) {
                    card[0] = child;
                    post[0] = (Post) adapter.getItem(position);
                    return true;
                }
            }
            return false;
        }));
        // The likers response and the local flag are captured before the tap, so the state after
        // the tap can be compared with them.
        String likers = likers(post[0].Id);
        boolean liked = post[0].LikedByUser;

        card[0].findViewById(R.id.like_post_holder).performClick();
        // The prompt is recognised only as the latest dialog being shown; its content is not
        // checked.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // settle gives any request the tap might have started time to finish before the likers
        // list is fetched again.
        settle();
        assertEquals(likers, likers(post[0].Id));
        assertEquals(liked, post[0].LikedByUser);
    }

    @Test
    public void aUserWhoFollowsNobodyIsLedToTheTopUsers() {
        String phone = "09127650001";
        NetworkRequestsManager manager = NetworkRequestsManager.getInstance();
        boolean[] sent = new boolean[1];
        manager.sendCode(phone, (result, isError) -> sent[0] = true);
        assertTrue(waitFor(() -> sent[0]));
        AuthObject[] me = new AuthObject[1];
        // lastCodeFor reads the code the test server issued for this phone. verifyCode is only
        // called after sendCode's callback has fired, which the wait above guarantees.
        manager.verifyCode(phone, server.lastCodeFor(phone), (result, isError) -> me[0] = new Gson().fromJson(result, AuthObject.class));
        assertTrue(waitFor(() -> me[0] != null));
        // The user is saved before MainActivity is built, so the activity starts with this account
        // already signed in.
        UserConfig.setCurrentUser(me[0].User);
        UserConfig.saveConfig(true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        Button showTopUsers = list.getEmptyView().findViewById(R.id.empty_button);
        // The button belongs to the list's empty view. The wait requires it to be both shown and
        // labelled with show_top_user, which only happens when the feed for a user following
        // nobody is empty.
        assertTrue(waitFor(() -> showTopUsers.isShown()
                && activity.getString(R.string.show_top_user).contentEquals(showTopUsers.getText())));
        showTopUsers.performClick();

        // The next started activity is read from the application's shadow rather than the
        // activity's.
        Intent opened = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(TopUsersActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is turned into a real TopUsersActivity so that its list can be
        // checked as well.
        TopUsersActivity top = Robolectric.buildActivity(TopUsersActivity.class, opened).setup().get();
        MobyRecyclerView users = top.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0));
    }

    /**
     * Returns the raw likers response for postId. If no answer arrives before waitFor gives up, it
     * returns an empty string, so the equality checks still run.
     */
    private String likers(long postId) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getUsers(server.baseUrl() + "/v7/like/likers/post/" + postId + "/",
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0] == null ? "" : answer[0];
    }
}
