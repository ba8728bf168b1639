/*
 * Tests the follower, following, follow-request and top-user screens against the test server. User
 * ids come from signIn on one account before signInAs switches to another. Each screen's adapter
 * contents are compared with the same list read straight from the server through usernames, which
 * parses the raw response with Gson and reduces it with names. One test stops the server to see a
 * follow tap roll back on its row, and row picks a follow-request row by the name it shows.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.FollowRequestAdapter;
import com.dralarix.android.adapters.TopUsersAdapter;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest extends OldScreensTestBase {

    @Test
    public void followersListShowsTheServersFollowers() {
        listShowsTheServersList(FollowersActivity.class, "followers");
    }

    @Test
    public void followingListShowsTheServersFollowing() {
        listShowsTheServersList(FollowingActivity.class, "following");
    }

    /**
     * Shared body of the followers and following tests. list is the endpoint's path segment, and
     * the screen gets the target user's id as a long user_id extra.
     */
    private void listShowsTheServersList(Class<? extends android.app.Activity> screen, String list) {
        long reza = Long.parseLong(signIn("reza", "password").User.Id);
        signInAs("sara");
        List<String> expected = usernames(server.baseUrl() + "/api/v6/auth/" + list + "/" + reza + "/");
        // A non-empty expectation keeps the adapter comparison from passing on two empty lists.
        assertTrue(expected.size() > 0);
        android.app.Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("user_id", reza)).setup().get();
        MobyRecyclerView view = activity.findViewById(R.id.list_view);
        // Order matters here: the adapter's usernames must equal the server's list element by
        // element.
        assertTrue(waitFor(() -> expected.equals(names(((UsersListAdapter) view.getAdapter()).getAllData()))));
    }

    @Test
    public void aFollowThatFailsIsTakenBackOnTheRow() {
        long reza = Long.parseLong(signIn("reza", "password").User.Id);
        signInAs("sara");
        FollowersActivity activity = Robolectric.buildActivity(FollowersActivity.class, new Intent().putExtra("user_id", reza)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        RecyclerView recycler = list.getRecyclerView();
        View[] button = new View[1];
        User[] user = new User[1];
        // Scans the laid-out rows for the first one with a visible follow button, and records that
        // button and its user for the later steps.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                // Adapter positions include header rows, so the header count is taken away. For
                // example, with one header, adapter position 3 is data item 2. Header and footer
                // rows fall outside 0..count-1 and are skipped.
                int position = recycler.getChildAdapterPosition(child) - ((UsersListAdapter) list.getAdapter()).getHeaderCount();
                if (position < 0 || position >= ((UsersListAdapter) list.getAdapter()).getCount()) continue;
                User u = ((UsersListAdapter) list.getAdapter()).getItem(position).User;
                if (child.findViewById(R.id.liker_follow).getVisibility() == View.VISIBLE) {
                    button[0] = child.findViewById(R.id.liker_follow);
                    user[0] = u;
                    return true;
                }
            }
            return false;
        }));

        // The follow state is captured as one string, such as true/false, so a change in either
        // field is seen.
        String before = user[0].IsFollowByUser + "/" + user[0].isPendingRequest;
        // With the server stopped, the follow request cannot succeed.
        server.stop();
        button[0].performClick();
        // The row may change its state at once. This wait is not asserted, so the test passes
        // whether or not that change is seen in time.
        waitFor(() -> !before.equals(user[0].IsFollowByUser + "/" + user[0].isPendingRequest));
        // The state must come back to the captured pair once the request has failed.
        assertTrue(waitFor(() -> before.equals(user[0].IsFollowByUser + "/" + user[0].isPendingRequest)));
    }

    /**
     * Two users each send a follow request to a third, who accepts one and hides the other.
     * Afterwards the third user's followers list holds only the accepted user and the request list
     * is empty.
     */
    @Test
    public void followRequestsAreAcceptedAndDeleted() {
        long ali = Long.parseLong(signIn("ali", "password").User.Id);
        for (String user : new String[]{"sara", "mina"}) {
            signInAs(user);
            boolean[] sent = new boolean[1];
            NetworkRequestsManager.getInstance().followUser(ali, (result, isError) -> sent[0] = !isError);
            assertTrue(waitFor(() -> sent[0]));
        }
        signInAs("ali");
        FollowRequestsActivity activity = Robolectric.buildActivity(FollowRequestsActivity.class).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        FollowRequestAdapter adapter = (FollowRequestAdapter) list.getAdapter();
        // Both rows must be laid out, not just counted, because row searches the RecyclerView's
        // children.
        assertTrue(waitFor(() -> adapter.getCount() == 2 && list.getRecyclerView().getChildCount() >= 2));

        row(list.getRecyclerView(), "mina").findViewById(R.id.follow_req_approve).performClick();
        assertTrue(waitFor(() -> adapter.getCount() == 1));
        row(list.getRecyclerView(), "sara").findViewById(R.id.follow_req_hide).performClick();
        assertTrue(waitFor(() -> adapter.getCount() == 0));
        assertEquals(List.of("mina"), usernames(server.baseUrl() + "/api/v6/auth/followers/" + ali + "/"));
        assertEquals(List.of(), usernames(server.baseUrl() + "/api/v6/auth/follow/request/"));
    }

    @Test
    public void topUsersAreListed() {
        signInAs("sara");
        TopUsersActivity activity = Robolectric.buildActivity(TopUsersActivity.class).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        // The top-users screen must list exactly 5 users.
        assertTrue(waitFor(() -> ((TopUsersAdapter) list.getAdapter()).getCount() == 5));
    }

    /**
     * Returns the first laid-out row whose name text equals username. Rows without a name view are
     * passed over, and an AssertionError ends the test when none matches.
     */
    private static View row(RecyclerView recycler, String username) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            android.widget.TextView name = child.findViewById(R.id.follow_req_name);
            if (name != null && username.equals(name.getText().toString())) return child;
        }
        throw new AssertionError("no row for " + username);
    }

    private static List<String> names(List<UserListObject> users) {
        return users.stream().map(u -> u.User.Username).collect(Collectors.toList());
    }

    /**
     * Appends the client token as the only query parameter, so url must not already carry one. The
     * parsed objects are reduced to usernames in the server's order.
     */
    private List<String> usernames(String url) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getUsers(url + "?token=" + com.dralarix.android.session.UserConfig.getClientToken(),
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return names(new Gson().fromJson(answer[0], ApiListOfUsers.class).objects);
    }
}
