package com.dralarix.android.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.util.settings.RecentSearchs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen's categories page: the server's parent categories, one opened, a child's posts. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest extends OldScreensTestBase {

    private static boolean laidOut(RecyclerView list, int children) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.getChildCount() == children;
    }

    @Test
    public void listsTheServersCategoriesAndAChildOpensItsPosts() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.searchFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchFragment));
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = (ViewPager2) search.requireView();
        CategoriesFragment page = null;
        for (int i = 0; page == null; i++) {
            String tag = "f" + i;
            pager.setCurrentItem(i, false);
            assertTrue(waitFor(() -> search.getChildFragmentManager().findFragmentByTag(tag) != null));
            if (search.getChildFragmentManager().findFragmentByTag(tag) instanceof CategoriesFragment p) page = p;
        }

        // The stub server's three parents (Art, Life, Nature), closed; a tap opens one on its two children.
        RecyclerView list = page.getBinding().categoryList.getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && laidOut(list, 3)));
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> laidOut(list, 5)));
        String child = ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString();
        list.getChildAt(1).performClick();
        assertTrue(waitFor(() -> host.getNavController().getCurrentDestination().getId() == R.id.postStreamFragment));
        assertTrue(host.getNavController().getCurrentBackStackEntry().getArguments().getString("post_list_url").contains("/v7/post/category/"));
        assertEquals(child, RecentSearchs.INSTANCE.getRecentSearches().get(0));
    }
}
