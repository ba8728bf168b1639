/*
 * Opens the search screen in MainActivity and takes its first page, which must be a
 * SearchUserFragment. An editor action on an empty box should leave the view model's current flow
 * separate from its user flow. Typing "rez" should list reza alone, both in the adapter's snapshot
 * and in the first laid-out row.
 */
package com.dralarix.android.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSuggestionAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchUserFragmentTest extends OldScreensTestBase {

    @Test
    public void aQueryListsMatchingUsersAndAnEmptyOneSendsNothing() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.searchFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchFragment));
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // "f0" is the tag FragmentStateAdapter gives the fragment of item id 0, the first page.
        assertTrue(waitFor(() -> search.getChildFragmentManager().findFragmentByTag("f0") instanceof SearchUserFragment
                && search.getChildFragmentManager().findFragmentByTag("f0").getView() != null));
        SearchUserFragment page = (SearchUserFragment) search.getChildFragmentManager().findFragmentByTag("f0");

        // An empty query is left alone: the search flow is never set.
        page.getBinding().searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // assertNotSame compares references, so this only checks that the current flow is not the
        // same object as the user flow.
        assertNotSame(page.getViewModel().getUserFlow(), page.getViewModel().getCurrentFlow());

        // Only setText is called, with no editor action, so typing alone has to bring the matching
        // users into the adapter.
        page.getBinding().searchView.setText("rez");
        UserSuggestionAdapter adapter = (UserSuggestionAdapter) page.getBinding().userListView.getRecyclerView().getAdapter();
        assertTrue(waitFor(() -> adapter.snapshot().size() == 1 && "reza".equals(adapter.snapshot().get(0).getUsername())));
        RecyclerView list = page.getBinding().userListView.getRecyclerView();
        list.measure(0, 0);
        // Laying the list out by hand gives the first item a row whose username text can be read.
        list.layout(0, 0, 720, 1280);
        assertEquals("reza", ((TextView) list.getChildAt(0).findViewById(R.id.usernameText)).getText().toString());
    }
}
