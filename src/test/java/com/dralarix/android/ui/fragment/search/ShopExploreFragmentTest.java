package com.dralarix.android.ui.fragment.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.adapter.paging.StreamListAdapter;
import com.dralarix.database.model.post.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen's shop explore page: the explore-shop posts, then the server's answer to a search. */
@RunWith(RobolectricTestRunner.class)
public class ShopExploreFragmentTest extends OldScreensTestBase {

    @Test
    public void aSearchListsWhatTheServerFinds() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.searchFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchFragment));
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = (ViewPager2) search.requireView();
        ShopExploreFragment page = null;
        for (int i = 0; page == null; i++) {
            String tag = "f" + i;
            pager.setCurrentItem(i, false);
            assertTrue(waitFor(() -> search.getChildFragmentManager().findFragmentByTag(tag) != null));
            if (search.getChildFragmentManager().findFragmentByTag(tag) instanceof ShopExploreFragment p) page = p;
        }

        // The explore-shop stream (its first page of 20); a search for "mina" lists mina's six posts.
        StreamListAdapter adapter = page.getPostListAdapter();
        assertTrue(waitFor(() -> adapter.snapshot().size() >= 20));
        page.getBinding().searchView.setText("mina");
        page.getBinding().searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> adapter.snapshot().size() == 6 && adapter.snapshot().getItems().stream()
                .allMatch(s -> ((Stream.PostItem) s).getPost().getTitle().startsWith("Mina's post"))));
    }
}
