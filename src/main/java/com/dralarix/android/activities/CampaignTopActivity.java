/*
 * Lists the posts of one campaign. The campaign title and id come from the launch extras. The id
 * is passed to a PostListFragment, which is added to the fragment container on a fresh start, and
 * the title is shown in a custom toolbar view. The fragment's list is handed back through
 * setRecyclerView, and tapping the toolbar view calls goToTop to scroll that list up. All setup,
 * including the first-run hint, happens only for intents that carry no action. The hint uses the
 * same shared UserConfig flag as the other campaign screens.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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

public class CampaignTopActivity
        extends BaseActivity
        implements
        ChangeFragment {

    /**
     * Read from the "campaignTitle" extra and shown as the toolbar title.
     */
    private String mToolbarTitle;
    /**
     * Narrowed from the long "campaign_id" extra, then passed to the fragment as the campaign to
     * list.
     */
    private int mCampaignId;
    private Toolbar mToolbar;
    private ImageView mActivity_Icon;


    MobyRecyclerView mRecyclerView;
    PostListFragment mFragment;


    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first creation.
        DralarixApp.getInstance().trackScreenView(getString(R.string.CampaignTop));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
        // The parser is swapped only when the default handler is the analytics ExceptionReporter;
        // other handlers are left alone.
        if (handler instanceof ExceptionReporter) {
            ((ExceptionReporter) handler).setExceptionParser(
                    new AnalyticsExceptionParser());
        }

        Intent intent = getIntent();
        if (null != intent) {
            String action = intent.getAction();
            // Only an intent with no action sets up the screen. An intent that has an action
            // leaves the container empty and the default toolbar in place.
            if (action == null) {
                Bundle bundle = intent.getExtras();
                mToolbarTitle = bundle.getString("campaignTitle");
                // The cast keeps the low 32 bits, so an id above Integer.MAX_VALUE wraps; for
                // example, 4294967301 becomes 5.
                mCampaignId = (int) bundle.getLong("campaign_id");
                // After recreation the fragment manager brings back the saved fragment, so a new
                // one is added only on a fresh start.
                if (savedInstanceState == null) {
                    // list type 8: posts of a campaign
                    mFragment =
                            PostListFragment.newInstance(
                                    8,
                                    Integer.MIN_VALUE,
                                    mCampaignId, "");
                    FragmentTransaction fragmentTransaction =
                            getSupportFragmentManager().beginTransaction();

                    // Tagged with the fragment's own key, so the fragment manager can look it up
                    // by that key later.
                    fragmentTransaction.add(R.id.fragment_container, mFragment,
                            mFragment.getKey());
                    fragmentTransaction.commitAllowingStateLoss();
                }
                // Must come after the extras are read, because it displays mToolbarTitle.
                setupToolbar();

                // Posted to run after onCreate returns, once setupToolbar has created the icon the
                // hint targets.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stuff that updates the UI
                        showFirstRunHelp();
                    }
                }, 100);

            }
        }
    }

    @Override
    public void replaceFragment(Fragment frag, String tag) {

    }

    /**
     * Receives the list that goToTop scrolls; until it is called, goToTop does nothing.
     */
    @Override
    public void setRecyclerView(MobyRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Installs the inflated toolbar layout as the action bar's custom view filling the bar, and
     * hides the home icon, logo and built-in title. A null title from the extras shows as empty
     * text.
     */
    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_photo);
        TextView title = view.findViewById(R.id.title);
        title.setText(mToolbarTitle);
        title.setTypeface(
                AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        ActionBar actionBar = getSupportActionBar();
        ActionBar.LayoutParams params =
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT
                );
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, params);


        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

        // A tap on the title area scrolls the post list to the top.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToTop();
                    }
                }
        );
    }


    /**
     * More than 50 items jump directly to position 0; 50 or fewer scroll smoothly. For example,
     * 200 posts jump and 40 animate.
     */
    private void goToTop() {

        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Returns early once the shared userListActivityHelp flag is set, which can happen on any
     * screen that uses it.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp)
            return;

        TapTarget target =
                TapTarget.forView(mActivity_Icon,
                        getString(R.string.user_list_help_title),
                        getString(R.string.user_list_help_note)
                );

        target.outerCircleColor(R.color.colorPrimaryDark);
        target.targetCircleColor(R.color.white);
        target.tintTarget(false);
        target.textTypeface(
                AndroidUtilities.getTypeface(
                        "fonts/IRANSansMobile_Light.ttf"));
        target.titleTextSize(18);
        target.drawShadow(false);
        target.descriptionTextSize(14);

        // Each way the hint can end (target tap, outer tap, cancel, dismiss) sets the flag and
        // saves it, so the hint is not shown again.
        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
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
}
