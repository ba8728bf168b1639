/*
 * Shows a single campaign. The campaign arrives as a JSON string in the launch extras and is
 * parsed with Gson only to choose the toolbar title. The same raw string goes to a
 * CampaignFragment, which is added to the fragment container. The fragment's list reaches this
 * activity through setRecyclerView, and goToTop scrolls that list when the custom toolbar view is
 * tapped. A first-run tap-target hint on the toolbar icon is posted after creation. Its dismissal
 * sets the UserConfig.userListActivityHelp flag, which the other campaign screens here also check,
 * so the hint appears only once across all of them.
 */
package com.dralarix.android.activities;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.Campaign;
import com.dralarix.android.fragments.CampaignFragment;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

public class CampaignActivity
        extends BaseActivity implements ChangeFragment {

    /**
     * Extras key for the campaign serialized as JSON; the value is both parsed here and forwarded
     * unparsed to CampaignFragment.newInstance.
     */
    public static final String CAMPAIGN_ARGUMENT = "campaign_argument";

    private Toolbar mToolbar;
    private ImageView mActivity_Icon;

    Context mContext;
    RequestManager mGlide;
    MobyRecyclerView mRecyclerView;

    /**
     * Assigned only on a fresh start; after recreation it stays null and the restored fragment
     * lives only in the fragment manager.
     */
    CampaignFragment mFragment;

    Gson gson = new Gson();
    private Campaign mCampaign;

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back to this screen from another one counts as
        // another screen view.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Campaign));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // If the process-wide default handler is the analytics ExceptionReporter, crash
        // descriptions are produced by AnalyticsExceptionParser; any other handler is left as it
        // is.
        Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ((ExceptionReporter) handler).setExceptionParser(
                    new AnalyticsExceptionParser());
        }

        mContext = this;
        mGlide = Glide.with(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {

            // Gson returns null for a null JSON string, so a missing extra leaves mCampaign null
            // and is caught by the check further down.
            mCampaign =
                    gson.fromJson(bundle.getString(CAMPAIGN_ARGUMENT),
                            Campaign.class);

            // On recreation the fragment manager restores the fragment it saved, so adding one
            // here as well would stack a second copy in the container.
            if (savedInstanceState == null) {

                mFragment =
                        CampaignFragment.newInstance(
                                bundle.getString(CAMPAIGN_ARGUMENT));

                FragmentTransaction fragmentTransaction =
                        getSupportFragmentManager().beginTransaction();

                fragmentTransaction.add(R.id.fragment_container, mFragment,
                        "com.campaign.fragment");
                // Allows the commit even if the activity state was already saved, at the cost that
                // this transaction might not survive a later restore.
                fragmentTransaction.commitAllowingStateLoss();

            }
        }

        // setupToolbar reads mCampaign.IsExpired, so returning here keeps it from running with no
        // campaign.
        if (mCampaign == null) {
            finish();
            return;
        }

        setupToolbar();

        // Posted to the current thread's looper, so the hint runs after onCreate returns and after
        // setupToolbar has created the icon it anchors to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stuff that updates the UI
                showFirstRunHelp();
            }
        }, 100);

        setupToolbar();
    }

    @Override
    public void replaceFragment(Fragment frag, String tag) {

    }

    /**
     * Replaces the default action bar contents with the inflated view_main_toolbar layout
     * stretched to fill the bar. The home icon, logo and built-in title are hidden so that only
     * this view shows. The custom title is built from the campaign_title format string, filled
     * with an active or inactive label.
     */
    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_campaign);
        TextView title = view.findViewById(R.id.title);

        String campaign_status = getString(R.string.campaign_title);

        // An expired campaign gets the inactive label; any other campaign gets the active one.
        if (mCampaign.IsExpired){
            title.setText(String.format(campaign_status, getString(R.string.campaign_inactive)));
        }else {
            title.setText(String.format(campaign_status, getString(R.string.campaign_active)));
        }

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

        // A tap anywhere on the custom title view scrolls the list back to the top.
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
     * Does nothing until setRecyclerView has supplied the list. With more than 50 items it jumps
     * straight to position 0; otherwise it animates. For example, 120 items jump at once while 30
     * items scroll smoothly.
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
     * Callback from ChangeFragment that stores the list goToTop works on.
     */
    @Override
    public void setRecyclerView(MobyRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Returns early once any screen sharing this flag has already shown the hint.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp)
            return;

        // Anchored on mActivity_Icon, which setupToolbar assigns, so this must run after
        // setupToolbar.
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

        // Each of the four ways the hint can end marks it as seen and saves the config, so closing
        // it by any route keeps it from showing again.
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
