/*
 * Shows a paginated list of users who liked one post, identified by the post id passed under
 * ARGUMENT_LIKER. onCreate reads that id, initUI sets up the MobyRecyclerView and requests the
 * first page through initData, and setupToolbar builds a custom toolbar whose icon later anchors a
 * one-time help overlay. The first page is parsed by defaultFileResult, which replaces the list
 * and stores NextURL; moreData then follows NextURL each time the load-more footer shows,
 * appending to both mLikerList and the adapter. Pull-to-refresh reloads the first page, and
 * tapping a row opens that user's profile.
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

public class LikerActivity extends BaseActivity
        implements UsersListInterface, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key holding the post id as a long.
     */
    public static final String ARGUMENT_LIKER = "post_id";
    private Context mContext;
    /**
     * Post id read from the extras; stays 0 if the extras are missing.
     */
    private long PostId;
    Typeface mLightTypeface;
    Typeface mNormalTypeface;

    private MobyRecyclerView mRecyclerView; // The RecyclerView
    /**
     * Mirror of the rows given to mAdapter: replaced on the first page, appended to by moreData,
     * cleared on refresh. It is null until a non-empty first page arrives.
     */
    private List<UserListObject> mLikerList;
    private Toolbar mToolbar;
    private UsersListAdapter mAdapter;
    /**
     * URL of the next page from the last response's Meta.NextPage; null or empty means no more
     * pages.
     */
    private String NextURL;
    private CoordinatorLayout mCoordinator;
    private RequestManager mGlide; // Use for glide to load and show image
    private Gson gson = new Gson();
    private ImageView mActivity_Icon;

    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Liker));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        // For set custom Exception parser
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) uncaughtExceptionHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());

        }
        mGlide = Glide.with(this);
        mContext = this;

        // First we find intent
        Bundle extras = getIntent().getExtras();

        // finish() only requests closing; the steps below still run in this call.
        if (extras == null) {
            finish();
        } else {
            // Id of the post whose likers are listed.
            PostId = extras.getLong(ARGUMENT_LIKER);
        }

        // initUI must run first because it creates mAdapter and starts the first request;
        // setupToolbar then sets mActivity_Icon, which showFirstRunHelp needs.
        initUI();
        setupToolbar();

        // The help overlay is posted 100 ms later instead of shown inline, after the toolbar's
        // custom view has been installed.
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

        // Dividers are 0.5 dp thick with two 16 dp offsets, cut to whole pixels by the int casts;
        // none is drawn after the last row or around header and footer.
        DividerDecoration decoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5F, mContext),
                (int) AndroidUtilities.convertDpToPixel(16F, mContext),
                (int) AndroidUtilities.convertDpToPixel(16F, mContext));
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);
        // The adapter is assigned to the field inside the call, so mAdapter is already set when
        // setMore below uses it.
        mRecyclerView.setAdapter(mAdapter = new UsersListAdapter(mContext, mGlide, this));
        mRecyclerView.showProgress();
        // onMoreShow fires when the load-more footer comes into view, which is what drives paging
        // through moreData; a click on the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // The first request starts here, using PostId as read in onCreate.
        initData(PostId);

    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.view_main_toolbar, null);

        // Set Icon
        mActivity_Icon = (ImageView) view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_like);

        // Set Title
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(R.string.liker_title);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        ActionBar actionBar = getSupportActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The custom toolbar view takes the place of the action bar's own home, logo and title,
        // hence the four display flags.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, layoutParams);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping anywhere on the custom toolbar view scrolls the list back to the top.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });

    }

    /**
     * Loads the first page of likers. The URL carries the post id, the client token and a
     * millisecond timestamp as hash, so each request URL differs. An error shows the error view
     * with the response text as its note; otherwise the response goes to defaultFileResult.
     */
    private void initData(long postId) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://gateway.social-app.example/v7/like/likers/post/"+postId+"/?token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();
                NetworkRequestsManager.getInstance().getLiker(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String response, boolean isError) {
                        // Stopping the refresh spinner before branching covers both outcomes of a
                        // pull-to-refresh.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);
                        if (isError){
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, response);
                        }
                        else {
                            defaultFileResult(response);

                        }
                    }
                });

            }
        });
    }



    /**
     * Fetches the page at NextURL and appends it. An error (also shown as a 1300 ms toast), an
     * empty body or a page with no objects calls pauseMore, so the footer stops asking for more; a
     * page with objects adds its rows to mLikerList and mAdapter.
     */
    private void moreData() {
        // The list is created once per moreData call and filled inside the callback, so it holds
        // only this page's rows.
        List<UserListObject> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The hash is added to a copy of NextURL, so a retry starts from the stored URL.
                // A null or empty NextURL means there is no next page, and load-more is paused.
                if (NextURL == null || NextURL.isEmpty()) {
                    mAdapter.pauseMore();
                    return;
                }
                String url = NextURL + "&hash=" + System.currentTimeMillis();
                NetworkRequestsManager.getInstance().getLiker(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String response, boolean isError) {
                        if (isError) {
                            TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), response, 1300L).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!response.isEmpty()) {
                                ApiListOfUsers apiListOfUsers = gson.fromJson(response, ApiListOfUsers.class);
                                // NextURL is overwritten before the rows are checked, so the next
                                // call follows this page's link; a null link ends paging at the
                                // check above.
                                NextURL = apiListOfUsers.Meta.NextPage;

                                if (apiListOfUsers.objects.isEmpty())
                                    mAdapter.pauseMore();
                                else {
                                    for (UserListObject entry : apiListOfUsers.objects) {
                                        mMoreList.add(entry);
                                    }
                                    mLikerList.addAll(mMoreList);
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
     * Parses the first page. Gson returns null for an empty response, which shows the empty view.
     * Otherwise NextURL is stored; a page with no objects shows the empty view, and a page with
     * objects becomes the new mLikerList and replaces the adapter's rows, clearing them first so a
     * refresh does not duplicate them.
     */
    private void defaultFileResult(String response) {
        ApiListOfUsers apiListOfUsers = gson.fromJson(response, ApiListOfUsers.class);
        if (apiListOfUsers == null) {
            setEmptyView(mRecyclerView);
            return;
        }
        NextURL = apiListOfUsers.Meta.NextPage;
        if (apiListOfUsers.objects.isEmpty()) {
            setEmptyView(mRecyclerView);
        } else {
            mLikerList = new ArrayList<>();
            for (UserListObject entry : apiListOfUsers.objects) {
                mLikerList.add(entry);
            }
            if (mAdapter != null && mAdapter.getCount() > 0)
                mAdapter.clear();
            mAdapter.addAll(mLikerList);
        }
    }


    @Override
    public void didUserClicked(User UserData) {
        Intent intent = new Intent(LikerActivity.this, ProfileActivity.class);
        intent.putExtra("username", UserData.Username);
        startActivity(intent);
    }


    @Override
    public void didSettingClicked(User UserData) {
        didUserClicked(UserData);
    }

    @Override
    public void showMessage(String message) {
        TopToast.make(mRecyclerView,this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300L).show();
    }

    @Override
    public void onRefresh() {
        if (mLikerList != null)
            mLikerList.clear();
        //refresh data
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(PostId);
            }
        }, 1000);
    }

    /**
     * Long lists jump to the top and short ones scroll smoothly, with 50 items as the limit: with
     * 120 items scrollToPosition(0) jumps, with 30 it animates.
     */
    private void goToTop() {
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }
    /**
     * Fills the list's error view with the general error title, the given message as the note and
     * an error icon, then switches the list to that view.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String errorMessage) {
        View errorView = mRecyclerView.getErrorView();
        ImageView mImageViewError = (ImageView) errorView.findViewById(R.id.error_image_view);
        TextView mTitleErrorTextView = (TextView) errorView.findViewById(R.id.error_text_title);
        TextView mNoteErrorTextView = (TextView) errorView.findViewById(R.id.error_text_note);
        mTitleErrorTextView.setTypeface(mNormalTypeface);
        mNoteErrorTextView.setTypeface(mLightTypeface);
        mImageViewError.setBackgroundResource(R.mipmap.ic_error_view);
        mTitleErrorTextView.setText(R.string.error_general_title);
        mNoteErrorTextView.setText(errorMessage);
        mRecyclerView.showError();
    }

    /**
     * Same pattern as setErrorView, with the liker-specific empty title, note and icon.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView mImageViewEmpty = (ImageView) emptyView.findViewById(R.id.empty_image_view);
        TextView mTitleEmptyTextView = (TextView) emptyView.findViewById(R.id.empty_text_title);
        TextView mNoteEmptyTextView = (TextView) emptyView.findViewById(R.id.empty_text_note);
        mTitleEmptyTextView.setTypeface(mNormalTypeface);
        mNoteEmptyTextView.setTypeface(mLightTypeface);
        mImageViewEmpty.setBackgroundResource(R.mipmap.ic_not_data);
        mTitleEmptyTextView.setText(R.string.liker_empty_title);
        mNoteEmptyTextView.setText(R.string.liker_empty_note);
        mRecyclerView.showEmpty();
    }

    /**
     * Shows the help bubble on the toolbar icon unless UserConfig.userListActivityHelp is already
     * set.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp)
            return;

        TapTarget target = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        target.outerCircleColor(R.color.colorPrimaryDark);      // Specify a color for the outer circle
        target.targetCircleColor(R.color.white);     // Specify a color for the target circle
        target.tintTarget(false);                    // Whether we should tint the target view's color => false
        target.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        target.titleTextSize(18);                  // Specify the Title size (in sp)
        target.drawShadow(false);
        target.descriptionTextSize(14);            // Specify the description size (in sp)

        TapTargetView.showFor(this,                 // `this` is an Activity
                target,
                new TapTargetView.Listener() {
                    // All four ways the bubble can close set the flag and save the config, so the
                    // help appears only once whichever way the user leaves it.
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
