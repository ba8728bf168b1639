/*
 * One Robolectric test of the followers list, opened through a user_list deep link. The test first
 * asks the server for the user's followers and then checks that the screen shows the same number
 * of rows, with the same usernames in the same order. The helper get always adds "?token=", so
 * paths passed to it must not carry a query.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest extends OldScreensTestBase {

    private String get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path + "?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void followersAreListed() throws IOException {
        signInAs("sara");
        long id = JsonParser.parseString(get("/v7/auth/user/name/sara/")).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong();
        JsonArray followers = JsonParser.parseString(get("/api/v6/auth/followers/" + id + "/")).getAsJsonObject().getAsJsonArray("objects");
        // The test user must already have followers, or the row comparison below would check
        // nothing.
        assertTrue(followers.size() > 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The followers URL from ApiEndpoints is a format template, and the user id is filled in
        // with String.format.
        String url = String.format(ApiEndpoints.Companion.getInstance().getFollowersUrl(), id);
        // Navigates by deep link, passing the list URL, the title, the origin and the user id as
        // query parameters. The URL is inserted as it is, without encoding.
        host.getNavController().navigate(Uri.parse("dralarix://user_list/?user_list_url=" + url + "&title=Followers&come_from=PROFILE&utm_uid=" + id));
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof UserListFragment));
        DralarixListView listView = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.listView);
        RecyclerView list = listView.getRecyclerView();
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            // Layout is repeated on each poll until the row count matches the server. This also
            // requires every follower to fit in the 2000-pixel-high layout.
            return list.getChildCount() == followers.size();
        }));
        // Row i must show the username of follower i, so the screen keeps the server's order.
        for (int i = 0; i < followers.size(); i++) {
            assertEquals(followers.get(i).getAsJsonObject().get("username").getAsString(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.userName)).getText().toString());
        }
    }
}
