/*
 * Supplies five top-post tab fragments to a ViewPager, one per time range, created by index in
 * getItem and titled from a string array in the same order. setPrimaryItem records the fragment
 * the pager marks as current, so the owner can reach it through getCurrentFragment.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralarix.android.R;
import com.dralarix.android.fragments.top.MonthFragment;
import com.dralarix.android.fragments.top.RecentFragment;
import com.dralarix.android.fragments.top.TodayFragment;
import com.dralarix.android.fragments.top.UpToNowFragment;
import com.dralarix.android.fragments.top.WeekFragment;

/**
 * The top posts tabs in right-to-left order: recent, all time, month, week, today (the last opens first).
 */
public class TopPostAdaptor extends FragmentPagerAdapter {
    private final Context mContext;
    /**
     * Null until the pager's first setPrimaryItem call.
     */
    private Fragment mCurrentFragment;

    public TopPostAdaptor(Context context, FragmentManager fm) {
        // With this behavior only the shown tab is resumed and the others stop at started, so work
        // done in onResume runs only for the visible tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return RecentFragment.newInstance();
            case 1:
                return UpToNowFragment.newInstance();
            case 2:
                return MonthFragment.newInstance();
            case 3:
                return WeekFragment.newInstance();
            default:
                return TodayFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same order as getItem; getCount keeps positions in 0..4.
        int[] titles = {R.string.top_tab_recent, R.string.top_tab_all_time, R.string.top_tab_month, R.string.top_tab_week, R.string.top_tab_today};
        return mContext.getString(titles[position]);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
