/*
 * Opens the top-posts screen and waits until the today fragment's list has loaded. It then selects
 * the tab at index 3 and waits for the week fragment's list to load in the same way.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.fragments.top.TodayFragment;
import com.dralarix.android.fragments.top.WeekFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class TopPostsActivityTest extends OldScreensTestBase {

    @Test
    public void periodTabsListTheirTopPosts() {
        signInAs("sara");
        TopPostsActivity activity = Robolectric.buildActivity(TopPostsActivity.class).setup().get();
        assertTrue(waitFor(() -> shown(activity, TodayFragment.class)));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(3).select();
        assertTrue(waitFor(() -> shown(activity, WeekFragment.class)));
    }

    /**
     * Returns whether the list of the first fragment that is an instance of period and has a view
     * holds more than one item, or false when no fragment qualifies. Fragments without a view are
     * skipped, so a page not yet created does not end the search.
     */
    private static boolean shown(TopPostsActivity activity, Class<? extends Fragment> period) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!period.isInstance(f) || f.getView() == null) continue;
            MobyRecyclerView list = f.getView().findViewById(R.id.list_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        }
        return false;
    }
}
