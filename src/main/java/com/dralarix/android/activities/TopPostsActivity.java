/*
 * Shows the top posts in a tab strip over a view pager with five known fragment types, plus two
 * native ad banners and a one-time help overlay. onCreate builds the pager and tabs first, then
 * the toolbar, then posts the help overlay, which targets the toolbar logo built in setupToolbar.
 * Tab selection tells the chosen fragment it will be displayed, and tapping the toolbar asks the
 * adapter's current fragment to refresh. The help overlay is shown only while
 * UserConfig.userListActivityHelp is false, and any way of closing it sets and saves that flag.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.R;
import com.dralarix.android.TapsellNativeBanner;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.TopPostAdaptor;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.fragments.top.MonthFragment;
import com.dralarix.android.fragments.top.RecentFragment;
import com.dralarix.android.fragments.top.TodayFragment;
import com.dralarix.android.fragments.top.UpToNowFragment;
import com.dralarix.android.fragments.top.WeekFragment;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

public class TopPostsActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private Context mContext;
    private ImageView mActivity_Icon;
    /**
     * Set by the tab listener on each selection; goToTop reads the adapter's current fragment
     * instead.
     */
    private Fragment currentFragment;

    private TopPostAdaptor adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen counts as a new view.
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPosts));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_posts);
        // If the default handler is the analytics ExceptionReporter, its parser is swapped for
        // AnalyticsExceptionParser; any other handler is left as it is.
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (myHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) myHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
        mContext = this;
        // initUI must come before setupToolbar only loosely, but setupToolbar must run before the
        // posted help, because showFirstRunHelp targets mActivity_Icon, which only setupToolbar
        // assigns.
        initUI();
        setupToolbar();
        // The 100 ms delay runs the help after onCreate has returned, so the toolbar logo already
        // exists when the overlay targets it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstRunHelp();
            }
        }, 100);

        FrameLayout mNativeAdContainer = (FrameLayout) findViewById(R.id.nativeAdFrame);
        TextView close_small_native_banner = (TextView) findViewById(R.id.close_small_native_banner);
        // Each banner gets its own container, close view and zone string, so top and bottom ads
        // load and close independently.
        TapsellNativeBanner tapsellNativeBanner = new TapsellNativeBanner(this, mNativeAdContainer, close_small_native_banner, "YOUR_TAPSELL_ZONE_ID_TOP");
        tapsellNativeBanner.showAd();

        FrameLayout mNativeAdContainerBottom = (FrameLayout) findViewById(R.id.nativeAdFrameBottom);
        TextView close_small_native_banner_bottom = (TextView) findViewById(R.id.close_small_native_banner_bottom);
        TapsellNativeBanner tapsellNativeBannerBottom = new TapsellNativeBanner(this, mNativeAdContainerBottom, close_small_native_banner_bottom, "YOUR_TAPSELL_ZONE_ID_BOTTOM");
        tapsellNativeBannerBottom.showAd();
    }

    private void initUI() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Passes mViewPager itself, so inside setupViewPager the parameter viewPager and the field
        // name the same pager.
        setupViewPager(mViewPager);
    }

    private void setupViewPager(final ViewPager viewPager) {
        adapter = new TopPostAdaptor(this, getSupportFragmentManager());
        // A limit of 5 keeps up to five pages on each side of the current one alive; with five
        // tabs, none are destroyed when switching.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        Log.i("tag", "mViewPager.getCurrentItem(): " + adapter.getCount());
        // Opens on the last page: with a count of 5, setCurrentItem(4).
        mViewPager.setCurrentItem(adapter.getCount() - 1);
        // Links the tabs to the pager; custom tab views must be set after this, because it creates
        // the tabs that setupTabText fills.
        mTabLayout.setupWithViewPager(mViewPager);
        // Needs at least five tabs, or getTabAt returns null and this throws; tabs past index 4
        // keep their default view.
        setupTabText();
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        TabLayout.BaseOnTabSelectedListener listener = new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when the user taps a tab rather than swiping.
                viewPager.setCurrentItem(tab.getPosition());

                // Asks the adapter for the fragment at the selected position so it can be
                // notified.
                currentFragment = (Fragment) adapter.instantiateItem(viewPager, tab.getPosition());

                // Only one of these checks can match a given fragment; a fragment of any other
                // type gets no notification.
                if (currentFragment instanceof RecentFragment)
                    ((RecentFragment) currentFragment).willBeDisplayed();
                if (currentFragment instanceof TodayFragment)
                    ((TodayFragment) currentFragment).willBeDisplayed();
                if (currentFragment instanceof WeekFragment)
                    ((WeekFragment) currentFragment).willBeDisplayed();
                if (currentFragment instanceof MonthFragment)
                    ((MonthFragment) currentFragment).willBeDisplayed();
                if (currentFragment instanceof UpToNowFragment)
                    ((UpToNowFragment) currentFragment).willBeDisplayed();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(listener);
        // The page it opens on was selected before the listener was added: it is told once laid out.
        viewPager.post(() -> listener.onTabSelected(mTabLayout.getTabAt(viewPager.getCurrentItem())));
    }


    private void setupTabText() {
        // A fresh TextView is inflated for each tab because one view cannot be the custom view of
        // two tabs.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_text, null);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(0).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_text, null);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(1).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_text, null);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(2).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_text, null);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(3).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_text, null);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(4).setCustomView(textView);

    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar below returns
        // it.
        setSupportActionBar(mToolbar);

        View mCustomView = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);
        // Kept in a field because showFirstRunHelp points its overlay at this logo.
        mActivity_Icon = (ImageView) mCustomView.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_photo);
        TextView title = (TextView) mCustomView.findViewById(R.id.title);
        title.setText(R.string.top_post_title);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        ActionBar mActionBar = getSupportActionBar();
        // MATCH_PARENT in both directions makes the custom view fill the whole action bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // Hiding home, logo and title leaves the custom view as the only toolbar content.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mCustomView, lp);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button behaves like the system back button.
                onBackPressed();
            }
        });

        // Tapping the toolbar refreshes the visible list
        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
    }

    private void goToTop() {
        // A local that hides the field of the same name; the fragment comes from the adapter, not
        // from the last tab selection.
        Fragment currentFragment = adapter.getCurrentFragment();

        // Only these five types have refresh called; if the adapter returns null or any other
        // type, the tap does nothing.
        if (currentFragment instanceof RecentFragment) {
            ((RecentFragment) currentFragment).refresh();
        } else if (currentFragment instanceof TodayFragment) {
            ((TodayFragment) currentFragment).refresh();
        } else if (currentFragment instanceof WeekFragment) {
            ((WeekFragment) currentFragment).refresh();
        } else if (currentFragment instanceof MonthFragment) {
            ((MonthFragment) currentFragment).refresh();
        } else if (currentFragment instanceof UpToNowFragment) {
            ((UpToNowFragment) currentFragment).refresh();
        }
    }

    private void showFirstRunHelp() {
        // When the flag is already true, no overlay is built and nothing is saved.
        if (!UserConfig.userListActivityHelp) {
            TapTarget tapTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
            // Colours are passed as resource ids.
            tapTarget.outerCircleColor(R.color.colorPrimaryDark);
            tapTarget.targetCircleColor(R.color.white);
            tapTarget.tintTarget(false);
            tapTarget.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
            tapTarget.titleTextSize(18);
            tapTarget.drawShadow(false);
            tapTarget.descriptionTextSize(14);

            TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    // All four callbacks set and save the same flag, so clicking the target,
                    // clicking outside it, cancelling or dismissing all keep the overlay from
                    // appearing again.
                    super.onTargetClick(view);
                    UserConfig.userListActivityHelp = true;
                    UserConfig.saveConfig(false);
                }

                @Override
                public void onOuterCircleClick(TapTargetView view) {
                    super.onOuterCircleClick(view);
                    UserConfig.userListActivityHelp = true;
                    UserConfig.saveConfig(false);
                }

                @Override
                public void onTargetCancel(TapTargetView view) {
                    super.onTargetCancel(view);
                    UserConfig.userListActivityHelp = true;
                    UserConfig.saveConfig(false);
                }

                @Override
                public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                    // Dismissal is handled whether or not the user started it, so userInitiated
                    // does not change the outcome.
                    super.onTargetDismissed(view, userInitiated);
                    UserConfig.userListActivityHelp = true;
                    UserConfig.saveConfig(false);
                }
            });

        }

    }


}
