/*
 * Shows a paged list of top users in a pull-to-refresh list, with a banner and a one-time help
 * overlay. onCreate builds the views in initUI, which ends by calling initData to fetch the first
 * page, and then sets up the toolbar. Gson parses each JSON response into ApiSuperUsers. Its
 * next-page link is kept in NextURL, and moreData uses it when the load-more footer appears,
 * appending each page to both mTopUsersList and the adapter. A swipe clears the list and reruns
 * initData after a second, and row taps open ProfileActivity through the UsersListInterface
 * callbacks.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.dralarix.android.adapters.TopUsersAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiSuperUsers;
import com.dralarix.android.data.SuperUser;
import com.dralarix.android.data.User;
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

/**
 * Implements UsersListInterface so the adapter can send row clicks and messages back here, and
 * OnRefreshListener so the list's swipe gesture calls onRefresh.
 */
public class TopUsersActivity extends BaseActivity implements UsersListInterface, SwipeRefreshLayout.OnRefreshListener {


    private TopUsersAdapter mAdapter;
    private MobyRecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private Context mContext;
    private RequestManager mGlide;
    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;
    private ImageView mActivity_Icon;
    /**
     * Next-page link from the latest response's Meta. Every successful first-page or later-page
     * response overwrites it, and moreData requests whatever it holds at that moment.
     */
    private String NextURL;
    /**
     * Created anew by initData on each non-empty first page. moreData appends to it, so it relies
     * on initData having filled it first.
     */
    private List<SuperUser> mTopUsersList;
    private CoordinatorLayout mCoordinator;
    Typeface mLightTypeface;
    Typeface mNormalTypeface;


