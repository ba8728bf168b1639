/*
 * Robolectric tests that open the search screen in MainActivity and exercise one of its pages each
 * against the server. openPage() signs sara in, navigates to the search destination, and steps the
 * screen's ViewPager2 until a page of the wanted class has a view. It also sets host, so tests can
 * follow navigation away from the search screen. Lists are laid out by hand before their rows are
 * read or clicked.
 */
package com.dralarix.android.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.adapter.paging.StreamListAdapter;
import com.dralarix.android.ui.fragment.PostStreamFragment;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.android.util.settings.RecentSearchs;
import com.dralarix.database.model.post.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen's pages (explore, hashtags, categories, shop explore) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest extends OldScreensTestBase {

    /**
     * Set by openPage() and read by tests to check where navigation went.
     */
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
            // FragmentStateAdapter tags each page's fragment with "f" followed by its item id,
            // which here is taken to be the position.
            String tag = "f" + i;
            // The class check only runs once a fragment with that tag exists and has a view.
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
        // Tapping the first trend should move the nav host to a PostStreamFragment whose list
        // fills with that hashtag's posts.
        trends.getChildAt(0).performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostStreamFragment));
        RecyclerView list = ((DralarixListView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.listView)).getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    /**
     * Lays the list out 4000 pixels tall so that every category row fits, then reports whether
     * exactly the expected number of rows is shown.
     */
    private static boolean laidOut(RecyclerView list, int children) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.getChildCount() == children;
    }

    @Test
    public void categoriesPageListsTheServersCategoriesAndAChildOpensItsPosts() {
        CategoriesFragment page = (CategoriesFragment) openPage(CategoriesFragment.class);
        // The stub server's three parents (Art, Life, Nature), closed; a tap opens one on its two children.
        RecyclerView list = page.getBinding().categoryList.getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && laidOut(list, 3)));
        list.getChildAt(0).performClick();
        // Five rows are the three parents plus the two children of the opened first parent.
        assertTrue(waitFor(() -> laidOut(list, 5)));
        // The first child row comes directly after its opened parent, at index 1.
        String child = ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString();
        list.getChildAt(1).performClick();
        assertTrue(waitFor(() -> host.getNavController().getCurrentDestination().getId() == R.id.postStreamFragment));
        // The tapped child opens a post stream whose URL is a category URL, and its title becomes
        // the most recent entry in the recent searches.
        assertTrue(host.getNavController().getCurrentBackStackEntry().getArguments().getString("post_list_url").contains("/v7/post/category/"));
        assertEquals(child, RecentSearchs.INSTANCE.getRecentSearches().get(0));
    }

    @Test
    public void aCategorySearchShowsOnlyTheMatchingChildrenAndClearingItShowsThemAll() {
        CategoriesFragment page = (CategoriesFragment) openPage(CategoriesFragment.class);
        RecyclerView list = page.getBinding().categoryList.getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && laidOut(list, 3)));
        // Only Art has a child titled Painting: it opens on that child alone.
        page.getBinding().searchEditText.setText("Painting");
        // Two rows are the Art parent and its Painting child.
        assertTrue(waitFor(() -> laidOut(list, 2)));
        assertEquals("Painting", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Cleared, the three parents are back, and Art opens on both its children again.
        page.getBinding().searchEditText.setText("");
        assertTrue(waitFor(() -> laidOut(list, 3)));
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> laidOut(list, 5)));
    }

    @Test
    public void exploreSearchForAHashtagListsItsPosts() {
        ExploreFragment page = (ExploreFragment) openPage(ExploreFragment.class);
        StreamListAdapter adapter = page.getPostListAdapter();
        assertTrue(waitFor(() -> adapter.snapshot().size() > 0));
        page.getBinding().searchView.setText("#sunset");
        // The search runs on the search editor action, not on typing. The wait holds only when
        // every post in the new snapshot contains "#sunset".
        page.getBinding().searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> adapter.snapshot().size() > 0 && adapter.snapshot().getItems().stream()
                .allMatch(s -> ((Stream.PostItem) s).getPost().getText().contains("#sunset"))));
    }

    @Test
    public void shopExploreSearchListsWhatTheServerFinds() {
        ShopExploreFragment page = (ShopExploreFragment) openPage(ShopExploreFragment.class);
        // The explore-shop stream (its first page of 20); a search for "mina" lists mina's six posts.
        StreamListAdapter adapter = page.getPostListAdapter();
        // Waiting for at least 20 items makes sure the first page has loaded before searching, so
        // the later count of 6 cannot come from a list that is still loading.
        assertTrue(waitFor(() -> adapter.snapshot().size() >= 20));
        page.getBinding().searchView.setText("mina");
        page.getBinding().searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> adapter.snapshot().size() == 6 && adapter.snapshot().getItems().stream()
                .allMatch(s -> ((Stream.PostItem) s).getPost().getTitle().startsWith("Mina's post"))));
    }
}
