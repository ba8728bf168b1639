/*
 * Shows the latest posts in a two-column staggered grid, loading the first page when the tab is
 * displayed and further pages as the load-more footer appears. initData and moreData both fetch
 * JSON through NetworkRequestsManager, parse it with gson into ApiPostsObject, keep only posts
 * whose low-resolution image has a positive height, optionally add an ad object and affiliate
 * entries, and push the result into PostAdapter. Each response's next page URL is kept in NextURL
 * for the following moreData call. The fragment is also the adapter's PostInterface, turning taps
 * into activity launches or a bottom-sheet menu, and subscribes to the EventBus between onStart
 * and onDestroy.
 */
package com.dralarix.android.fragments.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.dralarix.android.data.ImageObject;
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

public class LatestMainFragment extends MainBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    /**
     * Held statically, set to this fragment in onViewCreated and handed to the adapter as its
     * callback; onDestroy sets it back to null.
     */
    private static PostInterface mListener;
    private PostAdapter mAdapter;
    /**
     * Every item shown in the grid: posts, ad objects and affiliates. Created by initData,
     * extended by moreData, and passed to menuAction so menu actions work on the same items the
     * adapter shows.
     */
    private List<Object> mStreamPostsList;
    private MobyRecyclerView mRecyclerView;
    /**
     * Next page URL from the last parsed response's Meta.NextPage; moreData requests it and then
     * overwrites it with the new response's value.
     */
    private String NextURL;
    /**
     * Counts pages added to the adapter; initData and moreData each increment it after a page that
     * had posts.
     */
    private int pageIndicator = 0;
    private RequestManager mGlide;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Set after the first non-error response so repeated willBeDisplayed calls do not refetch;
     * onRefresh clears it to force a reload.
     */
    private boolean firstDataLoaded;

    public static LatestMainFragment newInstance() {
        LatestMainFragment mFragment = new LatestMainFragment();
        return mFragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view under the LatestPost string on every resume, not only the first.
        DralarixApp.getInstance().trackScreenView(getString(R.string.LatestPost));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the process-wide default handler is the analytics ExceptionReporter is its
        // parser replaced with AnalyticsExceptionParser; any other handler is left untouched.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) defaultHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before PostAdapter is built, because the adapter receives mListener as
        // its callback.
        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        // Two vertical columns; item prefetch is turned off for this layout manager.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);

        mAdapter = new PostAdapter(mContext, getActivity(),
                mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);

        // The progress view stays until the first response replaces it with content, the empty
        // view or the error view.
        mRecyclerView.showProgress();

        // Spacing of 8 dp converted to pixels for the current screen density.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8.0F, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // When the load-more footer becomes visible, moreData fetches the next page; tapping the
        // footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    @Override
    public void refresh() {
        if (mRecyclerView != null) {
            // With more than 50 items the list jumps straight to the top; shorter lists get an
            // animated scroll.
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void willBeDisplayed() {
        Log.e("++++++Latest", "willDisplayCalled");
        // Called each time the tab is shown; initData returns at once after a successful first
        // load.
        initData();
    }

    @Override
    public void willBeHidden() {

    }

    private void initData() {
        if (firstDataLoaded) return;
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The client token is sent as a query parameter. On failure getResult gets error
                // true and jsonString holds the message shown in the error view.
                String url = "https://gateway.example/v7/post/latest/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String jsonString, boolean error) {

                        // Ends a pull-to-refresh spinner on any result, success or error.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (error) {
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, jsonString);
                        } else {
                            // Marked loaded even if the body then turns out empty or holds no
                            // posts, so only an error response lets a later display retry.
                            firstDataLoaded = true;
                            if (!jsonString.isEmpty()) {
                                ApiPostsObject mStreamObject = gson.fromJson(jsonString, ApiPostsObject.class);
                                NextURL = mStreamObject.Meta.NextPage;
                                if (mStreamObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();

                                    // Only posts with a known image height are shown
                                    for (Post post : mStreamObject.objects) {

                                        ImageObject mImageObject = post.Image.ImageLow;
                                        int imageHeight = mImageObject.Height;
                                        if (imageHeight > 0) {

                                            // Height over width: a 400 by 600 image gives 600 /
                                            // 400 = 1.5, stored on the image object through
                                            // setRatio.
                                            float ratio = (float) imageHeight / mImageObject.Width;

                                            mImageObject.setRatio(ratio);

                                            mStreamPostsList.add(post);
                                        }
                                    }

                                    // Clears old items first so a refresh replaces the grid
                                    // instead of appending to it.
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }

                                    // The ad object is added after all posts, so it sits last in
                                    // the page.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        List<Affiliate> affiliateList = mStreamObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            // Affiliates are inserted at the middle index: 10 kept
                                            // posts plus the ad make 11 items, 11 / 2 = 5, so
                                            // affiliates start after the fifth post and the ad
                                            // stays last.
                                            mStreamPostsList.addAll((mStreamPostsList.size()) / 2, affiliateList);
                                        }
                                    }

                                    mAdapter.addAll(mStreamPostsList);
                                    pageIndicator++;
                                }
                            } else {
                                // An empty body is shown as an error with the general note, since
                                // an empty description is passed.
                                setErrorView(mRecyclerView, "");
                            }

                        }
                    }
                });
            }
        });
    }

    private void moreData() {
        // A fresh list for each call, filled inside the network callback with this page's items
        // only.
        final List<Object> mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                String pageUrl = NextURL;
                // A non-empty URL gets a hash parameter with the current time in milliseconds, so
                // each request of the same page has a different URL; a null or empty URL is passed
                // as is.
                if (NextURL != null && !NextURL.isEmpty()) {
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }

                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String jsonString, boolean error) {
                        if (error) {
                            // On failure the message is shown as a short toast and load-more is
                            // paused so the footer stops requesting.
                            TopToast mTostMessage = TopToast.make(mRootView,
                                    mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    jsonString, 1300L);

                            mTostMessage.show();
                            mAdapter.pauseMore();
                        } else {
                            if (!jsonString.isEmpty()) {
                                ApiPostsObject mStreamObject = gson.fromJson(jsonString, ApiPostsObject.class);
                                NextURL = mStreamObject.Meta.NextPage;
                                // A page with no posts ends loading; the NextURL from that
                                // response is still stored.
                                if (mStreamObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : mStreamObject.objects) {
                                        ImageObject mImageObject = post.Image.ImageLow;
                                        int imageHeight = mImageObject.Height;
                                        if (imageHeight > 0) {

                                            float ratio = (float) imageHeight / mImageObject.Width;

                                            mImageObject.setRatio(ratio);

                                            mMoreList.add(post);
                                        }
                                    }

                                    // Same ad and affiliate insertion as initData, applied to this
                                    // page alone, so affiliates land in the middle of the new page
                                    // and the ad at its end.
                                    if ((pageIndicator % 1) == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                        List<Affiliate> affiliateList = mStreamObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            mMoreList.addAll(mMoreList.size() / 2, affiliateList);
                                        }
                                    }

                                    // Kept in step with the adapter so menuAction sees this page's
                                    // items too.
                                    mStreamPostsList.addAll(mMoreList);

                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                }
                            } else {
                                // An empty body also pauses load-more, with no message shown.
                                mAdapter.pauseMore();
                            }
                        }
                    }
                });
            }
        });
    }

    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();

        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.empty_image_view);
        TextView emptyTextTitle = (TextView) emptyView.findViewById(R.id.empty_text_title);
        TextView emptyTextNote = (TextView) emptyView.findViewById(R.id.empty_text_note);

        emptyTextTitle.setTypeface(mNormalTypeface);
        emptyTextNote.setTypeface(mLightTypeface);


        // Logged-in users get the not-found message; guests get the unauthorized image and a guest
        // message instead.
        if (isLoggedIn()) {
            emptyImageView.setBackgroundResource(R.mipmap.ic_not_found);
            emptyTextTitle.setText(R.string.stream_empty_title);
            emptyTextNote.setText(R.string.stream_empty_note);
        } else {
            emptyImageView.setBackgroundResource(R.mipmap.ic_unathurized);
            emptyTextTitle.setText(R.string.guest_user_empty_title);
            emptyTextNote.setText(R.string.guest_user_empty_note);
        }

        mRecyclerView.showEmpty();
    }

    private void setErrorView(MobyRecyclerView mRecyclerView, String descriptionText) {
        View errorView = mRecyclerView.getErrorView();
        ImageView errorImageView = (ImageView) errorView.findViewById(R.id.error_image_view);
        TextView emptyTextTitle = (TextView) errorView.findViewById(R.id.error_text_title);
        TextView emptyTextNote = (TextView) errorView.findViewById(R.id.error_text_note);

        emptyTextTitle.setTypeface(mNormalTypeface);
        emptyTextNote.setTypeface(mLightTypeface);

        errorImageView.setBackgroundResource(R.mipmap.ic_error_view);
        emptyTextTitle.setText(R.string.error_general_title);

        // An empty description falls back to the general note; initData passes an empty string
        // when the response body is empty.
        if (descriptionText.isEmpty()) {
            emptyTextNote.setText(R.string.error_general_note);
        } else {
            emptyTextNote.setText(descriptionText);
        }

        mRecyclerView.showError();
    }


    @Override
    public void onRefresh() {
        // Cleared first so initData's guard lets the reload through; the reload runs one second
        // later on the recycler view's handler, and nothing happens if the view is not yet
        // created.
        firstDataLoaded = false;
        if (mRecyclerView != null) {
            // This code will load initial data and set it to the adapter!
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000L);
        }
    }

    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {

        // Ownership is decided by comparing the post owner's id, as a string, with the signed-in
        // client's user id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        final CharSequence[] items;
        final int[] itemIcons;

        final BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        // Logged-in users get one of four item and icon sets by content type and ownership; guests
        // always get the generic set.
        if (isLoggedIn()) {

            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    items = Constants.user_items_include_video;
                    itemIcons = Constants.user_itemIcons_include_video;
                } else {
                    items = Constants.items_include_video;
                    itemIcons = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    items = Constants.user_items;
                    itemIcons = Constants.user_itemIcons;
                } else {
                    items = Constants.items;
                    itemIcons = Constants.itemIcons;
                }
            }

        } else {
            items = Constants.items;
            itemIcons = Constants.itemIcons;
        }

        builder.setItems(items, itemIcons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index, together with the shared list, adapter and view, goes to
                // menuAction, which performs the chosen action.
                menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
            }
        });

        showDialog(builder.create());
    }

    @Override
    public void showPromote(Post post, int postPrice) {

    }

    @Override
    public void showToast(String message) {
        // The toast anchors to the root view, so nothing is shown while that view is null.
        ViewGroup mRootView = this.mRootView;
        if (mRootView != null) {
            TopToast msg = TopToast.make(mRootView,
                    getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), message, 1300L);

            msg.show();
        }
    }

    @Override
    public void didClickImage(Post post) {
        Intent mIntent = new Intent(getContext(), PostActivity.class);
        // The post travels as JSON under post_object; didClickComment uses the same key for
        // CommentActivity.
        mIntent.putExtra("post_object", gson.toJson(post));
        startActivity(mIntent);
    }

    @Override
    public void didClickPostOwner(User owner) {
        Intent mIntent = new Intent(getContext(), ProfileActivity.class);
        // ProfileActivity receives only the owner's username.
        mIntent.putExtra("username", owner.Username);
        startActivity(mIntent);
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    @Override
    public void didClickComment(Post post) {

        String post_object = gson.toJson(post);

        Intent mIntent = new Intent(getContext(), CommentActivity.class);
        mIntent.putExtra("post_object", post_object);
        startActivity(mIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice when onStart runs again after the fragment was
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static callback so it no longer points at this destroyed fragment.
        mListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Like events are delivered on the main thread and only logged here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLikeEvent(LikeEvent event) {
        Log.e("StreamFragment", "Get like event");
    }

}