    /**
     * One Gson instance is shared by the first-page and load-more callbacks.
     */
    private Gson gson = new Gson();

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so coming back from a profile screen records the view again.
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopUsers));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list_ads);

        // Setting Analytics
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The parser is replaced only when the default handler is the analytics ExceptionReporter.
        // Any other handler is left as it is.
        if (myHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) myHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        mGlide = Glide.with(this);
        // Must be set before initUI, which reads mContext for colours, dimensions and the adapter.
        mContext = this;

        // initUI also starts the first request through initData, so that request begins before
        // setupToolbar builds the toolbar.
        initUI();
        setupToolbar();
        // Show the first-run help shortly after start
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time this posted task runs, onCreate has finished and setupToolbar has
                // assigned mActivity_Icon, the view the help overlay points at.
                showFirstRunHelp();
            }
        }, 100);

    }

    private void initUI() {

        mCoordinator = findViewById(R.id.coordinator);

        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mRecyclerView = findViewById(R.id.list_view);
        final DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(mContext, R.color.separate_line), (int) AndroidUtilities.convertDpToPixel(0.5f, mContext), (int) AndroidUtilities.convertDpToPixel(16, mContext), (int) AndroidUtilities.convertDpToPixel(16, mContext));
        // No divider is drawn after the last row or around the header and footer, such as the
        // load-more footer.
        divider.setDrawLastItem(false);
        divider.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor), ContextCompat.getColor(mContext, R.color.swipeSecondColor), ContextCompat.getColor(mContext, R.color.swipeThirdColor), ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);

        mAdapter = new TopUsersAdapter(mContext, mGlide, this);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays until initData's callback shows the list, the empty view or the
        // error view.
        mRecyclerView.showProgress();

        // When the load-more footer scrolls into view, moreData fetches the page at NextURL.
        // Clicking the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // Each appearance of the footer starts a new request with the current NextURL.
                moreData();

            }

            @Override
            public void onMoreClick() {

            }
        });

        mAdsWrapper = findViewById(R.id.ad_wrapper);
        mAdsHolder = findViewById(R.id.adsHolder);
        mClose = findViewById(R.id.close);

        initData();

    }

    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Inflated with no parent. The MATCH_PARENT layout params are supplied later through
        // setCustomView instead.
        final View v = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = v.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_user);

        final TextView mTitle = v.findViewById(R.id.title);
        mTitle.setText(R.string.top_user_title);
        mTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        final ActionBar actionBar = getSupportActionBar();

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The default home icon, logo and title are switched off, so only the inflated custom view
        // shows in the action bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v, params);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping anywhere on the custom toolbar view scrolls the list back to the top.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
    }

    private void initData() {

        // The banner is set up again on every call, so each pull-to-refresh sets it up once more.
        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, this, mClose);
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The client token authenticates the request. The current time in milliseconds is
                // appended as hash, so each request gets a different URL.
                String url = "https://gateway.service.example/api/v6/auth/users/top/?token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getTopUsers(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {

                        // Stops the swipe spinner when this load was started by a pull-to-refresh;
                        // the first load skips this.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }

                        // On error, the response text becomes the note in the error view.
                        if (isError) {
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, result);
                        } else {
                            Log.i("tag", "user data: " + result);

                            // Gson returns null for an empty body, and that case shows the empty
                            // view.
                            ApiSuperUsers mUsers = gson.fromJson(result, ApiSuperUsers.class);
                            if (mUsers == null) {
                                setEmptyView(mRecyclerView);
                                return;
                            }
                            // The link is stored before the emptiness check, so an empty first
                            // page still updates NextURL.
                            NextURL = mUsers.Meta.NextPage;
                            if (mUsers.objects.isEmpty()) {
                                setEmptyView(mRecyclerView);
                            } else {
                                // The adapter is cleared before addAll, so a refresh replaces the
                                // rows instead of adding a second copy after the old ones.
                                mTopUsersList = new ArrayList<>();
                                for (SuperUser user : mUsers.objects) {
                                    mTopUsersList.add(user);
                                }
                                if ((mAdapter != null) && (mAdapter.getCount() > 0)) {
                                    mAdapter.clear();
                                }

                                mAdapter.addAll(mTopUsersList);
                            }

                        }

                    }
                });

            }
        });
    }

    private void moreData() {
        // Holds only this page's users. It is declared final so the inner callback can fill it.
        final List<SuperUser> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The request goes to the stored NextURL through getLiker. It does not build a new
                // top-users URL.
                NetworkRequestsManager.getInstance().getLiker(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        if (isError) {
                            // A failed page shows the error text as a 1300 ms toast and pauses the
                            // footer, so scrolling does not keep retrying.
                            TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            // An empty body is treated as the end of the data and pauses the
                            // footer.
                            if (!result.isEmpty()) {

                                ApiSuperUsers mUsers = gson.fromJson(result, ApiSuperUsers.class);
                                NextURL = mUsers.Meta.NextPage;

                                // A page with no users also pauses the footer. NextURL has already
                                // been replaced by this page's link.
                                if (mUsers.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (SuperUser user : mUsers.objects) {
                                        mMoreList.add(user);
                                    }

                                    // Added to both, so mTopUsersList keeps the same rows as the
                                    // adapter.
                                    mTopUsersList.addAll(mMoreList);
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
     * Opens the profile of the tapped user, keyed by the username extra.
     */
    @Override
    public void didUserClicked(User user) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    @Override
    public void didSettingClicked(User user) {
        // The settings action behaves exactly like tapping the row.
        didUserClicked(user);
    }

    @Override
    public void showMessage(String message) {
        TopToast.make(mRecyclerView, this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300).show();
    }

    @Override
    public void onRefresh() {
        // Only the backing list is cleared here. The adapter keeps its rows until initData's
        // callback clears them and adds the new data.
        if (mTopUsersList != null) {
            mTopUsersList.clear();
        }
        // The reload starts 1000 ms after the swipe, and initData's callback ends the spinner.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();

            }
        }, 1000);
    }


    private void goToTop() {
        // Lists of more than 50 items jump to the top instead of animating. For example, 120 items
        // jump, while 30 items smooth-scroll. The count comes from the inner adapter, which may
        // include the load-more footer.
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Sets the fonts and error texts, uses the network message as the note, then switches the list
     * to its error state.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String message) {
        View errorView = mRecyclerView.getErrorView();
        ImageView image = errorView.findViewById(R.id.error_image_view);
        TextView title = errorView.findViewById(R.id.error_text_title);
        TextView note = errorView.findViewById(R.id.error_text_note);
        title.setTypeface(mNormalTypeface);
        note.setTypeface(mLightTypeface);

        image.setBackgroundResource(R.mipmap.ic_error_view);
        title.setText(R.string.error_general_title);
        note.setText(message);
        mRecyclerView.showError();
    }

    /**
     * Fills the empty state with the liker_empty title and note strings, then switches the list to
     * it.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView image = emptyView.findViewById(R.id.empty_image_view);
        TextView title = emptyView.findViewById(R.id.empty_text_title);
        TextView note = emptyView.findViewById(R.id.empty_text_note);
        title.setTypeface(mNormalTypeface);
        note.setTypeface(mLightTypeface);

        image.setBackgroundResource(R.mipmap.ic_not_data);
        title.setText(R.string.liker_empty_title);
        note.setText(R.string.liker_empty_note);
        mRecyclerView.showEmpty();
    }

    private void showFirstRunHelp() {
        // The flag becomes true once any of the four overlay callbacks fires, so the help is shown
        // only until the user first closes it.
        if (UserConfig.userListActivityHelp) {
            return;
        }
        // The overlay points at the toolbar icon that setupToolbar assigned, so it must run after
        // setupToolbar.
        TapTarget target = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        target.outerCircleColor(R.color.colorPrimaryDark);
        target.targetCircleColor(R.color.white);
        target.tintTarget(false);
        target.textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        target.titleTextSize(18);
        target.drawShadow(false);
        target.descriptionTextSize(14);
        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                // Each of the four callbacks sets the same flag and saves the config with
                // saveConfig(false), so a tap, a cancel or a dismissal all mark the help as seen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
