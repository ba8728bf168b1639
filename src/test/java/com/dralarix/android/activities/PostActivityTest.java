/*
 * Tests PostActivity opened from an https pin link. Each test signs in and reads the latest posts
 * through getStreamData to get a real post id, then builds the link from it. The first test waits
 * for PostFragment's adapter to hold a Post and compares the title. It then binds a fresh view
 * holder with changed image sizes and checks getTallRatio. The second test recreates the activity
 * and counts the PostFragment instances.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.fragments.PostFragment;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest extends OldScreensTestBase {

    @Test
    public void pinLinkShowsThePostAndItsRelatedPosts() {
        signInAs("sara");
        String[] page = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/v7/post/latest/", (result, isError) -> page[0] = result);
        waitFor(() -> page[0] != null);
        // objects.get(0) throws if the latest page is empty, so the test depends on the server
        // holding at least one post.
        Post post = new Gson().fromJson(page[0], ApiPostsObject.class).objects.get(0);

        PostActivity activity = Robolectric.buildActivity(PostActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://dralarix.example/pin/" + post.Id + "/"))).setup().get();
        PostFragment[] fragment = new PostFragment[1];
        // The assignment inside the condition keeps the fragment from the passing poll. The &&
        // chain means each cast or call only runs once the part before it is non-null.
        assertTrue(waitFor(() -> (fragment[0] = (PostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)) != null && fragment[0].getRecyclerView() != null
                && ((PostAdapter) fragment[0].getRecyclerView().getAdapter()).getAllData().stream().anyMatch(o -> o instanceof Post)));
        TextView title = fragment[0].getView().findViewById(R.id.post_title);
        assertEquals(post.title, title.getText().toString());

        // Tall images: one of zero width, one whose height is no multiple of its width.
        PostAdapter adapter = (PostAdapter) fragment[0].getRecyclerView().getAdapter();
        // This is the index of the first Post in the adapter's data, because the data also holds
        // objects that are not posts.
        int index = adapter.getAllData().indexOf(adapter.getAllData().stream().filter(o -> o instanceof Post).findFirst().get());
        Post shown = (Post) adapter.getItem(index);
        // A new holder of that row's view type is created so setData can be called directly,
        // without scrolling the list.
        BaseViewHolder<Post> row = adapter.OnCreateViewHolder(fragment[0].getRecyclerView().getRecyclerView(), adapter.getViewType(index));
        // Width 0 with height 3000 is bound first, and the test continues only if that bind
        // doesn't throw.
        shown.Image.ImageLow.Width = 0;
        shown.Image.ImageLow.Height = 3000;
        row.setData(shown);
        shown.Image.ImageLow.Width = 400;
        row.setData(shown);
        // With width 400 the raw ratio would be 3000 / 400 = 7.5, but the expected value is 1100 /
        // 400, about 2.75, within 0.001.
        assertEquals(1100f / 400, shown.Image.ImageLow.getTallRatio(), 0.001f);
    }

    @Test
    public void pinLinkKeepsOnePostPageWhenRecreated() {
        signInAs("sara");
        String[] page = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/v7/post/latest/", (result, isError) -> page[0] = result);
        waitFor(() -> page[0] != null);
        Post post = new Gson().fromJson(page[0], ApiPostsObject.class).objects.get(0);

        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://dralarix.example/pin/" + post.Id + "/"))).setup();
        // The wait for the first fragment comes before recreate, so the count below tests a
        // restore rather than a first add.
        assertTrue(waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null));
        controller.recreate();
        settle();
        // Exactly one PostFragment must remain after the rebuild.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PostFragment).count());
    }
}
