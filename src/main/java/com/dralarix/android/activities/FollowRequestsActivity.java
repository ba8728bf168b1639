/*
 * Shows the signed-in user's pending follow requests in a paged, pull-to-refresh list and lets the
 * user approve or decline each one. onCreate builds the list and toolbar, and initUI ends by
 * calling initData, which loads the first page into both mPendingList and the adapter. Scrolling
 * to the footer calls moreData, which follows NextURL to append later pages. Approve and decline
 * send the answer to the server, then remove the row at the same index from both the list and the
 * adapter. A pull-to-refresh clears the list and reruns initData.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.dralarix.android.adapters.FollowRequestAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.interfaces.FollowRequestInterface;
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

/**
 * Acts as the adapter's callback for profile taps and approve/decline actions, and as the
 * pull-to-refresh listener for the list.
 */
public class FollowRequestsActivity extends BaseActivity implements FollowRequestInterface, SwipeRefreshLayout.OnRefreshListener {

    private MobyRecyclerView mRecyclerView;
    private FollowRequestAdapter mAdapter;
    /**
     * Holds the same rows as the adapter, in the same order, so a row index from the adapter can
     * be used to remove from both; it stays null until a non-empty first page arrives.
     */
    private List<UserListObject> mPendingList;
    /**
     * URL of the next page taken from the last response's Meta.NextPage; null or empty stops the
     * load-more footer.
     */
    private String NextURL;
    private Context mContext;
    private RequestManager mGlide;
    private Gson gson = new Gson();
    private CoordinatorLayout mCoordinator;
    private ImageView mActivity_Icon;
    Typeface mNormalTypeface, mLightTypeface;
    private Toolbar mToolbar;

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only when the activity is first created.
        DralarixApp.getInstance().trackScreenView(getString(R.string.FollowRequest));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        // If the default uncaught-exception handler is the analytics ExceptionReporter, its parser
        // is replaced so crashes are reported through AnalyticsExceptionParser; any other handler
        // is left as it is.
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (originalHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) originalHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        // mGlide and mContext must be set before initUI, which passes both to the adapter and uses
        // mContext for colours and dp conversion.
        this.mGlide = Glide.with(this);
        this.mContext = this;

