/*
 * Shows the post list for one category chosen by the launching intent. onCreate reads the title
 * and id from the intent extras, adds a PostListFragment for that id to the container on first
 * creation, builds a toolbar whose custom view shows the title, and posts a one-time help overlay
 * pointing at the toolbar icon; the ad banner is set up in every case. The hosted list hands its
 * MobyRecyclerView back through setRecyclerView, and tapping the toolbar view then scrolls that
 * list to the top. A UserConfig flag, saved once the overlay is closed in any way, keeps the
 * overlay from showing again.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.fragments.PostListFragment;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

public class CategoryActivity extends BaseActivity implements ChangeFragment {

    /**
     * Title from the "category_title" extra, shown in the toolbar's custom view by setupToolbar;
     * Bundle.getString gives null when the key is absent.
     */
    private String mToolbarTitle;
    private Toolbar mToolbar;
    /**
     * Toolbar logo view, set in setupToolbar and used as the help overlay's target, so it stays
     * null when setupToolbar has not run.
     */
    private ImageView mActivity_Icon;
    /**
     * From the "category_id" extra; Bundle.getInt yields 0 when the key is absent.
     */
    private int mCategoryId;
    /*************************************
     * Ads Codes
     *************************************/
    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;

    /**
     * List handed over through setRecyclerView; null until then, which goToTop checks for.
     */
    MobyRecyclerView mRecyclerView;
    PostListFragment mFragment;

    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Category));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        Thread.UncaughtExceptionHandler oldHandler = Thread
                .getDefaultUncaughtExceptionHandler();

        if (oldHandler instanceof ExceptionReporter) {
            // Use a custom parser for exceptions reported to Analytics
            ((ExceptionReporter) oldHandler)
                    .setExceptionParser(new AnalyticsExceptionParser());
        }

        Intent intent = getIntent();
        // Only an intent without an action is read for category extras; when an action is set, no
        // fragment, toolbar or help overlay is set up, but the ad banner below still is.
        if (null != intent && null == intent.getAction()) {
            Bundle extras = intent.getExtras();
            mToolbarTitle = extras.getString("category_title");
            mCategoryId = extras.getInt("category_id");

            Log.i("tag", "mCategoryId: " + mCategoryId);
            // On recreation the fragment manager restores the fragment already added, so adding
            // again would stack a second copy in the container; mFragment stays null in that case.
            if (savedInstanceState == null) {
                mFragment = PostListFragment
                        .newInstance(1, mCategoryId, 0,
                                "");
                FragmentTransaction ftmp = getSupportFragmentManager()
                        .beginTransaction();
                // The fragment's own key is used as its tag, so it can be looked up by that tag
                // later.
                ftmp.add(R.id.fragment_container, mFragment, mFragment.getKey());
                // Commits even if the activity state was already saved instead of throwing; the
                // transaction may then be lost on restore.
                ftmp.commitAllowingStateLoss();

            }
            // Must run before the help overlay is shown, because the overlay targets the icon set
            // up here.
            setupToolbar();

            // Posted to the main thread's queue, so the overlay appears after onCreate has
            // returned and at least 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstRunHelp();
                }
            }, 100);

        }

        /*************************************
         * Ads Codes
         *************************************/
        mAdsWrapper = (FrameLayout) findViewById(R.id.ad_wrapper);
        mAdsHolder = (FrameLayout) findViewById(R.id.adsHolder);
        mClose = (TextView) findViewById(R.id.close);
        // Runs whether or not the intent carried category extras.
        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, CategoryActivity.this,
                mClose);
    }

    @Override
    public void replaceFragment(final Fragment fragment, final String key) {
    }

    /**
     * Called through ChangeFragment; this is what gives goToTop a list to scroll.
     */
    @Override
    public void setRecyclerView(MobyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    private void setupToolbar() {

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Inflated without a parent, so its size comes from the layout params passed to
        // setCustomView below.
        View view = getLayoutInflater().inflate(R.layout.view_main_toolbar,
                null);

        mActivity_Icon = view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_photo);

        TextView title = view.findViewById(R.id.title);
        title.setText(mToolbarTitle);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        // Home, logo and title are hidden so only the custom view fills the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tapping anywhere on the title view scrolls the list back to the top.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
    }

    /**
     * Does nothing until a list has been handed over. With 51 items the list jumps straight to
     * position 0; with 50 or fewer it animates there.
     */
    private void goToTop() {
        if (mRecyclerView != null) {
            // long lists jump instead of smooth scrolling
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    private void showFirstRunHelp() {
        // Every listener callback below sets and saves this flag, so the overlay keeps appearing
        // on each visit until it is first closed by one of those four paths.
        if (UserConfig.userListActivityHelp) {
            return;
        }


        TapTarget target = TapTarget.forView(mActivity_Icon,
                getString(R.string.user_list_help_title),
                getString(R.string.user_list_help_note));
        target.outerCircleColor(R.color.colorPrimaryDark);
        target.targetCircleColor(R.color.white);
        target.tintTarget(false);
        target.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        target.titleTextSize(18);
        target.drawShadow(false);
        target.descriptionTextSize(14);
        // Each callback calls super first to keep the library's own handling, then marks the help
        // as seen.
        TapTargetView.showFor(CategoryActivity.this,
                target,
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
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
                    public void onTargetDismissed(TapTargetView view,
                                                  boolean userInitiated) {
                        super.onTargetDismissed(view, userInitiated);
                        UserConfig.userListActivityHelp = true;
                        UserConfig.saveConfig(false);
                    }
                });
    }
}
