/*
 * One Robolectric test of the blocked-users screen. The test blocks two users through
 * NetworkRequestsManager, opens the list, unblocks the first row, and then checks the server's
 * block list. The helper get always adds "?token=", so any path passed to it must not carry its
 * own query.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BlockedUserListFragmentTest extends OldScreensTestBase {

    private String get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path + "?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private long block(String username) throws IOException {
        long id = JsonParser.parseString(get("/v7/auth/user/name/" + username + "/")).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong();
        // A one-element array gives the callback lambda a mutable flag while the variable stays
        // effectively final.
        boolean[] done = new boolean[1];
        // The callback marks the call as done whether or not it returned an error. The result of
        // waitFor is ignored, so block returns even if the callback never fires.
        NetworkRequestsManager.getInstance().handleBlock(id, false, (result, isError) -> done[0] = true);
        waitFor(() -> done[0]);
        return id;
    }

    @Test
    public void blockedUserIsUnblocked() throws IOException {
        signInAs("sara");
        block("reza");
        block("mina");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.blockedUserListFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BlockedUserListFragment));
        DralarixListView listView = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.listView);
        RecyclerView list = listView.getRecyclerView();
        // The list is measured and laid out again on each poll because the rows come in
        // asynchronously. Without the layout, getChildCount would stay at 0.
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() == 2;
        }));

        list.getChildAt(0).findViewById(R.id.unblockButton).performClick();
        // An unblocked row is hidden with GONE and not removed, so the test waits for the first
        // row's visibility to change and not for the count to drop.
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildAt(0).getVisibility() == View.GONE;
        }));
        // Of the two blocks made at the start, the server must now hold exactly one.
        assertEquals(1, JsonParser.parseString(get("/api/v1/auth/blocks/")).getAsJsonObject().getAsJsonArray("objects").size());
    }
}
