/*
 * Shows posts for a hashtag passed in the "hash_tag_content" extra. It hosts a PostListFragment in
 * the fragment container, giving the raw tag to the toolbar title and a URL-encoded copy to the
 * fragment. The fragment hands its list back through setRecyclerView, which lets a toolbar tap
 * scroll that list to the top. When CAME_FROM_OUT_KEY is true, back restarts LaunchActivity in a
 * new task instead of returning. The screen also sets up a banner ad and the same one-time toolbar
 * hint used by FollowingActivity.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.net.Uri;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HashTagActivity extends BaseActivity implements ChangeFragment {
    /**
     * Extra key that, when true, makes back relaunch LaunchActivity in a cleared task.
     */
    public static final String CAME_FROM_OUT_KEY = "came_from_out_key";
    private ImageView mActivity_Icon;
    private boolean isCameFromOutOfApp = false;
    /**
     * URL-encoded tag handed to the fragment. It stays null if encoding throws.
     */
    private String mHashTagString;
    private Uri mData;
    PostListFragment mFragment;
    /**
     * Supplied by the fragment through setRecyclerView and null until then, which goToTop checks.
     */
    MobyRecyclerView mRecyclerView;
    private Toolbar mToolbar;
    /**
     * Raw, unencoded tag text shown as the toolbar title.
     */
    private String mToolbarTitle;


    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.HashTag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Log.i("tag","HashTagActivity");
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (originalHandler instanceof ExceptionReporter) {
            ((ExceptionReporter) originalHandler).setExceptionParser(new AnalyticsExceptionParser());
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without extras, back is triggered and onCreate returns before the fragment, toolbar,
            // hint and ad are set up.
            if (extras == null) {
                onBackPressed();
                return;
            } else {
                isCameFromOutOfApp = extras.getBoolean(CAME_FROM_OUT_KEY, false);
                mToolbarTitle = extras.getString("hash_tag_content");
                try {
                    // UTF-8 form encoding turns spaces into '+' and non-ASCII letters into %XX
                    // bytes, so "a b" becomes "a+b".
                    mHashTagString = URLEncoder.encode(mToolbarTitle, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one, so adding again would stack a duplicate.
            if (savedInstanceState == null) {
                mFragment = PostListFragment.newInstance(2, Integer.MIN_VALUE, 0, mHashTagString);
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.add(R.id.fragment_container, mFragment, mFragment.getKey());
                // Unlike commit, this does not throw if the activity's state has already been
                // saved.
                mTransaction.commitAllowingStateLoss();

            }
            setupToolbar();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstRunHelp();
                }
            }, 100);
        }
        // Runs whenever onCreate did not return early on missing extras, including when there is
        // no intent.
        setBannerAd();
    }

    /**
     * Hands the ad wrapper, its holder and the close view to AndroidUtilities.setBanner.
     */
    private void setBannerAd() {
        FrameLayout mAdLayout = (FrameLayout) findViewById(R.id.ad_wrapper);
        FrameLayout mAdHolder = (FrameLayout) findViewById(R.id.adsHolder);
        TextView close = (TextView) findViewById(R.id.close);
        AndroidUtilities.setBanner(mAdLayout, mAdHolder, this, close);
    }

    @Override
    public void setRecyclerView(MobyRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        View mCustomView = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);
        mActivity_Icon = ((ImageView) mCustomView.findViewById(R.id.logo));
        mActivity_Icon.setImageResource(R.mipmap.dr_photo);
        TextView mTitle = ((TextView) mCustomView.findViewById(R.id.title));
        mTitle.setText(mToolbarTitle);
        mTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        ActionBar mActionBar = getSupportActionBar();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mCustomView, layout);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }

        });
    }

    /**
     * Does nothing until the fragment has supplied its list. After that it uses the same rule as
     * FollowingActivity: more than 50 items jump to position 0, fewer scroll smoothly.
     */
    private void goToTop() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Uses the same userListActivityHelp flag as FollowingActivity, so once the hint is closed on
     * either screen it shows on neither. Each listener callback sets and saves the flag.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp) return;
        final TapTarget mTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        mTarget.outerCircleColor(R.color.colorPrimaryDark);
        mTarget.targetCircleColor(R.color.white);
        mTarget.tintTarget(false);
        mTarget.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        mTarget.titleTextSize(18);
        mTarget.drawShadow(false);
        mTarget.descriptionTextSize(14);
        TapTargetView.showFor(this, mTarget, new TapTargetView.Listener() {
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
            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                super.onTargetDismissed(view, userInitiated);
                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }
        });
    }

    /**
     * When opened from outside the app, NEW_TASK with CLEAR_TASK starts LaunchActivity in a fresh
     * task, dropping this screen, and finish closes it.
     */
    @Override
    public void onBackPressed() {
        if (isCameFromOutOfApp) {
            Intent i = new Intent(HashTagActivity.this, LaunchActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests from the fragment to swap fragments have no effect here.
     */
    @Override
    public void replaceFragment(Fragment mFragment, String tag) {

    }
}
