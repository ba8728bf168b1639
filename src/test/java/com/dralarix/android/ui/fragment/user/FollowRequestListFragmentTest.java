/*
 * One Robolectric test of accepting a follow request. One user sends a follow request to "ali"
 * through NetworkRequestsManager. After switching to ali, the test opens the requests screen,
 * approves the only request, and checks through the server that ali's follower count went up by
 * one. The helper followers counts the "objects" array of the followers endpoint for an id.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FollowRequestListFragmentTest extends OldScreensTestBase {

    private int followers(long id) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/api/v6/auth/followers/" + id + "/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("objects").size();
        }
    }

    @Test
    public void aliAcceptsSarasRequest() throws Exception {
        // User.Id comes back as a string and is parsed to a long here. A non-numeric value would
        // throw NumberFormatException.
        long ali = Long.parseLong(signIn("ali", "password").User.Id);
        signInAs("sara");
        boolean[] sent = new boolean[1];
        // The flag is set only when the call succeeds, so the wait below fails if the request
        // returned an error.
        NetworkRequestsManager.getInstance().followUser(ali, (result, isError) -> sent[0] = !isError);
        assertTrue(waitFor(() -> sent[0]));
        signInAs("ali");
        // The count is taken before approval, so the final check compares against it and not
        // against a fixed number.
        int before = followers(ali);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.followRequestListFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowRequestListFragment));
        DralarixListView listView = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.listView);
        RecyclerView list = listView.getRecyclerView();
        // The list is laid out on every poll because rows appear asynchronously, and exactly one
        // pending request is expected.
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() == 1;
        }));

        list.getChildAt(0).findViewById(R.id.follow_req_approve).performClick();
        // An approved request is removed from the adapter, so the count drops to 0.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        // Exceptions from the HTTP read become false, so a failed read leads to another poll
        // instead of ending the wait.
        assertTrue(waitFor(() -> {
            try {
                return followers(ali) == before + 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
