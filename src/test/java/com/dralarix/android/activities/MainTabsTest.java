package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends OldScreensTestBase {

    @Test
    public void streamTabShowsThePostsOfFollowedAccounts() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
    }

    @Test
    public void notificationsTabListsWhatTheServerHolds() {
        signInAs("dralarix");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 3)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }
}
