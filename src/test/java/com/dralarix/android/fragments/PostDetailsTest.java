/*
 * Exercises a post's own screen against the test server. open builds PostActivity from a post
 * serialised to JSON and waits for its like counter, and latest picks such a post from the
 * latest-posts page through get, which adds the client token. promote walks the promotion dialog
 * (icon, first price row, confirm) and reports whether the expected answer text appears. The tests
 * cover the likers list opened from the counter, promoting until credit runs out, the resulting
 * list of promoted posts, and the drop in stored credit after one promotion.
 */
package com.dralarix.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.LikerActivity;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.PromotePostsActivity;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Promote;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.MyPreferenceManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/** A post's own screen (PostFragment's PostView): the like counter's likers list and the older promotion. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest extends OldScreensTestBase {

    @Test
    public void likeCounterListsTheLikers() {
        signInAs("sara");
        // A post with more than one like, so the likers list has several names to compare.
        Post post = latest(p -> p.LikeCount > 1);
        PostActivity activity = open(post);
        activity.findViewById(R.id.like_count).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LikerActivity.class.getName(), next.getComponent().getClassName());

        // The expected order is the server's own likers order for the post.
        List<String> expected = names(get("/v7/like/likers/post/" + post.Id + "/"));
        LikerActivity likers = Robolectric.buildActivity(LikerActivity.class, next).setup().get();
        MobyRecyclerView list = likers.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> expected.equals(((UsersListAdapter) list.getAdapter()).getAllData().stream()
                .map(u -> u.User.Username).collect(Collectors.toList()))));
    }

    @Test
    public void promotionIsPaidFromCreditAndRefusedWithoutIt() {
        signInAs("sara");
        // Only the user's own post qualifies: its Owner.UserId, turned into a string, must match
        // the client user id.
        Post post = latest(p -> String.valueOf(p.Owner.UserId).equals(UserConfig.getClientUserId()));
        PostActivity activity = open(post);
        assertTrue(promote(activity, "promoted"));
        // Nine more promotion requests are sent with callbacks that ignore their results.
        for (int i = 0; i < 9; i++) NetworkRequestsManager.getInstance().promotePost(post.Id, 0, (result, isError) -> { });
        settle(); // the seeded 100 credit is spent; buying more answers unpaid
        assertTrue(promote(activity, "not enough credit"));

        // The profile tab, index 4, holds the credit entry that leads to the promoted-posts list.
        MainActivity main = PostOptionsTest.tab(4);
        assertTrue(waitFor(() -> main.findViewById(R.id.profileCredit) != null));
        main.findViewById(R.id.profileCredit).performClick();
        PromotePostsActivity promoted = Robolectric.buildActivity(PromotePostsActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        MobyRecyclerView list = promoted.findViewById(R.id.list_view);
        // The first item of that list must be a Promote for the post promoted above.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0
                && ((RecyclerArrayAdapter<?>) list.getAdapter()).getItem(0) instanceof Promote
                && ((Promote) ((RecyclerArrayAdapter<?>) list.getAdapter()).getItem(0)).Post.Id == post.Id));
    }

    @Test
    public void promotionTakesItsPriceFromTheStoredCredit() {
        signInAs("sara");
        Post post = latest(p -> String.valueOf(p.Owner.UserId).equals(UserConfig.getClientUserId()));
        PostActivity activity = open(post);
        MyPreferenceManager prefs = MyPreferenceManager.getInstance(activity);
        // Credit is read from the stored preferences before and after a single promotion.
        int before = prefs.getCredit();
        assertTrue(promote(activity, "promoted"));
        assertEquals(before - 10, prefs.getCredit()); // the first row's price
    }

    /** Promote icon, first price row, confirm; whether the answer shown is the given one. */
    private static boolean promote(PostActivity activity, String answer) {
        // The first price row is recognised by its formatted text: the promote_item_text string
        // filled with "1000" and "10".
        activity.findViewById(R.id.promote_icon).performClick();
        String row = String.format(activity.getString(R.string.promote_item_text), "1000", "10");
        // Both a dialog and that row inside it must exist before the row is tapped.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && PostOptionsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row) != null));
        PostOptionsTest.choose(row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer is looked for as exact text anywhere in the activity window. The boolean is
        // returned rather than asserted, so callers can expect either outcome.
        return waitFor(() -> PostOptionsTest.text(activity.getWindow().getDecorView(), answer) != null);
    }

    /**
     * Builds PostActivity with the post as JSON under post_object and waits until the like counter
     * exists, so callers can click it at once.
     */
    private PostActivity open(Post post) {
        PostActivity activity = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("post_object", new Gson().toJson(post))).setup().get();
        assertTrue(waitFor(() -> activity.findViewById(R.id.like_count) != null));
        return activity;
    }

    /**
     * Returns the first post on the latest page, in page order, that satisfies which. The test
     * fails if none does.
     */
    private Post latest(java.util.function.Predicate<Post> which) {
        Post post = new Gson().fromJson(get("/v7/post/latest/"), ApiPostsObject.class).objects.stream().filter(which).findFirst().orElse(null);
        assertNotNull(post);
        return post;
    }

    /**
     * Fetches a server path with the client token and waits for the raw response. The result is
     * null if no answer arrived by the end of the wait.
     */
    private String get(String path) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + path + "?token=" + UserConfig.getClientToken(),
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Parses a page of users and keeps their usernames in order.
     */
    private static List<String> names(String page) {
        return new Gson().fromJson(page, ApiListOfUsers.class).objects.stream().map(u -> u.User.Username).collect(Collectors.toList());
    }
}
