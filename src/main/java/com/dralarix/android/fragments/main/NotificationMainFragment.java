/*
 * Shows the signed-in user's notifications as a paged, pull-to-refresh list, with an optional
 * follow-request header and optional ad placeholders. Loading starts in initData, which fetches
 * the first page, fills the adapter and stores the server's next-page URL in NextURL. Scrolling to
 * the load-more footer calls moreData, which requests NextURL and appends that page. onRefresh
 * resets firstDataLoaded, clears the list and calls initData again after a delay. Taps on rows
 * come back through the NotificationInterface callbacks this fragment implements, and each opens a
 * post, comment, liker or profile screen.
 */
package com.dralarix.android.fragments.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.FollowRequestsActivity;
import com.dralarix.android.activities.LikerActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.NotificationAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.ApiNotificationsObject;
import com.dralarix.android.data.FollowRequest;
import com.dralarix.android.data.Notification;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.NotificationInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;

import ir.may3am.countertext.CounterTextView;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationMainFragment extends MainBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, NotificationInterface {

    private MobyRecyclerView mRecyclerView;
    private NotificationAdapter mAdapter;
    /**
     * Rows for the adapter: Notification items, plus an AdsObject placeholder where ads are
     * enabled. It stays null until the first non-empty page arrives.
     */
    private List<Object> mNotificationsList;
    /**
     * Next-page URL taken from Meta.NextPage of the last successful response. moreData reads it
     * and overwrites it.
     */
    private String NextURL;
    private Gson gson = new Gson();
    private NotificationInterface mListener;
    private RequestManager mGlide;

    /**
     * Set once the guest view is shown or the first page loads. While it is true, initData
     * refetches only when stored notifications are pending.
     */
    public boolean firstDataLoaded;

    /**
     * Header view inflated by the adapter header; setupFollowRequest fills it later.
     */
    View mFollowRequest;
    NotificationManager notificationManager;

    public static NotificationMainFragment newInstance() {
        return new NotificationMainFragment();
    }

    /**
     * Opening the screen counts as reading it: the launcher badge is removed and the stored unread
     * post count is reset to 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        DralarixApp.getInstance().trackScreenView(getString(R.string.Notification));
        ShortcutBadger.removeCount(DralarixApp.applicationContext);
        MyPreferenceManager.getInstance(DralarixApp.applicationContext).saveUnreadPostCount(0);
    }

    /**
     * If the default uncaught-exception handler is the analytics ExceptionReporter, crash reports
     * are formatted with AnalyticsExceptionParser; any other handler is left alone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The fragment acts as the adapter's callback target, so row clicks reach didPostClicked,
        // didNotificationClicked and didUserClicked here.
        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = view.findViewById(R.id.list_view);

        // Divider arguments are the separator color, a 0.5dp thickness and two 16dp values, all
        // converted to pixels for this device.
        DividerDecoration decor = new DividerDecoration(ContextCompat
                .getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5f, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext));
        // No divider under the final row, but dividers are drawn around the header and footer
        // views.
        decor.setDrawLastItem(false);
        decor.setDrawHeaderFooter(true);
        mRecyclerView.addItemDecoration(decor);

        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor)
        );

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);

        mAdapter = new NotificationAdapter(getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);

        // The progress view is shown until initData replaces it with data, the empty view, the
        // error view or the guest view.
        mRecyclerView.showProgress();

        // The header is built with a null follow request, so the count badge starts hidden.
        // initData fills it in once the server reports pending requests.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup viewGroup) {
                mFollowRequest = LayoutInflater.from(NotificationMainFragment.this.getContext())
                        .inflate(R.layout.recyclerview_follow_request_view_layout, viewGroup, false);

                setupFollowRequest(mFollowRequest, null);

                return mFollowRequest;
            }

            @Override
            public void onBindView(View headerView) {
                //NOP
            }
        });

        // Reaching the load-more footer pulls the next page; pauseMore in moreData stops further
        // triggers after an error or an empty page.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {
                //NOP
            }
        });

        // Data loads here only if the fragment is already shown; otherwise willBeDisplayed starts
        // the first load.
        if (isVisible() && getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    /**
     * More than 50 adapter items (header and footer included) jumps straight to the top, because a
     * smooth scroll over that many rows would be slow; shorter lists scroll smoothly.
     */
    @Override
    public void refresh() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * On later displays firstDataLoaded is already true, so initData only reloads when stored
     * notifications are pending.
     */
    @Override
    public void willBeDisplayed() {
        if (isVisible())
            initData();

    }

    @Override
    public void willBeHidden() {

    }


    /**
     * Clears notification state in every case: it cancels the status-bar notification posted with
     * id 100 and clears the stored notifications. Guests get the guest view and never reach the
     * network.
     */
    private void initData() {
        notificationManager.cancel(100);
        UserConfig.clearNotifications();
        if (!isLoggedIn()) {

            // Marked loaded so later calls on a guest session skip straight back to the guest view
            // instead of fetching.
            firstDataLoaded = true;
            setGuestView(mRecyclerView);
            return;
        }

        if (firstDataLoaded) {
            // Reload only when stored notifications are pending
            List<String> oldNotificationsCount = Arrays.asList(UserConfig.getOldNotifications().split("\\|"));
            if (oldNotificationsCount.size() - 1 == 0) {
                return;
            }

            onRefresh();
        } else {
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    // The millisecond timestamp makes each request URL different from the previous
                    // one.
                    String url = "https://api.example/v7/notif/?token=" + UserConfig
                            .getClientToken() + "&hash=" + System.currentTimeMillis();

                    NetworkRequestsManager.getInstance().getNotifications(url, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String result, boolean isErrorResult) {
                            if (isErrorResult) {
                                if (mRecyclerView != null) {
                                    setErrorView(mRecyclerView, result);
                                }
                            } else {

                                // Set before parsing, so any later initData call takes the
                                // pending-check branch even if this page turns out empty.
                                NotificationMainFragment.this.firstDataLoaded = true;

                                ApiNotificationsObject notificationsObject = gson
                                        .fromJson(result, ApiNotificationsObject.class);

                                NotificationMainFragment.this.NextURL = notificationsObject
                                        .Meta.NextPage;

                                FollowRequest followRequest = notificationsObject
                                        .FollowRequests;
                                // The header is only kept when the response carries a follow
                                // request with a user; otherwise every header is dropped from the
                                // adapter.
                                if (followRequest != null && followRequest.User!=null)
                                    setupFollowRequest(mFollowRequest, followRequest);
                                else
                                    mAdapter.removeAllHeader();
                                if (notificationsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);

                                } else {
                                    mNotificationsList = new ArrayList<>();

                                    // At most one ad placeholder goes on the first page, and it is
                                    // the first row.
                                    if (UserConfig.showNativeAdsIsTrue)
                                        mNotificationsList.add(new AdsObject());

                                    for (Notification notification : notificationsObject.objects) {
                                        mNotificationsList.add(notification);
                                    }

                                    // Old rows are cleared first so a refresh replaces the list
                                    // instead of appending a second copy.
                                    if (mAdapter !=null && mAdapter.getCount() > 0)
                                        mAdapter.clear();

                                    mAdapter.addAll(mNotificationsList);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void moreData() {

        // Collects this page's rows so the same batch is appended both to mNotificationsList and
        // to the adapter.
        final List mMoreList = new ArrayList();

        AndroidUtilities.runOnUIThread(new Runnable()
        {
            @Override
            public void run() {
                String requestUrl = NotificationMainFragment.this.NextURL;
                if (NotificationMainFragment.this.NextURL != null &&
                        !NotificationMainFragment.this.NextURL.isEmpty()) {
                    // The hash suffix is added only to this request; a successful response then
                    // replaces NextURL with the server's next page.
                    requestUrl +=
                            "&hash=" + System.currentTimeMillis();
                }

                NetworkRequestsManager.getInstance().getNotifications(requestUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isErrorResult) {
                        if (isErrorResult) {
                            // A failed page shows the error text for 1300 ms, then pauses loading
                            // so the footer does not immediately retry.
                            TopToast
                                    .make(
                                            mRootView,
                                            mContext,
                                            AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                            result,
                                            1300L
                                    )
                                    .show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiNotificationsObject notificationsObject = gson.
                                        fromJson(result, ApiNotificationsObject.class);

                                // NextURL is replaced before the empty check, so an empty page
                                // still records whatever next page the server returned.
                                NextURL = notificationsObject.Meta.NextPage;

                                if (notificationsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    // On later pages an ad placeholder is added only when the page
                                    // holds more than 10 notifications and ads are enabled. It
                                    // goes before that page's notifications.
                                    if (notificationsObject.objects.size() > 10 &&
                                            UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                    }

                                    for (Notification notification : notificationsObject.objects) {
                                        mMoreList.add(notification);
                                    }

                                    mNotificationsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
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

    /**
     * The whole post is serialized to JSON and passed in the "post_object" extra rather than as an
     * id.
     */
    @Override
    public void didPostClicked(Post postObject) {
        String mPostObjectJson = gson.toJson(postObject);

        Intent postIntent = new Intent(getContext(), PostActivity.class);
        postIntent.putExtra("post_object", mPostObjectJson);

        startActivity(postIntent);
    }

    /**
     * Notifications without a post are ignored. Type 1 opens the liker list for the post id, type
     * 2 opens comments with the post as JSON, and type 10 opens the actor's profile. Any other
     * type does nothing.
     */
    @Override
    public void didNotificationClicked(Notification notificationObject) {
        int nType = notificationObject.Type;

        if (notificationObject.Post != null) {
            if (nType == 1) {
                Intent likerIntent = new Intent(getContext(), LikerActivity.class);
                likerIntent.putExtra("post_id", notificationObject.Post.Id);
                startActivity(likerIntent);
            }
            if (nType == 2) {
                String mPostObjectJson = gson.toJson(notificationObject.Post);

                Intent postIntent = new Intent(getContext(), CommentActivity.class);
                postIntent.putExtra("post_object", mPostObjectJson);

                startActivity(postIntent);
            }
            if (nType == 10) {
                Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
                profileIntent.putExtra("username", notificationObject.Actor.Username);
                startActivity(profileIntent);
            }
        }
    }

    @Override
    public void didUserClicked(User user) {
        Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
        profileIntent.putExtra("username", user.Username);
        startActivity(profileIntent);
    }

    /**
     * Does nothing once the root view is gone; otherwise shows the message for 1300 ms.
     */
    @Override
    public void showMessage(String message) {
        if (mRootView != null) {
            TopToast
                    .make(
                            mRootView,
                            getContext(),
                            AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                            message,
                            1300L
                    )
                    .show();
        }
    }

    @Override
    public void onRefresh() {

        Log.i("tag", "noti onRefresh");

        // Broadcasts the header-notification action with an empty value under
        // "header_notification_bundle_key" to whatever receivers are registered for it.
        Intent intent = new Intent("com.dralarix.android.header_notification");

        intent.putExtra("header_notification_bundle_key", "");
        DralarixApp.applicationContext.sendBroadcast(intent);

        // Resetting the flag makes the delayed initData take the fetch branch instead of the
        // pending-notification check.
        firstDataLoaded = false;

        if (mRecyclerView != null) {
            // The spinner is turned on only if a swipe has not already started it, so a
            // button-triggered refresh also shows it.
            if (!mRecyclerView.getSwipeToRefresh().isRefreshing())
                mRecyclerView.setRefreshing(true);

            if (mNotificationsList != null)
                mNotificationsList.clear();

            // Reload starts one second later. initData then clears the adapter only after the new
            // page arrives, so the old rows stay visible meanwhile.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000L);
        }
    }

    /**
     * Reuses the list's empty view with the unauthorized icon and the guest text. setEmptyView
     * fills the same widgets with different content.
     */
    private void setGuestView(MobyRecyclerView recyclerview) {
        View emptyView = recyclerview.getEmptyView();

        ImageView mEmptyImageView = emptyView
                .findViewById(R.id.empty_image_view);

        TextView mEmptyTextTitle = emptyView
                .findViewById(R.id.empty_text_title);

        TextView mEmptyTextNote = emptyView
                .findViewById(R.id.empty_text_note);

        mEmptyTextTitle.setTypeface(mNormalTypeface);
        mEmptyTextNote.setTypeface(mLightTypeface);

        mEmptyImageView.setBackgroundResource(R.mipmap.ic_unathurized);
        mEmptyTextTitle.setText(R.string.guest_user_empty_title);
        mEmptyTextNote.setText(R.string.guest_user_notification_note);

        recyclerview.showEmpty();
    }

    /**
     * The title is always the general error string; the note shows the text returned by the failed
     * request.
     */
    private void setErrorView(MobyRecyclerView recyclerview, String errorNote) {
        View errorView = recyclerview.getErrorView();

        ImageView mErrorImageView = errorView
                .findViewById(R.id.error_image_view);

        TextView mErrorTextTitle = errorView
                .findViewById(R.id.error_text_title);

        TextView mErrorTextNote = errorView
                .findViewById(R.id.error_text_note);

        mErrorTextTitle.setTypeface(mNormalTypeface);
        mErrorTextNote.setTypeface(mLightTypeface);

        mErrorImageView.setBackgroundResource(R.mipmap.ic_error_view);
        mErrorTextTitle.setText((R.string.error_general_title));
        mErrorTextNote.setText(errorNote);

        recyclerview.showError();
    }

    /**
     * Shown when the first page has no notifications at all.
     */
    private void setEmptyView(MobyRecyclerView recyclerview) {
        View emptyView = recyclerview.getEmptyView();

        ImageView mEmptyImageView = emptyView
                .findViewById(R.id.empty_image_view);

        TextView mEmptyTextTitle = emptyView
                .findViewById(R.id.empty_text_title);

        TextView mEmptyTextNote = emptyView
                .findViewById(R.id.empty_text_note);

        mEmptyTextTitle.setTypeface(mNormalTypeface);
        mEmptyTextNote.setTypeface(mLightTypeface);

        mEmptyImageView.setBackgroundResource(R.mipmap.ic_not_found);
        mEmptyTextTitle.setText(R.string.notification_empty_title);
        mEmptyTextNote.setText(R.string.notification_empty_note);

        recyclerview.showEmpty();
    }

    /**
     * Called with null when the header is first created, which hides the count, and with the
     * server's follow request after a load. The click listener is attached in both cases.
     */
    private void setupFollowRequest(final View followRequestView, final FollowRequest followRequest) {

        TextView followRequestTitle = followRequestView.findViewById(R.id.follow_request_title);
        TextView followRequestNote = followRequestView.findViewById(R.id.follow_request_note);

        followRequestTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        followRequestNote.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        final CounterTextView followRequestCount = followRequestView.findViewById(R.id.follow_requests_count);
        followRequestCount.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        if (followRequest == null) {
            followRequestCount.setVisibility(View.GONE);

        } else {

            // The count badge appears 400 ms after binding instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    followRequestCount.setVisibility(View.VISIBLE);

                    followRequestCount.setCount(followRequest.Count);
                }
            },400L);

            ImageView followRequestAvatar = followRequestView.findViewById(R.id.user_avatar);

            // The avatar is decoded at the forty_six dimension on both sides, so the bitmap fits
            // the view size.
            final int followAvatarDimen = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.forty_six);

            RequestBuilder<Bitmap> followAvatarBitmap = mGlide
                    .asBitmap()
                    .load(followRequest.User.UserAvatar);

            followAvatarBitmap.priority(Priority.HIGH);
            followAvatarBitmap.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // Transforms apply in order: first fit inside the bounds, then crop to a circle. With
            // the RESOURCE strategy the transformed bitmap is what goes into the disk cache.
            followAvatarBitmap.transform(new FitCenter(), new CropCircleTransformation(mContext));

            followAvatarBitmap.placeholder(R.mipmap.dr_user_avatar);
            followAvatarBitmap.override(followAvatarDimen, followAvatarDimen);

            followAvatarBitmap.into(followRequestAvatar);
        }

        // Tapping anywhere on the header opens the follow-request screen, including while no count
        // is shown.
        followRequestView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent followRequestIntent = new Intent(getContext(), FollowRequestsActivity.class);
                startActivity(followRequestIntent);
            }
        });
    }
}
