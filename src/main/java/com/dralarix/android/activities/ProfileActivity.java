/*
 * Displays one user's profile in a ProfileFragment, taking the user name and the cameFromApp flag
 * from the extras of the launching intent. The name also becomes the toolbar title, so
 * setupToolbar runs only after the extras have been read. Without extras it opens LaunchActivity
 * and finishes. The fragment reports its list through setRecyclerView for the toolbar's
 * scroll-to-top tap, and Back first lets a visible "ZoommageFragment" close before it leaves the
 * screen.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.fragments.ProfileFragment;
import com.dralarix.android.fragments.ZoommageFragment;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

public class ProfileActivity extends BaseActivity implements ChangeFragment {

    /**
     * Extra key for the boolean telling whether the profile was opened from inside the app;
     * PostActivity sets it when routing a user link here.
     */
    public static final String CameFromApp = "cameFromApp";

    ProfileFragment mFragment;
    private Toolbar mToolbar;
    /**
     * Empty until it is read from the extras; if the "username" extra is missing, Bundle.getString
     * returns null and the title is set from that null.
     */
    String username = "";

    /**
     * The default of true is always overwritten when extras exist, and getBoolean yields false if
     * the extra is absent, so starts that omit the key are treated as link entries.
     */
    private boolean cameFromApp = true;

    private ImageView mActivity_Icon;
    MobyRecyclerView mRecyclerView;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a profile screen view on every resume, not only on the first start.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Profile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before any branch, so setupToolbar finds R.id.toolbar even on the path
        // that finishes toward LaunchActivity.
        setContentView(R.layout.activity_fragment_container);
        //set analytic
        Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
        if (def instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter)def;
            // The app's parser is installed only when the default handler is an ExceptionReporter;
            // any other handler is left as it is.
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        final Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            final Bundle b = intent.getExtras();
            username = b.getString("username");
            cameFromApp = b.getBoolean(CameFromApp);

            // Only a fresh start adds the fragment; after recreation the fragment manager restores
            // it, and adding again would stack a duplicate.
            if (savedInstanceState == null) {
                mFragment = ProfileFragment.newInstance(username);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                ft.commitAllowingStateLoss();
            }

        } else {
            Intent launchIntent = new Intent(this, LaunchActivity.class);
            startActivity(launchIntent);
            finish();
        }
        // Runs on both branches, after username has been read, because it becomes the toolbar
        // title.
        setupToolbar();

        // Posted 100 ms later so the overlay runs after the toolbar icon it anchors on has been
        // created.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showFirstRunHelp();
            }
        }, 100);
    }

    /**
     * Installs the same custom toolbar as PostActivity but with the user icon and the user name as
     * the title. A tap on it scrolls to the top, and navigation goes through onBackPressed.
     */
    private void setupToolbar() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.view_main_toolbar,
                null);

        mActivity_Icon = (ImageView)customView.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_user);

        TextView mTitleTextView = (TextView)customView.findViewById(R.id.title);

        mTitleTextView.setText(username);
        Typeface typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mTitleTextView.setTypeface(typeface);

        ActionBar actionBar = getSupportActionBar();

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView, params);

        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });


        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTop();
            }
        });
    }

    /**
     * Lists of more than 50 items jump to the top and shorter ones scroll there smoothly; nothing
     * happens until the fragment has supplied its list.
     */
    private void goToTop() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Uses the same UserConfig flag as PostActivity, and every way of closing the overlay sets and
     * saves it.
     */
    private void showFirstRunHelp() {

        if (UserConfig.userListActivityHelp) return;
        TapTarget tapTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        tapTarget.outerCircleColor(R.color.colorPrimaryDark);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.tintTarget(false);
        Typeface typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        tapTarget.textTypeface(typeface);
        tapTarget.titleTextSize(18);
        tapTarget.drawShadow(false);
        tapTarget.descriptionTextSize(14);


        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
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
     * Empty here, so a fragment's request to swap screens has no effect in this activity.
     */
    @Override
    public void replaceFragment(Fragment f, String title) {
    }

    @Override
    public void setRecyclerView(MobyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * A visible fragment tagged "ZoommageFragment" is handled by the default Back alone, and the
     * activity stays open. Otherwise mFragment is cleared, and link entries go to LaunchActivity
     * while in-app entries run the default Back followed by an explicit finish.
     */
    @Override
    public void onBackPressed() {
        ZoommageFragment zoommageFragment = (ZoommageFragment) getSupportFragmentManager().findFragmentByTag("ZoommageFragment");
        if (zoommageFragment == null || !zoommageFragment.isVisible()) {
            mFragment = null;
            if (!cameFromApp) {
                Intent launchIntent = new Intent(this, LaunchActivity.class);
                startActivity(launchIntent);
                finish();
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
