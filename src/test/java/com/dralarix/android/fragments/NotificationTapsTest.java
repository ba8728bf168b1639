/*
 * Creates a like notification and checks its taps in the older notifications tab. The signed-in
 * user likes a post they have not yet liked from another account's post list. That account then
 * signs in, opens tab 3 of MainActivity through PostOptionsTest.tab, and waits for row to find the
 * matching notification laid out. Tapping the avatar, the post image and the row itself must start
 * the profile, post and likers screens with the expected extras.
 */
package com.dralarix.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.LikerActivity;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.NotificationAdapter;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Notification;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

/** The older notifications tab (NotificationAdapter rows): avatar, post image and row taps. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapsTest extends OldScreensTestBase {

    @Test
    public void aLikeNotificationOpensTheLikerTheLikedPostAndItsLikers() {
        signInAs("sara");
        String[] page = new String[1];
        // The account's posts are fetched with the current client token, and the raw JSON lands in
        // page[0].
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/v7/post/user/dralarix/?token=" + com.dralarix.android.session.UserConfig.getClientToken(), (result, isError) -> page[0] = result);
        assertTrue(waitFor(() -> page[0] != null));
        // Only a post the signed-in user has not liked is taken, so the request below is made from
        // an unliked state. get() fails the test when every post is already liked.
        Post post = new Gson().fromJson(page[0], ApiPostsObject.class).objects.stream().filter(p -> !p.LikedByUser).findFirst().get();
        boolean[] liked = new boolean[1];
        // liked[0] becomes true only when the callback reports no error.
        NetworkRequestsManager.getInstance().likeDislikePost(post.Id, (result, isError) -> liked[0] = !isError);
        assertTrue(waitFor(() -> liked[0]));

        // The account whose posts were listed signs in next, to see the notification the like
        // produced.
        signInAs("dralarix");
        MainActivity activity = PostOptionsTest.tab(3);
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        View[] row = new View[1];
        assertTrue(waitFor(() -> (row[0] = row(list, post.Id)) != null));

        row[0].findViewById(R.id.notification_avatar).performClick();
        // Each tap's started intent is read and taken off the queue in turn, so each later read
        // sees only the following tap.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sara", next.getStringExtra("username"));
        row[0].findViewById(R.id.notification_post_image).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        // The post travels as JSON in post_object, and only its Id is compared.
        assertEquals(post.Id, new Gson().fromJson(next.getStringExtra("post_object"), Post.class).Id);
        row[0].performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LikerActivity.class.getName(), next.getComponent().getClassName());
        // The likers screen gets the post id as a long extra, which is read with 0 as the default.
        assertEquals(post.Id, next.getLongExtra("post_id", 0));
    }

    /** The row of the like notification about the post, once it is laid out. */
    private static View row(MobyRecyclerView list, long postId) {
        // Null until the list has a NotificationAdapter, which lets the caller's waitFor keep
        // retrying.
        if (!(list.getAdapter() instanceof NotificationAdapter)) return null;
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        RecyclerView recycler = list.getRecyclerView();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches a notification of Type 1 whose Post has the given id. Other item kinds, and
            // notifications without a post, are skipped.
            if (adapter.getItem(i) instanceof Notification && ((Notification) adapter.getItem(i)).Type == 1
                    && ((Notification) adapter.getItem(i)).Post != null && ((Notification) adapter.getItem(i)).Post.Id == postId) {
                // Adapter positions count header rows, so i is shifted by the header count; for
                // example, item 2 with one header is position 3. findViewByPosition gives null
                // until the scrolled-to row is laid out, which also makes the caller retry.
                recycler.scrollToPosition(i + adapter.getHeaderCount());
                return recycler.getLayoutManager().findViewByPosition(i + adapter.getHeaderCount());
            }
        }
        return null;
    }
}
