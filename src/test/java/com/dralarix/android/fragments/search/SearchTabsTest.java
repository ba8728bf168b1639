/*
 * Exercises the post and hashtag tabs of the search screen in Robolectric. list() looks through
 * the attached fragments for one of the given tab class that already has a view and returns its
 * list_view, or null, so the checks handed to waitFor tolerate a tab still being created. The post
 * test types a query and sends Enter, then requires every Post in the adapter to match. The
 * hashtag test lays out the trend rows by hand, clicks the first and reads the activity that click
 * started.
 */
package com.dralarix.android.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.HashTagActivity;
import com.dralarix.android.activities.SearchActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.Post;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest extends OldScreensTestBase {

    private static MobyRecyclerView list(SearchActivity activity, Class<?> tab) {
        // A fragment whose view is null is skipped; with several matches the first one with a view
        // wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.list_view);
        return null;
    }

    @Test
    public void postTabListsThePostsThatMatch() {
        signInAs("sara");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // The post tab sits at index 2, and settle() runs between selecting it and typing.
        settle();
        EditText search = activity.findViewById(R.id.search_text);
        search.setText("reza's post");
        // Only a key-down Enter event is sent, with no matching key-up.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertTrue(waitFor(() -> {
            MobyRecyclerView list = list(activity, PostSearchFragment.class);
            if (list == null || !(list.getAdapter() instanceof PostAdapter)) return false;
            PostAdapter adapter = (PostAdapter) list.getAdapter();
            int found = 0;
            // A single Post whose title lacks the expected prefix, the query with its first letter
            // in upper case, fails the whole check at once. Non-Post items are ignored, and found
            // must be positive, so an empty result also fails.
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof Post && !((Post) adapter.getItem(i)).title.startsWith("Reza's post")) return false;
                else if (adapter.getItem(i) instanceof Post) found++;
            return found > 0;
        }));
    }

    @Test
    public void hashtagTabShowsTrendsAndATrendOpensItsTag() {
        signInAs("sara");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView[] rows = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            MobyRecyclerView list = list(activity, HashTagSearchFragment.class);
            if (list == null) return false;
            rows[0] = list.getRecyclerView();
            // The RecyclerView is measured and laid out at 1080 by 1920 so it binds rows;
            // getChildCount counts only laid-out children.
            rows[0].measure(0, 0);
            rows[0].layout(0, 0, 1080, 1920);
            return rows[0].getChildCount() > 0;
        }));
        // rows[0] was filled inside the lambda so the laid-out list can be used here.
        rows[0].getChildAt(0).performClick();

        Intent opened = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(HashTagActivity.class.getName(), opened.getComponent().getClassName());
        // The tag extra must be present and non-empty; a missing extra would throw on length().
        assertTrue(opened.getStringExtra("hash_tag_content").length() > 0);
    }
}
