/*
 * Shows the followers of the user whose id arrives in the intent extra "user_id", as a paged list
 * with pull-to-refresh and a load-more footer. onCreate reads the id, and initUI wires the list
 * and adapter and then calls initData, which fetches the first page. Showing the footer calls
 * moreData, which follows the next-page URL. onRefresh clears the list and reloads after a second.
 * The first-page loader and moreData share NextURL, mFollowerList and mAdapter. Tapping a user
 * opens that user's profile, and a one-time tip on the toolbar icon is shown until any dismissal
 * records it in UserConfig.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.util.ArrayList;
import java.util.List;

public class FollowersActivity extends BaseActivity implements
        UsersListInterface, SwipeRefreshLayout.OnRefreshListener {

    private MobyRecyclerView mRecyclerView;
    private UsersListAdapter mAdapter;
    /**
     * All followers loaded so far. A fresh list is made on each first-page load and moreData
     * appends to it, while onRefresh clears it; it stays null until the first page with items
     * arrives.
     */
    private List<UserListObject> mFollowerList;

    /**
     * URL of the next page, taken from the response's Meta.NextPage. Null means there are no more
     * pages, and the load-more footer is paused in that case.
     */
    private String NextURL;
    private Gson gson = new Gson();
    private ImageView mActivity_Icon;
    private Toolbar mToolbar;
    Typeface mLightTypeface, mNormalTypeface;
    private Context mContext;
    /**
     * Id of the user whose followers are listed, read from the "user_id" extra and reused by every
     * refresh.
     */
    private long UserId;
    private CoordinatorLayout mCoordinator;

    private RequestManager mGlide;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view to the app's analytics on every resume, not just on creation.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Followers));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_list);

        // If the default crash handler is the analytics ExceptionReporter, this gives it a custom
        // parser for crash descriptions; any other handler is left untouched.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) uncaughtExceptionHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        // mGlide and mContext must be set before initUI, because the adapter is built with mGlide
        // and the divider and colours are resolved through mContext.
        mGlide = Glide.with(this);

        mContext = this;

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            UserId = extras.getLong("user_id");
        } else {

            // finish() does not return, so initUI and setupToolbar still run after it, with UserId
            // left at 0.
            finish();

        }

        initUI();

        setupToolbar();

        // Posted to the main thread 100 ms later instead of run inline, so it runs after onCreate
        // returns and after setupToolbar has assigned mActivity_Icon, which the tip targets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showFirstRunHelp();

            }
        }, 100);

    }

    private void initUI() {

        mCoordinator   = (CoordinatorLayout) findViewById(R.id.coordinator);
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mRecyclerView = (MobyRecyclerView)findViewById(R.id.list_view);

        DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5f, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext));
        // Dividers are drawn between rows only, not after the last row or around the load-more
        // footer.
        dividerDecoration.setDrawLastItem(false);
        dividerDecoration.setDrawHeaderFooter(false);

        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter = new UsersListAdapter(mContext, mGlide, this));
        // The progress view stays up until the first response swaps in the list, the empty view or
        // the error view.
        mRecyclerView.showProgress();
        // The footer's show event drives paging: each time it becomes visible, another page is
        // requested. Clicking it does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {

                moreData();

            }

            @Override
            public void onMoreClick() {

            }
        });
        // The first fetch starts here, before setupToolbar runs.
        initData(UserId);


    }

    private void setupToolbar() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        LayoutInflater mInflater = getLayoutInflater();

        // The toolbar uses a custom view holding an icon and a title, so the default title, logo
        // and home display are turned off below.
        View mCustomView = mInflater.inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = (ImageView) mCustomView.findViewById(R.id.logo);

        mActivity_Icon.setImageResource(R.mipmap.dr_user);

        TextView tv = (TextView) mCustomView.findViewById(R.id.title);

        tv.setText(R.string.follower_title);
        tv.setTypeface(AndroidUtilities
                .getTypeface("fonts/IRANSansMobile_Light.ttf"));

        ActionBar abar = getSupportActionBar();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        abar.setDisplayShowHomeEnabled(false);
        abar.setDisplayUseLogoEnabled(false);
        abar.setDisplayShowTitleEnabled(false);
        abar.setDisplayShowCustomEnabled(true);

        abar.setCustomView(mCustomView, layoutParams);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Tapping anywhere on the custom toolbar view scrolls the list back to the top.
        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToTop();

            }
        });

    }

    /**
     * Loads the first page and replaces whatever the adapter holds. This path handles the initial
     * load and each pull-to-refresh.
     */
    private void initData(final long userId) {

        AndroidUtilities.runOnUIThread(new Runnable() {

            @Override
            public void run() {

                // The hash parameter is the current time in milliseconds, so each request URL
                // differs from the previous one.
                String url = "https://gateway.dralarix.com/api/v6/auth/followers/"
                        + userId
                        + "/?token="
                        + UserConfig.getClientToken()
                        + "&hash="
                        + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getLiker(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String input, boolean isError) {

                        // The refresh spinner is stopped before the result is checked, so it ends
                        // on errors and empty results too.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {

                            mRecyclerView.setRefreshing(false);

                        }

                        if (isError) {

                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, input);

                        } else {

                            ApiListOfUsers userNetwork;
                            userNetwork = gson.fromJson(input, ApiListOfUsers.class);
                            // A null parse result, as from empty input, shows the empty view
                            // rather than the error view.
                            if (userNetwork == null) {
                                setEmptyView(mRecyclerView);
                                return;
                            }

                            NextURL = userNetwork.Meta.NextPage;

                            if (userNetwork.objects.isEmpty()) {

                                setEmptyView(mRecyclerView);

                            } else {
                                mFollowerList = new ArrayList<>();

                                for (UserListObject e : userNetwork.objects) {

                                    mFollowerList.add(e);

                                }

                                // Clearing the adapter first makes a refresh replace the rows
                                // instead of appending a second copy after them.
                                if (mAdapter != null && mAdapter.getCount() > 0)
                                    mAdapter.clear();

                                mAdapter.addAll(mFollowerList);

                                // With no next page, the footer is paused so onMoreShow no longer
                                // fires another request.
                                if (NextURL == null)
                                    mAdapter.pauseMore();

                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Appends the page at NextURL to both mFollowerList and the adapter. The new items are first
     * collected in mMoreList, which is created fresh for each call.
     */
    private void moreData() {

        final List<UserListObject> mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {

            @Override
            public void run() {

                NetworkRequestsManager.getInstance().getLiker(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String input, boolean isError) {

                        if (isError) {

                            // A failed page shows the error text as a toast rather than the full
                            // error view, so rows already loaded stay on screen. Pausing the
                            // footer stops further automatic requests.
                            TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), input, 1300).show();
                            mAdapter.pauseMore();

                        } else {

                            if (!input.isEmpty()) {

                                ApiListOfUsers userNetwork;
                                userNetwork = gson.fromJson(input, ApiListOfUsers.class);

                                NextURL = userNetwork.Meta.NextPage;

                                // An empty page ends paging even if NextURL is still set.
                                if (userNetwork.objects.isEmpty()) {

                                    mAdapter.pauseMore();

                                } else {

                                    for (UserListObject e : userNetwork.objects) {

                                        mMoreList.add(e);

                                    }

                                    mFollowerList.addAll(mMoreList);

                                    mAdapter.addAll(mMoreList);

                                    if (NextURL == null)
                                        mAdapter.pauseMore();
                                }

                            } else {

                                // An empty response body is treated as the end of the list.
                                mAdapter.pauseMore();

                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void didUserClicked(User user) {

        // The profile screen is opened by username, not by id.
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    @Override
    public void didSettingClicked(User user) {

        // The settings action behaves exactly like tapping the user and opens the same profile.
        didUserClicked(user);
    }

    @Override
    public void showMessage(String message) {

        // The toast is anchored to the list view and given a duration of 1300.
        TopToast.make(mRecyclerView, this, AndroidUtilities
                .getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300).show();

    }

    @Override
    public void onRefresh() {

        // Only the backing list is cleared here. The adapter keeps showing the old rows until
        // initData's callback clears and refills it about 1000 ms later.
        if (mFollowerList != null)
            mFollowerList.clear();

        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                initData(UserId);

            }
        }, 1000);
    }

    private void goToTop() {

        // Long lists jump straight to the top, and short ones scroll smoothly: with 120 items the
        // jump is used, while with 30 the smooth scroll is used.
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
            mRecyclerView.scrollToPosition(0);
        else
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);

    }

    /**
     * Fills the list's built-in error view with a generic title and the server or network message
     * as its note, then switches the list to that view.
     */
    private void setErrorView(MobyRecyclerView recyclerView, String input) {
        View errorView = recyclerView.getErrorView();

        ImageView errorImage = errorView.findViewById(R.id.error_image_view);
        TextView errorTitle = errorView.findViewById(R.id.error_text_title);
        TextView errorNote = errorView.findViewById(R.id.error_text_note);


        errorTitle.setTypeface(mNormalTypeface);
        errorNote.setTypeface(mLightTypeface);
        errorImage.setBackgroundResource(R.mipmap.ic_error_view);
        errorTitle.setText(R.string.error_general_title);
        errorNote.setText(input);


        recyclerView.showError();
    }

    /**
     * Fills the list's built-in empty view with follower-specific texts, then switches the list to
     * that view.
     */
    private void setEmptyView(MobyRecyclerView recyclerView) {
        View emptyView = recyclerView.getEmptyView();

        ImageView emptyImage = emptyView.findViewById(R.id.empty_image_view);
        TextView emptyTitle = emptyView.findViewById(R.id.empty_text_title);
        TextView emptyNote = emptyView.findViewById(R.id.empty_text_note);


        emptyTitle.setTypeface(mNormalTypeface);
        emptyNote.setTypeface(mLightTypeface);
        emptyImage.setBackgroundResource(R.mipmap.ic_not_data);
        emptyTitle.setText(R.string.follower_empty_title);
        emptyNote.setText(R.string.follower_empty_note);


        recyclerView.showEmpty();
    }

    private void showFirstRunHelp() {

        // The flag is shared through UserConfig, so once it is set the tip is skipped on every
        // later visit.
        if (UserConfig.userListActivityHelp)
            return;

        TapTarget tapTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        tapTarget.outerCircleColor(R.color.colorPrimaryDark);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.tintTarget(false);
        tapTarget.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        tapTarget.titleTextSize(18);
        tapTarget.drawShadow(false);
        tapTarget.descriptionTextSize(14);

        // All four listener callbacks set and save the flag, so the tip is recorded as shown
        // however it is closed: a target tap, an outside tap, a cancel or a dismissal.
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
}
