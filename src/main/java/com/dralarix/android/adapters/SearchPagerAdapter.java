/*
 * Supplies four search tab fragments to a ViewPager by index, creating each one in getItem and
 * naming it in getPageTitle from a string array in the same order. setPrimaryItem records the
 * fragment the pager reports as current, so the owner can reach it through getCurrentFragment.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralarix.android.R;
import com.dralarix.android.fragments.main.CategoryMainFragment;
import com.dralarix.android.fragments.search.HashTagSearchFragment;
import com.dralarix.android.fragments.search.PostSearchFragment;
import com.dralarix.android.fragments.search.UserSearchFragment;

/**
 * The search tabs in right-to-left order: categories, hashtags, posts, users (the last opens first).
 * Every tab is resumed (each registers its keyword receiver in onResume); the shown one has the
 * user-visible hint.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    /**
     * Null until the pager first calls setPrimaryItem, so callers of getCurrentFragment must
     * handle null.
     */
    private Fragment mCurrentFragment;

    public SearchPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only for positions that have no fragment yet. Index 3 and any
        // higher index fall to the user search tab.
        switch (position) {
            case 0:
                return CategoryMainFragment.newInstance();
            case 1:
                return HashTagSearchFragment.newInstance();
            case 2:
                return PostSearchFragment.newInstance();
            default:
                return UserSearchFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The order must match getItem; for example, index 2 is the post tab in both. getCount
        // keeps positions in 0..3, so the array index stays in range.
        int[] titles = {R.string.search_tab_category, R.string.search_tab_hashtag, R.string.search_tab_post, R.string.search_tab_user};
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
