/*
 * Creates a like notification over HTTP, then checks that the notification screen lists it and
 * that tapping it opens the liked post. call appends whatever token UserSettings holds, so the
 * test switches the signed-in user between calls. sara reads her post id, reza likes the post, and
 * sara signs in again to see the notification.
 */
package com.dralarix.android.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.NotificationAdapter;

/** The newer notification list: reza's like on a post of sara's is listed for sara, and its tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest extends OldScreensTestBase {

    /**
     * path must end in ? or & because "token=" is appended with no separator; for example,
     * "/v7/post/user/sara/?" becomes "/v7/post/user/sara/?token=" followed by the token. The reply
     * must be a JSON object, and an error status throws from getInputStream.
     */
    private JsonObject call(String method, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "token=" + UserSettings.INSTANCE.getToken()).openConnection();
        // The method is set before the stream opens, because it can't be changed once the
        // connection is made.
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void likeIsListedAndOpensThePost() throws IOException {
        signInAs("sara");
        long postId = call("GET", "/v7/post/user/sara/?").getAsJsonArray("objects").get(0).getAsJsonObject().get("id").getAsLong();
        signInAs("reza");
        // The like is sent as reza, so sara, the post's owner, is the one notified.
        call("POST", "/v7/like/item/?post_id=" + postId + "&action=like&");
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The notification screen is reached by navigating the controller rather than by a deep
        // link.
        host.getNavController().navigate(R.id.notificationFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof NotificationFragment));
        // The fragment's root view is itself the RecyclerView.
        RecyclerView list = (RecyclerView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        assertTrue(waitFor(() -> {
            // Measure and layout run inside the condition so that rows appear once the data has
            // arrived.
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() > 0;
        }));
        NotificationAdapter.NotifViewHolder row = (NotificationAdapter.NotifViewHolder) list.findViewHolderForAdapterPosition(0);
        // The tap goes to the row's badge image.
        row.getBinding().badgeImage.performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostDetailFragment));
        // The opened post arrives as the serialized_post string argument; finding "id":postId in
        // it shows it is the liked post.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment().requireArguments()
                .getString("serialized_post").contains("\"id\":" + postId));
    }
}