        initUI();
        setupToolbar();
        // The help overlay is posted 100 ms later so it runs after onCreate returns, once
        // setupToolbar has assigned mActivity_Icon, which the overlay targets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstRunHelp();
            }
        }, 100);

    }

    private void initUI() {

        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);

        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mRecyclerView = (MobyRecyclerView) findViewById(R.id.list_view);

        // Thin half-dp separator lines. Because of the two setters below, none is drawn after the
        // last row or around the header and footer.
        DividerDecoration dividerDecoration = new DividerDecoration(
                ContextCompat.getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5f, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext));

        dividerDecoration.setDrawLastItem(false);
        dividerDecoration.setDrawHeaderFooter(false);

        mRecyclerView.addItemDecoration(dividerDecoration);

        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor), ContextCompat.getColor(mContext, R.color.swipeSecondColor), ContextCompat.getColor(mContext, R.color.swipeThirdColor), ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);

        mAdapter = new FollowRequestAdapter(mContext, mGlide, this);
        mRecyclerView.setAdapter(mAdapter);

        // The progress view stays up until initData's callback shows the list, the empty view or
        // the error view.
        mRecyclerView.showProgress();

        // The load-more footer asks for a page only while NextURL holds a value. Otherwise
        // pauseMore stops it, so the last page never triggers another request.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (NextURL != null && !NextURL.isEmpty()) {
                    moreData();
                } else {
                    mAdapter.pauseMore();
                }

            }

            @Override
            public void onMoreClick() {

            }
        });

        // Runs last, so the adapter and the footer listener are in place before any rows arrive.
        initData();
    }

    @Override
    public void didClickedProfile(User user) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    @Override
    public void approveElements(final User user, final int position) {
        // A position below zero or above the list size schedules a full reload through onRefresh.
        // The request is still sent, and the later removal has its own bounds check.
        int userListSize = this.mPendingList.size();

        if (position < 0 || position > userListSize)
            onRefresh();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The second argument is 1 here and 0 in declineElements; that value is all that
                // separates approving from declining.
                NetworkRequestsManager.getInstance().acceptFollowRequest(user.UserId, 1, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean mError) {
                        // On failure, result is shown as the message text. On success, the body is
                        // parsed as an ErrorObject and its Message is shown.
                        if (mError) {
                            TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                        } else {
                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                            TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), errorObject.Message, 1300).show();

                            // The default animator is turned on only for this removal and turned
                            // off again 500 ms later, so other list updates are not animated.
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());


                            // Removes from mPendingList and the adapter at the same index to keep
                            // them aligned. For example, with 3 rows, position 3 passes the
                            // earlier check but fails this one, so nothing is removed.
                            if (position >= 0 && mPendingList.size() > position) {
                                mPendingList.remove(position);
                                mAdapter.remove(position);
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Once the removal animation has had time to finish, the empty
                                    // view is shown if that was the last request.
                                    if (mAdapter.getCount() == 0)
                                        setEmptyView(mRecyclerView);

                                    mRecyclerView.setItemAnimator(null);
                                }
                            }, 500);
                        }
                    }
                });
            }

        });

    }

    @Override
    public void declineElements(final User user, final int position) {
        // Same range check as in approveElements: an out-of-range position triggers a reload, but
        // the decline request is still sent.
        int userListSize = this.mPendingList.size();

        if (position < 0 || position > userListSize)
            onRefresh();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Passes 0 as the answer, which marks this request as declined, unlike the 1 sent
                // by approveElements.
                NetworkRequestsManager.getInstance().acceptFollowRequest(user.UserId, 0, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean mError) {
                        if (mError) {
                            TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                        } else {
                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                            TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), errorObject.Message, 1300).show();

                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            // Same paired removal as in approveElements, so that later row
                            // positions still match mPendingList.
                            if (position >= 0 && mPendingList.size() > position) {
                                mPendingList.remove(position);
                                mAdapter.remove(position);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAdapter.getCount() == 0)
                                        setEmptyView(mRecyclerView);

                                    mRecyclerView.setItemAnimator(null);
                                }
                            }, 500);
                        }
                    }
                });
            }
        });
    }

    /**
     * The list is cleared at once, but the adapter keeps showing its rows until initData replaces
     * them one second later.
     */
    @Override
    public void onRefresh() {
        if (this.mPendingList != null)
            this.mPendingList.clear();
        this.mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    private void initData() {

        // The client token is added to the query string; every call to initData always requests
        // the first page.
        final String URL = "https://gateway.photoshare.example/api/v6/auth/follow/request/?token=" + UserConfig.getClientToken();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getPendings( URL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean mError) {
                        // The swipe spinner is turned off before any result is handled, so it
                        // stops on success and on error alike.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);

                        if (mError) {
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, result);
                        } else {

                            // A null parse result and an empty objects list both end in the empty
                            // view. In the null case NextURL is left unchanged.
                            ApiListOfUsers listOfUsers = gson.fromJson(result, ApiListOfUsers.class);
                            if (listOfUsers == null) {
                                setEmptyView(mRecyclerView);
                                return;
                            }

                            NextURL = listOfUsers.Meta.NextPage;

                            if (listOfUsers.objects.isEmpty()) {
                                setEmptyView(mRecyclerView);
                            } else {
                                // A new list replaces the old one, and the adapter is cleared
                                // first, so a refresh shows only the new first page.
                                mPendingList = new ArrayList<>();
                                for (UserListObject i : listOfUsers.objects) {
                                    mPendingList.add(i);
                                }
                                if (mAdapter != null && mAdapter.getCount() > 0)
                                    mAdapter.clear();

                                mAdapter.addAll(mPendingList);
                            }
                        }
                    }
                });
            }
        });


    }

    private void moreData() {
        // Collects only this page's rows, which are then appended to both mPendingList and the
        // adapter.
        final List mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Loads the page named by NextURL, which the footer listener has already checked
                // is not empty.
                NetworkRequestsManager.getInstance().getLiker(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean mError) {
                        // A failed page shows a toast over the coordinator and pauses the footer,
                        // so it does not keep retrying.
                        if (mError) {
                            TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiListOfUsers listOfUsers = gson.fromJson(result, ApiListOfUsers.class);

                                // NextURL is replaced before the rows are appended, so the next
                                // footer show requests the following page, or pauses if there is
                                // none.
                                NextURL = listOfUsers.Meta.NextPage;

                                if (listOfUsers.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {

                                    for (UserListObject i : listOfUsers.objects) {
                                        mMoreList.add(i);
                                    }

                                    mPendingList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                }
                            } else {
                                // An empty body is treated as the end of the list.
                                mAdapter.pauseMore();
                            }
                        }
                    }
                });
            }
        });
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The inflated toolbar view replaces the default title and logo; the MATCH_PARENT layout
        // parameters make it fill the bar.
        View view = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);
        mActivity_Icon = (ImageView) view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_user);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.follow_request_activity);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        ActionBar ab = getSupportActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(view, layoutParams);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping anywhere on the custom title view scrolls the list back to the top.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTop();
            }
        });

    }

    /**
     * Long lists jump straight to the top, while shorter ones scroll there smoothly. For example,
     * 120 rows jump and 30 rows scroll.
     */
    private void goToTop() {

        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
            mRecyclerView.scrollToPosition(0);
        else
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Fills the list's error view with a general title and the server's message as the note, then
     * shows it in place of the rows.
     */
    private void setErrorView(MobyRecyclerView mMobyRecyclerView, String result) {
        View mView = mMobyRecyclerView.getErrorView();
        ImageView mImageView = (ImageView) mView.findViewById(R.id.error_image_view);
        TextView mTitle = (TextView) mView.findViewById(R.id.error_text_title);
        TextView mSubtitle = (TextView) mView.findViewById(R.id.error_text_note);
        mTitle.setTypeface(mNormalTypeface);
        mSubtitle.setTypeface(mLightTypeface);
        mImageView.setBackgroundResource(R.mipmap.ic_error_view);
        mTitle.setText(R.string.error_general_title);
        mSubtitle.setText(result);
        mMobyRecyclerView.showError();
    }

    /**
     * Fills the list's empty view with the "no pending requests" texts and icon, then shows it.
     */
    private void setEmptyView(MobyRecyclerView mMobyRecyclerView) {
        View mView = mMobyRecyclerView.getEmptyView();
        ImageView mImageView = (ImageView) mView.findViewById(R.id.empty_image_view);
        TextView mTitle = (TextView) mView.findViewById(R.id.empty_text_title);
        TextView mSubtitle = (TextView) mView.findViewById(R.id.empty_text_note);
        mTitle.setTypeface(mNormalTypeface);
        mSubtitle.setTypeface(mLightTypeface);
        mImageView.setBackgroundResource(R.mipmap.ic_not_found);
        mTitle.setText(R.string.pending_empty_title);
        mSubtitle.setText(R.string.pending_empty_note);

        mMobyRecyclerView.showEmpty();
    }

    private void showFirstRunHelp() {
        // The overlay is skipped once userListActivityHelp is set. All four listener callbacks
        // below set it and save the config, so any way the overlay closes counts as seen.
        if (UserConfig.userListActivityHelp) {
            return;
        }
        // Points at the toolbar icon set in setupToolbar, so this must run after setupToolbar.
        TapTarget tapTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        // Customize the View
        tapTarget.outerCircleColor(R.color.colorPrimaryDark);      // Specify a color for the outer circle
        tapTarget.targetCircleColor(R.color.white);   // Specify a color for the target circle
        tapTarget.tintTarget(false);                    // Whether to tint the target view's color
        // Same light font as the toolbar title and toasts.
        tapTarget.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        tapTarget.titleTextSize(18);
        tapTarget.drawShadow(false);
        tapTarget.descriptionTextSize(14);
        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                // Saves the flag right away so the overlay will not appear again on a later visit.
                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onOuterCircleClick(TapTargetView view) {
                super.onOuterCircleClick(view);
                // Tapping outside the target also counts as having seen the help.
                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onTargetCancel(TapTargetView view) {
                super.onTargetCancel(view);
                // Cancelling the overlay marks the help as seen, just as a tap does.
                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                super.onTargetDismissed(view, userInitiated);
                // Also runs when the overlay is dismissed without user input, as userInitiated
                // shows; the flag is set either way.
                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }
        });
    }
}
