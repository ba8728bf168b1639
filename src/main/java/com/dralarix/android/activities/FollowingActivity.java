/*
 * Shows a paged list of the users that one user follows, where the user's id comes from the
 * "user_id" extra. onCreate builds the list and the toolbar, and initUI fetches the first page
 * through NetworkRequestsManager. Each time the adapter's load-more footer comes into view,
 * moreData fetches the page stored in NextURL and appends it. Pull-to-refresh empties the kept
 * rows and reloads the first page after one second. Tapping a row opens ProfileActivity by
 * username, and tapping the toolbar scrolls to the top. A one-time tap-target hint points at the
 * toolbar icon until UserConfig.userListActivityHelp is set.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class FollowingActivity extends BaseActivity implements UsersListInterface, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    /**
     * Rows loaded so far. It is rebuilt on every successful non-empty first page and extended by
     * moreData, so it stays null until the first such page arrives.
     */
    private List<UserListObject> mFollowingList;
    /**
     * Id of the user whose followings are listed. It is read once in onCreate and reused by every
     * first-page reload, including refreshes.
     */
    private long UserId;
    /**
     * Address of the next page, taken from the last response's Meta.NextPage. Null means there are
     * no more pages, which makes moreData pause the footer without a request.
     */
    private String NextURL;
    private RequestManager mGlide;
    /**
     * One parser shared by first-page and later-page responses.
     */
    private Gson gson = new Gson();
    private UsersListAdapter mAdapter;
    /**
     * Set in initUI and applied by setErrorView and setEmptyView to their title (normal) and note
     * (light) text.
     */
    Typeface mLightTypeface;
    Typeface mNormalTypeface;
    private MobyRecyclerView mRecyclerView;
    private CoordinatorLayout mCoordinator;
    private Toolbar mToolbar;
    /**
     * Toolbar icon, which also anchors the first-run hint. It is assigned in setupToolbar, which
     * runs before the hint is posted.
     */
    private ImageView mActivity_Icon;

    /**
     * Reports a screen view every time the activity comes to the foreground, not only when it is
     * created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Following));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        Log.i("tag","FollowingActivity");
        // If the process-wide default handler is the analytics ExceptionReporter, its parser is
        // swapped so crash reports are described through AnalyticsExceptionParser.
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (originalHandler instanceof ExceptionReporter) {
            ((ExceptionReporter)originalHandler).setExceptionParser(new AnalyticsExceptionParser());
        }
        mGlide = Glide.with(this);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // With no extras the activity is finished. Otherwise the listed user's id is read; getLong
        // returns 0 if the key is absent.
        if (extras == null) {
            finish();
        } else {
            UserId = extras.getLong("user_id");
        }
        // initUI already sends the first request, so the adapter and views it creates must exist
        // before any response arrives. setupToolbar then assigns mActivity_Icon, which the hint
        // needs.
        initUI();
        setupToolbar();
        // Posting the hint 100 ms later makes it run after onCreate has returned rather than
        // during setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstRunHelp();
            }
        }, 100);
    }

    private void initUI(){
        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
        mRecyclerView = (MobyRecyclerView) findViewById(R.id.list_view);
        // Separator lines are 0.5 dp thick with 16 dp insets, converted to pixels. For example, at
        // density 2 that gives a 1 px line with 32 px insets.
        DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(mContext, R.color.separate_line), (int) AndroidUtilities.convertDpToPixel(0.5f, mContext), (int) AndroidUtilities.convertDpToPixel(16f, mContext), (int) AndroidUtilities.convertDpToPixel(16f, mContext));
        // No line is drawn after the last row or around the header and footer, so the load-more
        // footer has no separator.
        divider.setDrawLastItem(false);
        divider.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor), ContextCompat.getColor(mContext, R.color.swipeSecondColor), ContextCompat.getColor(mContext, R.color.swipeThirdColor), ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);
        mAdapter = new UsersListAdapter(mContext, mGlide, this);
        mRecyclerView.setAdapter(mAdapter);
        // The progress state stays until the first response replaces it with rows, the empty view
        // or the error view.
        mRecyclerView.showProgress();
        // onMoreShow fires when the footer becomes visible and requests the next page. Clicking
        // the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {
            }
        });
        initData(UserId);
    }

    /**
     * Replaces the default action bar title with a custom view that fills the bar. The view holds
     * the icon and a light-font title.
     */
    private void setupToolbar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        View mCustomView = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);
        mActivity_Icon = ((ImageView) mCustomView.findViewById(R.id.logo));
        mActivity_Icon.setImageResource(R.mipmap.dr_user);
        TextView mTitle = ((TextView) mCustomView.findViewById(R.id.title));
        mTitle.setText(R.string.following_title);
        mTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        ActionBar mActionBar = getSupportActionBar();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mCustomView, layout);
        // The navigation button goes through onBackPressed, so it behaves like the system back
        // key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A tap anywhere on the custom title view scrolls the list back to the top.
        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
    }

    /**
     * Fetches the first page of followings for userId and replaces the adapter's rows with it, or
     * shows the empty or error view. The request is started from a runnable run through
     * AndroidUtilities.runOnUIThread.
     */
    private void initData(final long userId){
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The client token comes from UserConfig. The current time is passed as hash, so
                // each request URL differs from the last.
                String url = "https://gateway.dralarix.com/api/v6/auth/following/" + userId + "/?token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();
                NetworkRequestsManager.getInstance().getFollow(url, new GeneralNetworkListener<String>(){
                    @Override
                    public void getResult(String result, boolean hasError) {
                        // Stops the pull-to-refresh spinner whether the reload succeeded or
                        // failed.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        // On failure, result holds the message that becomes the note of the error
                        // view.
                        if (hasError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                            }
                        } else {
                            ApiListOfUsers mFollowers = gson.fromJson(result, ApiListOfUsers.class);
                            // Gson returns null for an empty body. That case shows the empty view
                            // and leaves NextURL unchanged.
                            if (mFollowers == null) {
                                setEmptyView(mRecyclerView);
                                return;
                            }
                            // NextURL is saved before the emptiness check, so moreData knows
                            // whether a further page exists.
                            NextURL = mFollowers.Meta.NextPage;
                            if (mFollowers.objects.isEmpty()) {
                                setEmptyView(mRecyclerView);
                            } else {
                                // A fresh list and a cleared adapter mean a refresh replaces the
                                // old rows instead of appending to them.
                                mFollowingList = new ArrayList<>();
                                for (UserListObject follower : mFollowers.objects) {
                                    mFollowingList.add(follower);
                                }
                                if (mAdapter != null) {
                                    if (mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }
                                }
                                mAdapter.addAll(mFollowingList);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends the page at NextURL to both mFollowingList and the adapter. Each stop condition
     * calls pauseMore, so the footer stops asking for pages: no next address, a network error, an
     * empty body or a page with no objects.
     */
    private void moreData(){
        if (NextURL == null) {
            mAdapter.pauseMore();
            return;
        }
        // Holds only this call's page, so each page's rows are added exactly once.
        final List<UserListObject> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getFollow(NextURL, new GeneralNetworkListener<String>(){
                    @Override
                    public void getResult(String result, boolean hasError) {
                        if (hasError) {
                            // The error text is shown for 1300 ms in a toast over the coordinator,
                            // then loading pauses.
                            TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiListOfUsers mFollowers = gson.fromJson(result, ApiListOfUsers.class);
                                // Updating NextURL before appending makes the next footer show
                                // request the following page. A null NextPage ends paging on the
                                // next call.
                                NextURL = mFollowers.Meta.NextPage;
                                if (mFollowers.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (UserListObject follower : mFollowers.objects) {
                                        mMoreList.add(follower);
                                    }
                                    mFollowingList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                }
                            } else {
                                mAdapter.pauseMore();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the profile by username; the numeric id is not passed.
     */
    @Override
    public void didUserClicked(User mUser) {
        Intent i = new Intent(FollowingActivity.this, ProfileActivity.class);
        i.putExtra("username", mUser.Username);
        startActivity(i);
    }

    /**
     * The settings action on a row leads to the same profile screen as a plain row tap.
     */
    @Override
    public void didSettingClicked(User mUser) {
        didUserClicked(mUser);
    }

    /**
     * Shows the given text for 1300 ms in a top toast anchored on the list.
     */
    @Override
    public void showMessage(String error) {
        TopToast.make(mRecyclerView, FollowingActivity.this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), error, 1300).show();
    }

    /**
     * Empties the kept rows at once, then reloads page one after 1000 ms. The adapter itself is
     * cleared only when the new response arrives in initData.
     */
    @Override
    public void onRefresh() {
        if (mFollowingList != null) {
            mFollowingList.clear();
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(UserId);
            }
        }, 1000);
    }

    /**
     * With more than 50 items in the adapter, the list jumps straight to position 0 instead of
     * animating. For example, 120 items jump and 30 items scroll smoothly.
     */
    private void goToTop() {
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Fills the list's error view with the general error title, the given message and the error
     * image, then switches the list to its error state.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String err) {
        View errorView = mRecyclerView.getErrorView();
        ImageView mImageView = (ImageView) errorView.findViewById(R.id.error_image_view);
        TextView mTitle = (TextView) errorView.findViewById(R.id.error_text_title);
        TextView mNote = (TextView) errorView.findViewById(R.id.error_text_note);
        mTitle.setTypeface(mNormalTypeface);
        mNote.setTypeface(mLightTypeface);
        mImageView.setBackgroundResource(R.mipmap.ic_error_view);
        mTitle.setText(R.string.error_general_title);
        mNote.setText(err);
        mRecyclerView.showError();
    }

    /**
     * Fills the list's empty view with the following-specific title and note and the no-data
     * image, then shows it.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView mImageView = (ImageView) emptyView.findViewById(R.id.empty_image_view);
        TextView mTitle = (TextView) emptyView.findViewById(R.id.empty_text_title);
        TextView mNote = (TextView) emptyView.findViewById(R.id.empty_text_note);
        mTitle.setTypeface(mNormalTypeface);
        mNote.setTypeface(mLightTypeface);
        mImageView.setBackgroundResource(R.mipmap.ic_not_data);
        mTitle.setText(R.string.following_empty_title);
        mNote.setText(R.string.following_empty_note);
        mRecyclerView.showEmpty();
    }

    /**
     * Returns at once if the flag is already set. Each of the four listener callbacks sets
     * UserConfig.userListActivityHelp and saves the config, so the hint appears once however it is
     * closed. The flag is shared with HashTagActivity's hint.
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
}
