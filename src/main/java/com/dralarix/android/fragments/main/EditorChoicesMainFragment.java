/*
 * Shows the editor-choice feed as a two-column staggered grid and loads it page by page from the
 * choices endpoint. initData fetches the first page once per load cycle, guarded by
 * firstDataLoaded. The adapter's load-more footer calls moreData, which follows NextURL until it
 * is empty. Each page drops posts without an image height, stores each image's aspect ratio, and
 * can add an ad placeholder and mid-page affiliates. mStreamPostsList mirrors the adapter's items
 * so the post menu can act on both, while the PostInterface callbacks open menus, toasts and
 * detail activities.
 */
package com.dralarix.android.fragments.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.Affiliate;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.eventbus.LikeEvent;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Is both the pull-to-refresh listener and the PostInterface the adapter calls back into for
 * clicks and menus.
 */
public class EditorChoicesMainFragment extends MainBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, PostInterface {

    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private PostAdapter mAdapter;
    /**
     * Holds the next-page URL from the most recent response's Meta block; both initData and
     * moreData overwrite it.
     */
    private String NextURL;
    /**
     * Static reference to the current instance, set when the view is created and cleared in
     * onDestroy; it is the callback handed to the adapter.
     */
    private static PostInterface mListener;
    private RequestManager mGlide;
    /**
     * Counts pages added to the adapter, incremented once after each non-empty page in initData
     * and moreData.
     */
    private int pageIndicator = 0;
    /**
     * Set once a first-page request succeeds, so later willBeDisplayed calls return early;
     * onRefresh clears it to allow a reload.
     */
    private boolean firstDataLoaded;
    /**
     * Every item shown in the grid, in adapter order; initData rebuilds it and moreData appends to
     * it.
     */
    private List<Object> mStreamPostsList;

