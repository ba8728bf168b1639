/*
 * Tests SearchActivity for a signed-in user. Typing "reza" and pressing Enter must make
 * UserSearchFragment's list contain that user. Selecting tab 2 afterwards must load
 * PostSearchFragment's list for the same keyword. The keyword must then be the single entry in the
 * search history when the empty field regains focus.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.fragments.search.PostSearchFragment;
import com.dralarix.android.fragments.search.UserSearchFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends OldScreensTestBase {

    @Test
    public void typingAUserNameListsThatUser() {
        signInAs("sara");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_text);
        search.setText("reza");
        // Only an Enter key-down event is dispatched to start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertTrue(waitFor(() -> {
            // Fragments are scanned by type on each poll, and those without a view yet are
            // skipped. The wait ends on the first adapter entry whose username is reza.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof UserSearchFragment) || f.getView() == null) continue;
                MobyRecyclerView list = f.getView().findViewById(R.id.list_view);
                for (UserListObject u : ((UsersListAdapter) list.getAdapter()).getAllData())
                    if ("reza".equals(u.User.Username)) return true;
            }
            return false;
        }));
    }

    @Test
    public void aKeywordReachesTheHiddenPostTabAndIsKeptInTheHistory() {
        signInAs("sara");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_text);
        search.setText("reza");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> true);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        assertTrue(waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof PostSearchFragment && f.getView() != null) {
                    MobyRecyclerView list = f.getView().findViewById(R.id.list_view);
                    // The lambda returns on the first PostSearchFragment with a view, whether or
                    // not its list has loaded, so an empty list just leads to another poll.
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            return false;
        }));

        search.setText(""); // the key event's newline
        search.getOnFocusChangeListener().onFocusChange(search, true); // the empty field focused again
        RecyclerView history = activity.findViewById(R.id.search_recycler_view);
        // Measuring and laying out at 720 by 1000 makes the history list bind its rows; exactly
        // one child means the keyword was stored once.
        assertTrue(waitFor(() -> {
            history.measure(0, 0);
            history.layout(0, 0, 720, 1000);
            return history.getChildCount() == 1;
        }));
    }
}
