package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;


import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.fragments.search.UserSearchFragment;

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
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertTrue(waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof UserSearchFragment) || f.getView() == null) continue;
                MobyRecyclerView list = f.getView().findViewById(R.id.list_view);
                for (UserListObject u : ((UsersListAdapter) list.getAdapter()).getAllData())
                    if ("reza".equals(u.User.Username)) return true;
            }
            return false;
        }));
    }
}
