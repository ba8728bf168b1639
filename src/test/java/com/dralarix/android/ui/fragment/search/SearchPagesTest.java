package com.dralarix.android.ui.fragment.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.fragment.PostStreamFragment;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.model.post.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen's explore and hashtags pages against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest extends OldScreensTestBase {

    private NavHostFragment host;

    /** Opens the search screen on the page of the given class. */
    private Fragment openPage(Class<?> page) {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.searchFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchFragment));
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = (ViewPager2) search.requireView();
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            String tag = "f" + i;
            if (waitFor(() -> search.getChildFragmentManager().findFragmentByTag(tag) != null
                    && search.getChildFragmentManager().findFragmentByTag(tag).getView() != null)
                    && page.isInstance(search.getChildFragmentManager().findFragmentByTag(tag)))
                return search.getChildFragmentManager().findFragmentByTag(tag);
        }
        throw new AssertionError(page + " is no page of the search screen");
    }

    @Test
    public void exploreListsTheServersPosts() {
        ExploreFragment page = (ExploreFragment) openPage(ExploreFragment.class);
        assertTrue(waitFor(() -> page.getPostListAdapter().getItemCount() > 0));
        // explore shows the posts of public users only (ali's are private)
        for (Stream item : page.getPostListAdapter().snapshot().getItems())
            assertTrue(!"ali".equals(((Stream.PostItem) item).getPost().getUser().getUsername()));
    }

    @Test
    public void hashtagsPageListsTrendsAndOpensAHashtagsStream() {
        HashTagsFragment page = (HashTagsFragment) openPage(HashTagsFragment.class);
        RecyclerView trends = page.getBinding().trendList.getRecyclerView();
        assertTrue(waitFor(() -> {
            trends.measure(0, 0);
            trends.layout(0, 0, 720, 2000);
            return trends.getChildCount() > 0;
        }));
        trends.getChildAt(0).performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostStreamFragment));
        RecyclerView list = ((DralarixListView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.listView)).getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }
}
