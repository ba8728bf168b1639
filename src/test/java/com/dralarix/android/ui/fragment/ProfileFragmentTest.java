package com.dralarix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.database.model.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends OldScreensTestBase {

    @Test
    public void theUserLinkOpensTheProfileByNameWithItsPostsAndUnfollows() {
        signInAs("dralarix");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/?user_name=sara&come_from=SEARCH_USER"))).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment));
        ProfileFragment screen = (ProfileFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        TextView name = screen.requireView().findViewById(R.id.usernameTextView);
        // The username is awaited because the profile fills in after the fragment is shown.
        assertTrue(waitFor(() -> "sara".equals(name.getText().toString())));

        RecyclerView list = screen.getListView().getRecyclerView();
        // Row 0 is the header and the posts follow; after the layout below, row 1 must read
        // "Sara's post 1".
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7));
        list.measure(0, 0);
        // The layout creates the child views that getChildAt reads.
        list.layout(0, 0, 720, 4000);
        assertEquals("Sara's post 1", ((TextView) list.getChildAt(1).findViewById(R.id.postRowText)).getText().toString());

        TextView follow = list.getChildAt(0).findViewById(R.id.profileFollowButton);
        // In the seed data dralarix already follows sara, so the button starts as Unfollow.
        assertEquals("Unfollow", follow.getText().toString());
        follow.performClick();
        // Row 0 is looked up again on each check, so a header that was rebound after the tap is
        // still read.
        assertTrue(waitFor(() -> "Follow".equals(((TextView) list.getChildAt(0).findViewById(R.id.profileFollowButton)).getText().toString())));
    }

    @Test
    public void theOptionMenuBlocksTheUserAndTheirPostsGo() {
        signInAs("dralarix");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/?user_name=sara"))).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment));
        ProfileFragment screen = (ProfileFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = screen.getListView().getRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7));

        screen.requireView().findViewById(R.id.profileOptionButton).performClick();
        // Robolectric's shadow keeps the most recent PopupMenu, and its click listener is called
        // with item 0 as a tap on that item would.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Block", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Once the block goes through, only the header row is left.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        // The server keeps the block: the profile loaded again says so.
        User before = screen.getViewModel().getUser();
        // refresh reloads the profile from the server. A User object other than before shows that
        // the reload has arrived, so isBlockByUser then reflects the server.
        screen.getViewModel().refresh();
        assertTrue(waitFor(() -> screen.getViewModel().getUser() != before));
        assertTrue(screen.getViewModel().getUser().isBlockByUser());
    }
}
