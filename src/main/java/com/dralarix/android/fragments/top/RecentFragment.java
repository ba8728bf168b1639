/*
 * Shows the newest posts in a two-column staggered grid, loading the first page once per refresh
 * cycle and adding more pages when the load-more footer comes into view. initData fetches the
 * first page and drops posts whose low-resolution image has no positive height. It stores each
 * kept image's height-to-width ratio, may add an ad marker and splice affiliate items into the
 * middle, then fills the adapter. moreData follows the NextURL cursor that the previous response
 * stored. firstDataLoaded stops the first page from being fetched again each time the fragment is
 * shown, and onRefresh clears it; the fragment also serves as the adapter's PostInterface callback
 * for clicks and the options sheet.
 */
package com.dralarix.android.fragments.top;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class RecentFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    private PostAdapter mAdapter;
    /**
     * Keeps the same items as the adapter: posts, ad markers and affiliate objects, hence Object
     * elements. It is replaced on each first-page load and extended by moreData, and menuAction
     * gets it together with the adapter.
     */
    private List<Object> mStreamPostsList;
    private RequestManager mGlide;
    /**
     * Static; set to this fragment in onViewCreated before the adapter is built, and cleared in
     * onDestroyView.
     */
    private static PostInterface mListener;
    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Cursor taken from Meta.NextPage of the last response; when it is null or empty, moreData
     * pauses the footer instead of making a request.
     */
    private String NextURL;
    /**
     * Set only on a non-error response, so after a network error a later willBeDisplayed or swipe
     * tries the first page again.
     */
    private boolean firstDataLoaded;
    private FrameLayout mAdsHolder;
    private FrameLayout mAdsWrapper;
    private TextView mClose;
    /**
     * Incremented after each page that adds items, whether it came from initData or moreData.
     */
    private int pageIndicator = 0;
    /**
     * Checked by the click and toast callbacks, which the adapter can still fire while the
     * fragment is detached from its context.
     */
    private boolean isAttached = false;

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

    @Override
    public void willBeDisplayed() {
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public void willBeHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPostLatest));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The exception parser is swapped only when Google Analytics' ExceptionReporter is the
        // default handler; any other handler is left as it is.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    public static RecentFragment newInstance() {
        return new RecentFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned before the adapter is constructed because the adapter receives mListener as its
        // callback.
        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        // Two vertical columns with item prefetch turned off.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        mRecyclerView.setRefreshListener(this);//refresh view

        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);

        mRecyclerView.setAdapter(mAdapter);

        // The progress view stays until the first response switches to content, the empty view or
        // the error view.
        mRecyclerView.showProgress();

        // 8 dp converted to pixels for the gap between grid cells.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // The footer appearing at the end of the list triggers moreData; a click on it does
        // nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
                    @Override
                    public void onMoreShow() {
                        moreData();
                    }

                    @Override
                    public void onMoreClick() {
                    }
                }

        );

        mAdsWrapper = (FrameLayout) view.findViewById(R.id.ad_wrapper);
        mAdsHolder = (FrameLayout) view.findViewById(R.id.adsHolder);
        mClose = (TextView) view.findViewById(R.id.close);

        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);

        // Loads here only if already visible; otherwise willBeDisplayed starts the first load
        // later.
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public void refresh() {

        if (mRecyclerView != null) {
            // More than 50 items jumps straight to the top, fewer scroll smoothly; with 120 items
            // the list jumps instead of animating through them all.
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    private void initData() {

        // Stops repeat loads when the tab is shown again; only onRefresh clears this flag.
        if (firstDataLoaded) {
            return;
        }

        // The request is started from a runnable on the UI thread, and the callback below updates
        // views directly.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The client token from UserConfig goes into the token query parameter.
                String finalURL = "https://gateway.app.example/v7/post/tops/new/?token="
                        + UserConfig.getClientToken();

                NetworkRequestsManager.getInstance().getStreamData(finalURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {

                        // The swipe spinner is stopped on both success and error.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }

                        if (isError) {

                            if (mRecyclerView != null)
                                    setErrorView(mRecyclerView, result);

                        } else {


                            // Set before parsing, so an empty body or an empty object list also
                            // counts as loaded until the next onRefresh.
                            firstDataLoaded = true;
                            if (!result.isEmpty()) {

                                final ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;

                                // An empty page shows the empty view without clearing the adapter,
                                // and pageIndicator does not change.
                                if (apiPostsObject.objects.isEmpty()) {

                                    setEmptyView(mRecyclerView);

                                } else {

                                    mStreamPostsList = new ArrayList<>();
                                    // Keeps only posts whose low-resolution image height is above
                                    // zero and stores height over width, for example 600 / 400 =
                                    // 1.5, so a cell can take its height before the image loads.
                                    for (final Post _post : apiPostsObject.objects) {
                                        ImageObject _imageObject = _post.Image.ImageLow;
                                        if (_imageObject.Height > 0) {
                                            float _imageRatio = (float) _imageObject.Height / (float) _imageObject.Width;
                                            _imageObject.setRatio(_imageRatio);
                                            mStreamPostsList.add(_post);
                                        }
                                    }

                                    // Old items are cleared only here, so a failed refresh leaves
                                    // the previous content on screen.
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }

                                    // The ad marker goes at the end, then affiliates are inserted
                                    // at half the list size; with 9 posts plus the ad the size is
                                    // 10, so affiliates start at index 5 and the ad stays last.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());

                                        if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty())
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, apiPostsObject.affiliateList);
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

        // Collects only this page's items, which are then added to both the list and the adapter.
        final List mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                String pageUrl = NextURL;
                // With no cursor the footer is paused and no request is made.
                if (NextURL != null && !NextURL.isEmpty()) {

                    // The current time in milliseconds is added as a hash parameter, so each page
                    // request URL differs; it is joined with '&' to the query string already in
                    // NextURL.
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                } else {
                    mAdapter.pauseMore();
                    return;
                }

                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {

                        if (isError) {

                            // Shows the error text from the response for 1300 ms and pauses the
                            // footer.
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300L).show();
                            mAdapter.pauseMore();

                        } else {

                            if (!result.isEmpty()) {
                                final ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                // The cursor moves forward before the object list is checked, so
                                // an empty page still updates NextURL.
                                NextURL = apiPostsObject.Meta.NextPage;

                                if (apiPostsObject.objects.isEmpty()) {

                                    mAdapter.pauseMore();

                                } else {

                                    for (final Post _post : apiPostsObject.objects) {
                                        ImageObject _imageObject = _post.Image.ImageLow;
                                        if (_imageObject.Height > 0) {
                                            float _imageRatio = (float) _imageObject.Height/ (float)_imageObject.Width;
                                            _imageObject.setRatio(_imageRatio);
                                            mMoreList.add(_post);
                                        }
                                    }

                                    // Ad marker and affiliates are placed the same way as in
                                    // initData, relative to this page's items only.
                                    if (pageIndicator % 1 == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());

                                        if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty())
                                            mMoreList.addAll(mMoreList.size() / 2, apiPostsObject.affiliateList);
                                    }
                                    // The list and the adapter get the same items in the same
                                    // order, which keeps them aligned for menuAction.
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

        // Resetting the guard lets initData fetch again. The old list, like the adapter, keeps its
        // items until the new response replaces them.
        firstDataLoaded = false;


        // initData runs 1000 ms later on the recycler view's queue; the swipe spinner keeps
        // turning until its response stops it.
        mRecyclerView.postDelayed(new Runnable() {
            public void run() {
                initData();
            }
        }, 1000);
    }

    @Override
    public void showMenu(final Post mPost, int position, final boolean isInStream) {
        // The owner's numeric id is turned into a string and compared with the client user id
        // string.
        final boolean isOwner = String.valueOf(mPost.Owner.UserId).equals(UserConfig.getClientUserId());

        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        CharSequence[] items;
        int[] itemIcons;
        // Logged-in users get the video menu for video posts and the owner menu for their own
        // posts; guests always get the plain items and icons.
        if (isLoggedIn()) {
            if (mPost.contentType == ContentType.VIDEO) {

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
                // Passes the chosen index, the owner flag and the shared list, adapter and
                // recycler view, so menuAction can change both the list and the adapter.
                menuAction(which, isOwner, mPost, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
            }
        });

        showDialog(builder.create());
    }

    @Override
    public void showPromote(Post mPost, int position) {
    }

    @Override
    public void showToast(String message) {
        // Shown only while attached and with a root view, because the adapter can call this after
        // the view is gone.
        if (isAttached && mRootView != null)
            TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), message, 1300L).show();
    }

    @Override
    public void didClickImage(Post mPost) {
        if (isAttached && getContext() != null) {
            Intent postIntent = new Intent(getContext(), PostActivity.class);
            // The post is sent to PostActivity as JSON in the post_object extra, using the base
            // class's gson.
            postIntent.putExtra("post_object", gson.toJson(mPost));
            startActivity(postIntent);
        }
    }

    @Override
    public void didClickPostOwner(User mUser) {
        if (isAttached && getContext() != null) {
            Intent userProfileIntent = new Intent(getContext(), ProfileActivity.class);
            // ProfileActivity gets only the username, not the whole user object.
            userProfileIntent.putExtra("username", mUser.Username);
            startActivity(userProfileIntent);
        }
    }

    @Override
    public void didClickComment(Post mPost) {
        if (isAttached && getContext() != null) {
            String objectString = gson.toJson(mPost);
            Intent commentIntent = new Intent(getContext(), CommentActivity.class);
            // Sent in the same post_object JSON form that PostActivity receives.
            commentIntent.putExtra("post_object", objectString);
            startActivity(commentIntent);
        }
    }

    @Override
    public void didClickCategory(CategoryChild mCategory) {
    }

    /**
     * Fills the library's empty view with the base class typefaces. Logged-in users see the
     * not-found image and stream texts, and guests see the unauthorized image and guest texts. The
     * empty view is shown only at the end.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {

        View empty_view = mRecyclerView.getEmptyView();
        ImageView empty_image_view = (ImageView) empty_view.findViewById(R.id.empty_image_view);
        TextView empty_text_title = (TextView) empty_view.findViewById(R.id.empty_text_title);
        TextView empty_text_note = (TextView) empty_view.findViewById(R.id.empty_text_note);

        empty_text_title.setTypeface(mNormalTypeface);
        empty_text_note.setTypeface(mLightTypeface);

        if (isLoggedIn()) {
            empty_image_view.setBackgroundResource(R.mipmap.ic_not_found);
            empty_text_title.setText(R.string.stream_empty_title);
            empty_text_note.setText(R.string.stream_empty_note);
        } else {
            empty_image_view.setBackgroundResource(R.mipmap.ic_unathurized);
            empty_text_title.setText(R.string.guest_user_empty_title);
            empty_text_note.setText(R.string.guest_user_empty_note);
        }

        mRecyclerView.showEmpty();
    }

    /**
     * Fills the library's error view with the general error image and title. The note is the given
     * text, or the general note when the text is empty, as it is when initData gets an empty body.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String error_string) {

        View error_view = mRecyclerView.getErrorView();
        ImageView error_image_view = (ImageView) error_view.findViewById(R.id.error_image_view);
        TextView error_text_title = (TextView) error_view.findViewById(R.id.error_text_title);
        TextView error_text_note = (TextView) error_view.findViewById(R.id.error_text_note);

        error_text_title.setTypeface(mNormalTypeface);
        error_text_note.setTypeface(mLightTypeface);

        error_image_view.setBackgroundResource(R.mipmap.ic_error_view);
        error_text_title.setText(R.string.error_general_title);
        if (error_string.isEmpty())
            error_text_note.setText(R.string.error_general_note);
        else
            error_text_note.setText(error_string);

        mRecyclerView.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so it does not keep pointing at this fragment once its view
        // is destroyed.
        mListener = null;
    }
}
