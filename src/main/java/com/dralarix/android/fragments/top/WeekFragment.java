/*
 * Shows the week's top posts in a two-column staggered grid, loaded page by page from a stream
 * endpoint. willBeDisplayed triggers initData for the first page, which parses the JSON into
 * posts, mixes in an ad object and affiliate entries, and fills the adapter. When the adapter's
 * load-more footer appears, moreData appends the next page. Pull-to-refresh clears firstDataLoaded
 * and runs initData again. The fields firstDataLoaded, NextURL, pageIndicator and mStreamPostsList
 * are shared between these loaders, and PostInterface callbacks from the adapter open menus or
 * start post, profile and comment activities.
 */
package com.dralarix.android.fragments.top;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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

public class WeekFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {
    private MobyRecyclerView mRecyclerView;
    private PostAdapter mAdapter;
    /**
     * Static, so every instance shares it; onViewCreated sets it to this instance and
     * onDestroyView clears it, and the adapter receives its current value when it is built.
     */
    private static PostInterface mListener;
    /**
     * Holds the posts, ad objects and affiliates shown in the grid. initData creates it, moreData
     * appends to it, and showMenu hands it to menuAction so that menu actions work on the same
     * items as the adapter.
     */
    private List<Object> mStreamPostsList;
    private RequestManager mGlide;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Set after any non-error reply to the first-page request, even an empty one, so initData and
     * willBeDisplayed make no new request until onRefresh clears it.
     */
    private boolean firstDataLoaded;
    /**
     * Next-page address taken from the reply's Meta.NextPage. When it is null or empty, moreData
     * stops loading.
     */
    private String NextURL;
    /**
     * Counts the pages added to the adapter; initData and moreData each raise it by one after a
     * page is added.
     */
    private int pageIndicator = 0;
    /**
     * Kept by onAttach and onDetach so that toasts and activity starts run only while the fragment
     * is attached.
     */
    private boolean isAttached = false;
    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    public static WeekFragment newInstance() {
        return new WeekFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPostWeekly));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter)defaultHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static listener must be set before the adapter is built, because the adapter takes
        // it as its PostInterface.
        mListener = this;
        mGlide = Glide.with(mContext);
        // initialize views and listeners
        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        // Two columns that scroll vertically, so cards of different heights stack in a staggered
        // layout.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays up until initData's reply shows items, the empty view or the
        // error view.
        mRecyclerView.showProgress();
        // 8 dp is converted to pixels for the current screen density before it is used as the
        // space between items.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Each time the load-more footer comes into view, onMoreShow calls moreData for the next
        // page; a click on the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // These three views are passed to AndroidUtilities.setBanner each time initData runs past
        // its guard.
        mAdsWrapper = (FrameLayout) view.findViewById(R.id.ad_wrapper);
        mAdsHolder = (FrameLayout) view.findViewById(R.id.adsHolder);
        mClose = (TextView) view.findViewById(R.id.close);
    }

    @Override
    public void refresh() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void willBeDisplayed() {
        if (isVisible()) {
            if (!firstDataLoaded) {
                initData();
            }
        }
    }

    /**
     * Requests the first page with the client token. On success it rebuilds mStreamPostsList and
     * replaces the adapter's items. On an error or an empty body it shows the error view, and if
     * the reply holds no posts it shows the empty view.
     */
    private void initData() {
        if (firstDataLoaded) {
            return;
        }
        AndroidUtilities.setBanner(mAdsWrapper,mAdsHolder, getActivity(), mClose);
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://gateway.app.example/v7/post/tops/week/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // The swipe indicator is stopped before either outcome is handled, so a
                        // refresh never leaves it spinning.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing() == true) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (isError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                            }
                        } else {
                            firstDataLoaded = true;
                            // An empty body counts as a failure and goes to setErrorView with an
                            // empty message, which shows the general error note.
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject imageObject = post.Image.ImageLow;
                                        // Posts whose low-resolution image has a height of zero or
                                        // less are dropped. The rest get their aspect ratio as
                                        // height over width, for example 600 / 400 = 1.5, which
                                        // sets each card's height in the staggered grid.
                                        if (imageObject.Height > 0) {
                                            imageObject.setRatio((float) imageObject.Height / (float) imageObject.Width);
                                            mStreamPostsList.add(post);
                                        }
                                    }
                                    // Old items are cleared before the new list is added, so a
                                    // refresh replaces the grid and does not append to it.
                                    if (mAdapter != null) {
                                        if (mAdapter.getCount() > 0) {
                                            mAdapter.clear();
                                        }
                                    }

                                    // When native ads are on, one ad object goes at the end of the
                                    // page. Affiliates are then inserted at the middle: with 10
                                    // posts plus the ad the size is 11, so they go in at index 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        
                                        List<Affiliate> affiliateList = apiPostsObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, apiPostsObject.affiliateList);
                                        }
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

    /**
     * mMoreList is new on each call, so each reply adds only its own page. Appending to
     * mStreamPostsList assumes initData has already created that list.
     */
    private void moreData() {
        final List mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // set timestamp
                if (NextURL == null || NextURL.isEmpty()) {
                    mAdapter.pauseMore();
                    return;
                }
                // A timestamp parameter makes every page request URL different. When there is no
                // next page, loading more stops instead.
                String pageUrl = NextURL + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // On a network error the message is shown as a toast and loading more is
                        // paused, and NextURL stays as it was.
                        if (isError) {
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                // NextURL is replaced before the items are checked, so a page with
                                // no posts still updates the address. The adapter is paused in
                                // that case.
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject imageObject = post.Image.ImageLow;
                                        if (imageObject.Height > 0) {
                                            imageObject.setRatio((float) imageObject.Height / (float) imageObject.Width);

                                            mMoreList.add(post);
                                        }
                                    }

                                    // pageIndicator % 1 is 0 for every int, so an ad object is
                                    // added to each page whenever native ads are on. Affiliates go
                                    // into the middle of this page's items in the same way as in
                                    // initData.
                                    if (pageIndicator % 1 == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                        
                                        List<Affiliate> affiliateList = apiPostsObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            mMoreList.addAll(mMoreList.size() / 2, apiPostsObject.affiliateList);
                                        }
                                    }

                                    // Items are added to both the shared list and the adapter, so
                                    // the adapter and the list that menuAction receives keep the
                                    // same order.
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

    @Override
    public void onRefresh() {
        // The flag is reset so that initData does not return early. The list is replaced when the
        // adapter is cleared on reply.
        firstDataLoaded = false;
        // initData runs after a 1000 ms delay posted on the recycler view.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    @Override
    public void didClickCategory(CategoryChild categoryChild) {

    }

    @Override
    public void showMenu(Post post, int position, boolean isInstream) {
        // The owner check compares the post owner's id as text with the stored client user id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        CharSequence[] items = null;
        int[] itemIcons;
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        // The menu depends on three things. Guests always get the general items and icons.
        // Logged-in users get the video variant for VIDEO posts, and the owner's variant when the
        // post is their own.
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
                // The index of the tapped item is passed together with the shared list, adapter
                // and view, so menuAction can act on the post and update the grid.
                menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInstream);
            }
        });

        BottomSheet bottomSheet = builder.create();

        showDialog(bottomSheet);
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void showToast(String message) {
        if (isAttached) {
            if (mRootView != null) {
                TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), message, 1300).show();
            }
        }
    }

    @Override
    public void didClickImage(Post post) {
        // The post is serialized to JSON with gson and passed under the key "post_object", so
        // PostActivity gets the whole post, not just an id.
        if (isAttached) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(getContext(), PostActivity.class);
                String json_object = gson.toJson(post);
                intent.putExtra("post_object", json_object);
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickPostOwner(User ownerUser) {
        // Only the owner's Username is passed under the "username" extra for ProfileActivity.
        if (isAttached) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("username", ownerUser.Username);
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickComment(Post post) {
        // The same "post_object" JSON extra as in didClickImage, sent to CommentActivity.
        if (isAttached) {
            Context context = getContext();
            if (context != null) {
                String json_object = gson.toJson(post);
                Intent DetailsIntent = new Intent(getContext(), CommentActivity.class);
                DetailsIntent.putExtra("post_object", json_object);
                startActivity(DetailsIntent);
            }
        }
    }

    /**
     * Fills the empty view with a not-found image and empty-stream text for logged-in users, or an
     * unauthorized image and guest text for guests, then shows it in place of the list.
     */
    private void setEmptyView(MobyRecyclerView view) {
        View emptyView = view.getEmptyView();

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image_view);
        TextView title = (TextView) emptyView.findViewById(R.id.empty_text_title);
        TextView note = (TextView) emptyView.findViewById(R.id.empty_text_note);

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

        view.showEmpty();
    }

    /**
     * The error image and general title are always set. The note shows the given message, or the
     * general error note when the message is empty, as it is when initData gets an empty body.
     */
    private void setErrorView(MobyRecyclerView view, String message) {
        View emptyView = view.getErrorView();

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.error_image_view);
        TextView title = (TextView) emptyView.findViewById(R.id.error_text_title);
        TextView note = (TextView) emptyView.findViewById(R.id.error_text_note);

        title.setTypeface(mNormalTypeface);
        note.setTypeface(mLightTypeface);

        imageView.setBackgroundResource(R.mipmap.ic_error_view);
        title.setText(R.string.error_general_title);

        if (message.isEmpty()) {
            note.setText(R.string.error_general_note);
        } else {
            note.setText(message);
        }

        view.showError();
    }

    @Override
    public void onDestroyView() {
        // The static listener is cleared when the view is torn down, so the class no longer holds
        // this fragment through it.
        super.onDestroyView();
        mListener = null;
    }
}
