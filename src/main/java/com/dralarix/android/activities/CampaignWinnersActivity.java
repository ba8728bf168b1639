/*
 * Shows the winners of a campaign. The campaign is passed as a JSON string in the extras and
 * parsed with Gson, and its Winners list fills a CampaignWinnerAdapter inside a divided linear
 * list. Unlike the other campaign screens, this activity owns its list directly, so initUI sets
 * mRecyclerView before setupToolbar attaches the scroll-to-top click, and no registration callback
 * is needed. Tapping a winner, or that winner's settings action, opens ProfileActivity by
 * username. The first-run hint shares the UserConfig.userListActivityHelp flag with the other
 * campaign screens.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.CampaignWinnerAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.Campaign;
import com.dralarix.android.data.User;
import com.dralarix.android.data.Winner;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class CampaignWinnersActivity
        extends BaseActivity
        implements
        UsersListInterface {


    /**
     * Extras key for the campaign serialized as JSON; only its Winners list is used here.
     */
    public static final String CAMPAIGN = "campaignJsonString";

    private Context mContext;
    /**
     * Set only when the extras are present; handed whole to the adapter in initUI.
     */
    private List<Winner> mWinnerList;
    private MobyRecyclerView mRecyclerView;
    private RequestManager mGlide;
    private CampaignWinnerAdapter mAdapter;
    Typeface mLightTypeface;
    Typeface mNormalTypeface;
    private Toolbar mToolbar;
    private ImageView mActivity_Icon;


    private Gson gson = new Gson();

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so each return to this screen counts as another screen view.
        DralarixApp.getInstance().trackScreenView(getString(R.string.CampaignWinners));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
        // Crash descriptions go through AnalyticsExceptionParser only when the default handler is
        // the analytics ExceptionReporter.
        if (handler instanceof ExceptionReporter) {
            ((ExceptionReporter) handler).setExceptionParser(
                    new AnalyticsExceptionParser());
        }

        mGlide = Glide.with(this);
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {

            Campaign campaign =
                    gson.fromJson(bundle.getString(CAMPAIGN),
                            Campaign.class);
            // Keeps a reference to the parsed list; the winners are not fetched from anywhere
            // else.
            mWinnerList = campaign.Winners;

        }

        // initUI must run before setupToolbar, because the toolbar's click handler calls goToTop,
        // which dereferences mRecyclerView without a null check.
        initUI();
        setupToolbar();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stuff that updates the UI
                showFirstRunHelp();
            }
        }, 100);
    }

    /**
     * Builds the list: an inset divider, the swipe-refresh colors, a vertical LinearLayoutManager
     * and the adapter, which is then filled with the parsed winners.
     */
    private void initUI() {

        mLightTypeface =
                AndroidUtilities.getTypeface(
                        "fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface =
                AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mRecyclerView = findViewById(R.id.list_view);

        // items divider.
        int leftPadding = (int) AndroidUtilities.convertDpToPixel(16, mContext);
        // Each (int) cast truncates toward zero, so a fractional pixel value such as 1.5 becomes
        // 1.
        int rightPadding = (int) AndroidUtilities.convertDpToPixel(16, mContext);
        int thickness = (int) AndroidUtilities.convertDpToPixel(0.5f, mContext);
        int dividerColor = ContextCompat.getColor(mContext, R.color.separate_line);


        DividerDecoration decoration =
                new DividerDecoration(dividerColor, thickness, leftPadding, rightPadding);
        // Dividers are drawn only between item rows, not after the last row and not around headers
        // or footers.
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);


        // Sets the four colors the refresh indicator cycles through.
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext,
                        R.color.swipeStartColor),
                ContextCompat.getColor(mContext,
                        R.color.swipeSecondColor),
                ContextCompat.getColor(mContext,
                        R.color.swipeThirdColor),
                ContextCompat.getColor(mContext,
                        R.color.swipeEndColor));


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // This activity is passed in as the UsersListInterface, so taps in the adapter come back
        // to didUserClicked and didSettingClicked.
        mAdapter = new CampaignWinnerAdapter(mContext, mGlide, this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.showProgress();

        // All winners are added in one call from the data already in the extras; there is no
        // paging.
        mAdapter.addAll(mWinnerList);

    }

    /**
     * Installs the inflated toolbar layout as a full-size custom action bar view with a fixed
     * winners title, and hides the home icon, logo and built-in title.
     */
    private void setupToolbar() {

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_user);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.campaign_winner_title);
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
     * mRecyclerView is already set by initUI, so no null check is needed here. More than 50
     * winners jump to the top instantly, while 50 or fewer scroll smoothly; for example, 60
     * winners jump and 12 animate.
     */
    private void goToTop() {
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
            mRecyclerView.scrollToPosition(0);
        else
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }


    @Override
    public void didUserClicked(User user) {
        // ProfileActivity receives the winner's Username under the "username" extra.
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    @Override
    public void didSettingClicked(User user) {
        // The settings action opens the same profile as a plain tap.
        didUserClicked(user);
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Skipped once the shared flag is set, including when it was set on one of the other campaign
     * screens.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp)
            return;

        // Anchored on the toolbar icon, which exists only after setupToolbar; the 100 ms post in
        // onCreate makes sure that has already happened.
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

        // Whether the user taps the target, taps the outer circle, cancels or dismisses, the flag
        // is set and the config is saved, so every exit route marks the hint as shown.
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
