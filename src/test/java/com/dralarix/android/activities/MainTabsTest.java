/*
 * Tests MainActivity's tabs for a signed-in user. It checks that the lists chosen by
 * ACTIVE_TAB_KEY fill, and that scrolling to the last item loads another page. It checks that a
 * like and then an unlike change the server's likers list, and that the categories tab settles at
 * three rows. It also checks that a recreated activity holds one StreamMainFragment with exactly
 * one main fragment visible. likers fetches the server's answer again on each poll, so the like
 * assertions check server state rather than the UI.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.Post;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.fragments.main.CategoryMainFragment;
import com.dralarix.android.fragments.main.StreamMainFragment;
import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.networks.NetworkRequestsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends OldScreensTestBase {

    @Test
    public void streamTabShowsThePostsOfFollowedAccounts() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
    }

    @Test
    public void editorsChoiceTabListsAndLatestTabLoadsItsNextPageOnScroll() {
        signInAs("sara");
        MainActivity choices = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 5)).setup().get();
        MobyRecyclerView choiceList = choices.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> choiceList.getAdapter() != null && choiceList.getAdapter().getItemCount() > 1));

        MainActivity latest = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 6)).setup().get();
        MobyRecyclerView list = latest.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // firstPage holds the count before scrolling. For example, with 20 items the list scrolls
        // to position 19, and the wait needs the count to grow past 20.
        int firstPage = list.getAdapter().getItemCount();
        list.getRecyclerView().scrollToPosition(firstPage - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > firstPage));
    }

    @Test
    public void likeOnAStreamCardReachesTheServerAndUnlikeTakesItBack() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        RecyclerView recycler = list.getRecyclerView();
        View[] card = new View[1];
        Post[] post = new Post[1];
        // Only a post the user hasn't liked yet is picked, so the first click is a like and the
        // second an unlike.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                PostAdapter adapter = (PostAdapter) list.getAdapter();
                // Header rows are subtracted here the same way, and negative positions are
                // skipped.
                int position = recycler.getChildAdapterPosition(child) - adapter.getHeaderCount();
                if (position < 0 || !(adapter.getItem(position) instanceof Post)) continue;
                Post p = (Post) adapter.getItem(position);
                if (!p.LikedByUser && child.findViewById(R.id.like_post_holder) != null) {
                    card[0] = child;
                    post[0] = p;
                    return true;
                }
            }
            return false;
        }));

        card[0].findViewById(R.id.like_post_holder).performClick();
        // The match includes the quotes, so "sara" matches only that exact username string; a
        // longer name such as "sara_j" would not match.
        assertTrue(waitFor(() -> likers(post[0].Id).contains("\"sara\"")));
        card[0].findViewById(R.id.like_post_holder).performClick();
        assertTrue(waitFor(() -> !likers(post[0].Id).contains("\"sara\"")));
        // The flag is read from the same Post object the adapter holds, so it reflects what the
        // second click did to it.
        assertFalse(post[0].LikedByUser);
    }

    @Test
    public void categoriesTabListsEachParentOnce() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // The categories fragment is found by type among the activity's fragments;
        // findFirst().get() throws if selecting tab 1 did not add it.
        MobyRecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryMainFragment).findFirst().get().requireView().findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // settle runs after the first non-empty count so that later updates land too; the exact
        // count of 3 would then catch parents added twice.
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void recreatedMainShowsOnlyTheSelectedTab() {
        signInAs("sara");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup();
        ((TabLayout) controller.get().findViewById(R.id.main_tabs)).getTabAt(1).select();
        // recreate destroys the activity and rebuilds it from saved state, which is where restored
        // and newly added tab fragments could both appear.
        controller.recreate();
        settle();
        java.util.List<androidx.fragment.app.Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, tabs.stream().filter(f -> f instanceof StreamMainFragment).count());
        // Every tab fragment is a MainBaseFragment, and exactly one of them may be not hidden
        // after the rebuild.
        assertEquals(1, tabs.stream().filter(f -> f instanceof MainBaseFragment && !f.isHidden()).count());
    }

    /**
     * Returns an empty string when no answer arrives, so the contains checks evaluate to false
     * instead of throwing.
     */
    private String likers(long postId) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getUsers(server.baseUrl() + "/v7/like/likers/post/" + postId + "/",
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0] == null ? "" : answer[0];
    }
}
