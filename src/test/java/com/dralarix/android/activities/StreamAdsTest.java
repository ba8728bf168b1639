/*
 * Checks the home feed with native ads switched on. The adapter's last data item must be an
 * AdsObject and the first a regular item, and the ad row's frame must stay hidden once it is
 * scrolled into view.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

@RunWith(RobolectricTestRunner.class)
public class StreamAdsTest extends OldScreensTestBase {

    @Test
    public void feedWithAdsOnShowsItsPostsAndNoAd() {
        signInAs("sara");
        // The static flag is set before the activity is built, so the feed loads with ads enabled.
        UserConfig.showNativeAdsIsTrue = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 0)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        // This is the last data index, e.g. 4 when the adapter holds 5 items, and the ad is
        // expected there.
        int ad = adapter.getAllData().size() - 1;
        assertTrue(adapter.getItem(ad) instanceof AdsObject);
        list.getRecyclerView().scrollToPosition(ad);
        settle();
        // The search over the whole list returns the first nativeAdFrame laid out, which after the
        // scroll belongs to the ad row.
        View adFrame = list.findViewById(R.id.nativeAdFrame);
        assertEquals(View.GONE, adFrame.getVisibility());
        assertTrue(adapter.getItem(0) != null && !(adapter.getItem(0) instanceof AdsObject));
    }
}