    /**
     * Takes no arguments, so the fragment needs no Bundle state to start.
     */
    public static EditorChoicesMainFragment newInstance() {
        EditorChoicesMainFragment fragment = new EditorChoicesMainFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under the localized screen name on every resume, not only the first.
        DralarixApp.getInstance().trackScreenView(getString(R.string.EditorChoices));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the default uncaught-exception handler is the Analytics reporter, swapping its parser
        // changes how crashes are described when reported.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        // Two vertical columns; each cell's height comes from the ratio stored on its post image.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // Pull-to-refresh on the list triggers onRefresh below.
        mRecyclerView.setRefreshListener(this);

        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays until initData shows data, the empty view or the error view.
        mRecyclerView.showProgress();

        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // Showing the footer layout at the end of the list triggers moreData; clicking the footer
        // does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {
            }
        });

        // Loads at once only if the fragment is already visible to the user; otherwise
        // willBeDisplayed starts the load later.
        if (isVisible() && getUserVisibleHint())
            initData();
    }

    public void refresh() {
        if (mRecyclerView != null) {
            // Above 50 items it jumps straight to the top; a smooth scroll over that many items
            // would take too long.
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    /* ************************* Data Manipulation ***************************** */

    @Override
    public void willBeDisplayed() {
        Log.e("++++++Editor", "willDisplayCalled");
        // Calling this on every display does not refetch, because initData returns once
        // firstDataLoaded is true.
        initData();

    }

    @Override
    public void willBeHidden() {

    }

    private void initData() {
        // Blocks repeat loads; only onRefresh resets the flag.
        if (firstDataLoaded)
            return;

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The client token goes in the query string, so each request is tied to the
                // current session token.
                final String url = "https://gateway.photoshare.example/v7/post/choices/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        // Pull-to-refresh ends as soon as any response arrives, success or error.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);

                        if (hasError) {
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, result);
                        } else {
                            // Marked loaded before the body is checked, so an empty body still
                            // counts as loaded and shows the error view; only pull-to-refresh
                            // retries it.
                            firstDataLoaded = true;

                            if (!result.isEmpty()) {
                                final ApiPostsObject object = gson.fromJson(result, ApiPostsObject.class);

                                // A null or empty next page stops load-more at the footer
                                // without sending a request.
                                NextURL = object.Meta.NextPage;

                                if (object.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : object.objects) {

                                        // Posts whose low-resolution image height is zero or less
                                        // are dropped. Example: height 600 and width 400 give a
                                        // ratio of 1.5, making the cell one and a half times as
                                        // tall as it is wide.
                                        if (post.Image.ImageLow.Height > 0) {
                                            Log.e("PostOwner", post.Owner.Username);
                                            post.Image.ImageLow.setRatio((float) post.Image.ImageLow.Height / post.Image.ImageLow.Width);
                                            mStreamPostsList.add(post);
                                        }
                                    }
                                    // On a refresh the old items are removed first, so the new
                                    // first page replaces the feed instead of following it.
                                    if (mAdapter != null && mAdapter.getCount() > 0)
                                        mAdapter.clear();

                                    if (UserConfig.showNativeAdsIsTrue) {
                                        AdsObject adsObject = new AdsObject();
                                        // The ad placeholder goes at the end of the page before
                                        // affiliates are inserted.
                                        mStreamPostsList.add(adsObject);

                                        List<Affiliate> affiliateList = object.affiliateList;
                                        // Affiliates go in the middle of the combined list.
                                        // Example: 9 posts plus the ad make 10 items, so
                                        // affiliates go in at index 5 and the ad stays last.
                                        if (affiliateList != null && !affiliateList.isEmpty())
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, object.affiliateList);
                                    }
                                    mAdapter.addAll(mStreamPostsList);
                                    pageIndicator++;
                                }
                            } else {
                                setErrorView(mRecyclerView, "");
                            }
                        }
                    }
                });
            }
        });
    }

    private void moreData() {
        // Created outside the Runnable so the network callback can fill it; each call to moreData
        // gets its own list.
        final List mMoreList = new ArrayList();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // With no next page the footer is paused, and no request is made.
                if (NextURL == null || NextURL.isEmpty()) {
                    mAdapter.pauseMore();
                    return;
                }
                // Adds the current time in milliseconds so each page request URL is different.
                String pageUrl = NextURL + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        if (hasError) {
                            // The error text from the network layer is shown as a toast, and
                            // pausing the footer stops further automatic page loads.
                            TopToast.make(
                                    mRootView, mContext,
                                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    result,
                                    1300)
                                    .show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject object = gson.fromJson(result, ApiPostsObject.class);

                                // Read before the emptiness check, so an empty page still updates
                                // the next-page URL.
                                NextURL = object.Meta.NextPage;
                                if (object.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : object.objects) {
                                        if (post.Image.ImageLow.Height > 0) {
                                            post.Image.ImageLow.setRatio((float) post.Image.ImageLow.Height / post.Image.ImageLow.Width);
                                            mMoreList.add(post);
                                        }
                                    }
                                    // Any integer modulo 1 is 0, so this branch runs on every page
                                    // and only the ad setting decides whether ads are added.
                                    if (pageIndicator % 1 == 0) {
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            AdsObject adsObject = new AdsObject();
                                            mMoreList.add(adsObject);
                                            List<Affiliate> affiliateList = object.affiliateList;
                                            if (affiliateList != null && !affiliateList.isEmpty())
                                                mMoreList.addAll(mMoreList.size() / 2, object.affiliateList);
                                        }
                                    }

                                    // Both the shared list and the adapter get the same items in
                                    // the same order, keeping them aligned for the menu actions.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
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
     * Fills the list's empty view, showing a not-found message to signed-in users and a guest
     * message otherwise.
     */
    private void setEmptyView(MobyRecyclerView recyclerView) {
        View emptyView = recyclerView.getEmptyView();

        ImageView imageView = emptyView.findViewById(R.id.empty_image_view);
        TextView title = emptyView.findViewById(R.id.empty_text_title);
        TextView note = emptyView.findViewById(R.id.empty_text_note);

        title.setTypeface(mNormalTypeface);
        note.setTypeface(mLightTypeface);

        if (isLoggedIn()) {
            imageView.setBackgroundResource(R.mipmap.ic_not_found);
            title.setText(R.string.stream_empty_title);
            note.setText(R.string.stream_empty_note);
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_unathurized);
            title.setText(R.string.guest_user_empty_title);
            note.setText(R.string.guest_user_empty_note);
        }

        recyclerView.showEmpty();
    }

    /**
     * msg must not be null because isEmpty is called on it; an empty msg shows the generic note
     * instead of a custom one.
     */
    private void setErrorView(MobyRecyclerView recyclerView, String msg) {
        View errorView = recyclerView.getErrorView();

        ImageView imageView = errorView.findViewById(R.id.error_image_view);
        TextView title = errorView.findViewById(R.id.error_text_title);
        TextView note = errorView.findViewById(R.id.error_text_note);

        title.setTypeface(mNormalTypeface);
        note.setTypeface(mLightTypeface);

        imageView.setBackgroundResource(R.mipmap.ic_error_view);
        title.setText(R.string.error_general_title);

        if (msg.isEmpty())
            note.setText(R.string.error_general_note);
        else
            note.setText(msg);

        recyclerView.showError();
    }

    @Override
    public void onRefresh() {
        // Clearing the flag first lets the delayed initData fetch again rather than return early.
        firstDataLoaded = false;
        if (mRecyclerView != null) {
            // The reload starts one second after the pull; the refresh spinner stops when the
            // response arrives.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    /* ************* PostInterface Implementations ************** */

    // PostInterface
    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {
        // Ownership is decided by comparing the post owner's numeric id, as a string, with the
        // stored client user id.
        boolean isCurrentUserPost = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        final CharSequence[] charSequence;
        final int[] icons;

        // Signed-in users get one of four item and icon sets, picked by whether the post is a
        // video and whether they own it. Guests always get the general set.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isCurrentUserPost) {
                    charSequence = Constants.user_items_include_video;
                    icons = Constants.user_itemIcons_include_video;
                } else {
                    charSequence = Constants.items_include_video;
                    icons = Constants.itemIcons_include_video;
                }
            } else {
                if (isCurrentUserPost) {
                    charSequence = Constants.user_items;
                    icons = Constants.user_itemIcons;
                } else {
                    charSequence = Constants.items;
                    icons = Constants.itemIcons;
                }
            }
        } else {
            charSequence = Constants.items;
            icons = Constants.itemIcons;
        }

        builder.setItems(charSequence, icons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index goes on with the shared list, adapter and list view, so the
                // selected action can change the feed it came from.
                menuAction(
                        which,
                        isCurrentUserPost,
                        post,
                        mStreamPostsList,
                        mAdapter,
                        mRecyclerView,
                        isInStream);
            }
        });

        BottomSheet bottomSheet = builder.create();
        showDialog(bottomSheet);
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    // PostInterface
    @Override
    public void showToast(String message) {
        TopToast.make(
                mRootView,
                getContext(),
                AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                message,
                1300)
                .show();
    }

    // PostInterface
    @Override
    public void didClickImage(Post post) {
        Intent intent = new Intent(getContext(), PostActivity.class);
        // The whole post goes as JSON under "post_object", the same key the comment screen uses.
        intent.putExtra("post_object", gson.toJson(post));
        startActivity(intent);
    }

    // PostInterface
    @Override
    public void didClickPostOwner(User user) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        // Only the username is passed, so the profile screen gets no other data from the post.
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    // PostInterface
    @Override
    public void didClickComment(Post post) {
        String json = gson.toJson(post);
        Intent intent = new Intent(getContext(), CommentActivity.class);
        intent.putExtra("post_object", json);
        startActivity(intent);
    }

    @Override
    public void didClickCategory(CategoryChild categoryChild) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart can run again
        // without onDestroy in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from holding this fragment after destruction.
        mListener = null;
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLikeEvent(LikeEvent event) {
        // Like events arrive on the main thread, and here they are only logged.
        Log.e("StreamFragment", "Get like event");
    }
}
