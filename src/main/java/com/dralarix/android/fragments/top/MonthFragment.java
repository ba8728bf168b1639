/*
 * Shows the month's top posts in a two-column staggered grid, loading the first page when the tab
 * is displayed and further pages each time the load-more footer appears. initData fetches the
 * first page once, guarded by firstDataLoaded, and stores the next-page address in NextURL;
 * moreData follows NextURL until it is empty, a page is empty or a request fails. Both parse the
 * JSON reply into posts, keep only posts with a positive low-resolution image height, record each
 * one's height-to-width ratio and, when native ads are enabled, append an ad item and splice
 * affiliate items into the middle of the batch. The fragment is also the adapter's PostInterface,
 * opening the post, profile and comment screens and the per-post bottom-sheet menu.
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

public class MonthFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {
    /**
     * Banner container, holder and close button, handed to AndroidUtilities.setBanner each time
     * initData passes its guard.
     */
    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;
    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private PostAdapter mAdapter;
    private RequestManager mGlide;
    /**
     * Grid items in display order: posts, ad objects and affiliates. It is replaced on each
     * first-page load and extended by moreData, and it is passed to menuAction so menu actions see
     * the same items as the adapter.
     */
    private List<Object> mStreamPostsList;
    /**
     * Counts pages added to the grid; it rises after every non-empty page in initData and moreData
     * and is not reset by onRefresh.
     */
    private int pageIndicator = 0;
    /**
     * Next page address taken from the last reply's Meta.NextPage; null or empty means moreData
     * pauses the footer instead of requesting.
     */
    private String NextURL;
    /**
     * Set by any non-error first-page reply, even an empty one, so initData returns at once until
     * onRefresh clears it.
     */
    private boolean firstDataLoaded;
    /**
     * Static, so it is shared by every instance; it is set to this in onViewCreated, given to the
     * adapter as its callback target, and cleared in onDestroyView.
     */
    private static PostInterface mListener;
    /**
     * Kept by onAttach and onDetach; click handlers and showToast check it before using the
     * context.
     */
    private boolean isAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.isAttached = false;
    }

    public static MonthFragment newInstance() {
        MonthFragment fragment = new MonthFragment();
        return fragment;

    }

    @Override
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPostMonthly));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the default uncaught-exception handler is the Analytics ExceptionReporter, crash
        // descriptions are routed through AnalyticsExceptionParser; any other handler is left
        // untouched.
        Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (mUncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter mExceptionReporter = (ExceptionReporter) mUncaughtExceptionHandler;
            mExceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must run before the adapter is built, because the adapter receives the static field's
        // current value.
        mListener = this;

        mGlide = Glide.with(mContext);

        mRecyclerView = v.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        // Two vertical columns; item prefetch is turned off for this layout manager.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);

        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        mRecyclerView.setRefreshListener(this);

        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // Progress is shown before any request; the reply in initData is what fills the list or
        // shows the empty or error view.
        mRecyclerView.showProgress();

        // 8 dp of spacing between cells, converted to pixels for the screen density.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // The footer calls moreData each time it is shown; clicks on it do nothing. moreData calls
        // pauseMore to stop further triggers when paging ends or fails.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {
            }
        });

        mAdsWrapper = v.findViewById(R.id.ad_wrapper);
        mAdsHolder = v.findViewById(R.id.adsHolder);
        mClose = v.findViewById(R.id.close);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    /**
     * Scrolls back to the top. With more than 50 items it jumps directly, otherwise it animates;
     * for example 51 items jump and 50 scroll smoothly.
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
     * Loads only while the fragment is visible; repeated calls after the first load are ignored by
     * initData's guard.
     */
    @Override
    public void willBeDisplayed() {
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public void willBeHidden() {

    }

    /**
     * Fetches the first page and rebuilds the grid from it. The request is posted to the UI thread
     * and the reply shows either the list, the empty view or the error view.
     */
    private void initData() {
        if (firstDataLoaded)
            return;

        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // First-page request carries the client token as a query parameter.
                String url = "https://gateway.photoshare.example/v7/post/tops/month/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // The pull-to-refresh spinner is stopped whatever the reply is.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);

                        if (isError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                            }
                        } else {
                            // Set before the body is checked, so an empty body or an empty page
                            // also counts as loaded and is not refetched until onRefresh.
                            firstDataLoaded = true;
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : apiPostsObject.objects) {

                                        // Posts whose low-resolution height is zero or negative
                                        // are dropped. The ratio is height over width: 600 high
                                        // and 400 wide gives 1.5, stored on the image object for
                                        // the adapter.
                                        int height = post.Image.ImageLow.Height;
                                        if (height > 0) {
                                            float ratio = (float) height / post.Image.ImageLow.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mStreamPostsList.add(post);
                                        }
                                    }

                                    // Old items are removed only after a successful reply, so a
                                    // failed refresh does not empty the grid first.
                                    if (mAdapter != null && mAdapter.getCount() > 0)
                                        mAdapter.clear();

                                    // The ad is appended last, then affiliates are inserted at the
                                    // midpoint of the whole list: 9 posts plus the ad make 10
                                    // items, so affiliates go in at index 5 and the ad stays at
                                    // the end.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        //add Ads to stream
                                        AdsObject adsObject = new AdsObject();
                                        mStreamPostsList.add(adsObject);

                                        // add Affiliate to stream
                                        List<Affiliate> affiliate = apiPostsObject.affiliateList;
                                        if (affiliate != null && !affiliate.isEmpty())
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, apiPostsObject.affiliateList);
                                    }

                                    mAdapter.addAll(mStreamPostsList);
                                    pageIndicator++;
                                }
                            } else {
                                // A non-error reply with an empty body shows the general error
                                // note, because an empty message selects error_general_note.
                                setErrorView(mRecyclerView, "");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the page at NextURL and appends it. mMoreList is new on each call and holds only this
     * batch.
     */
    private void moreData() {
        final List<Object> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String headerkey = "";
                // Each request gets a distinct address by appending a hash parameter with the
                // current time in milliseconds to NextURL.
                if (NextURL != null && !NextURL.isEmpty()) {
                    headerkey = "&hash=" + System.currentTimeMillis();
                } else {
                    // No next page: the footer is paused and no request is made.
                    mAdapter.pauseMore();
                    return;
                }
                NetworkRequestsManager.getInstance().getStreamData(NextURL + headerkey, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        if (isError) {
                            // The reply text is shown as a 1300 ms toast and paging is paused; the
                            // footer stays paused after the error.
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                // NextURL is updated before the empty check, so an empty page
                                // still records whatever next address the reply carried.
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {

                                    for (Post post : apiPostsObject.objects) {

                                        int height = post.Image.ImageLow.Height;
                                        if (height > 0) {
                                            float ratio = (float) height / post.Image.ImageLow.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mMoreList.add(post);
                                        }
                                    }
                                    // Same ad and affiliate placement as the first page, applied
                                    // to this batch only: 7 posts plus the ad make 8 items, so
                                    // affiliates are inserted at index 4.
                                    if (pageIndicator % 1 == 0 && UserConfig.showNativeAdsIsTrue) {
                                        //add Ads to stream
                                        AdsObject adsObject = new AdsObject();
                                        mMoreList.add(adsObject);

                                        // add Affiliate to stream
                                        List<Affiliate> affiliate = apiPostsObject.affiliateList;
                                        if (affiliate != null && !affiliate.isEmpty())
                                            mMoreList.addAll(mMoreList.size() / 2, apiPostsObject.affiliateList);
                                    }


                                    // The batch goes into both the backing list and the adapter so
                                    // the list passed to menuAction keeps matching the grid.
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
        // The flag is cleared before reloading so that initData's guard lets the request through;
        // the list is replaced with the adapter's items on reply. The reload waits 1000 ms before
        // it starts.
        firstDataLoaded = false;

        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    /**
     * Picks the menu arrays: logged-in users get video or non-video sets, each split by whether
     * they own the post, while guests always get the plain items. Ownership compares the owner's
     * id, as a string, with the client user id.
     */
    @Override
    public void showMenu(final Post post, int position, final boolean isInstream) {
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        CharSequence[] mItemsMenu;
        int[] mIconItemsMenu;
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        final boolean islogin = isLoggedIn();
        //define items menu :
        if (islogin) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    mItemsMenu = Constants.user_items_include_video;
                    mIconItemsMenu = Constants.user_itemIcons_include_video;
                } else {
                    mItemsMenu = Constants.items_include_video;
                    mIconItemsMenu = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    mItemsMenu = Constants.user_items;
                    mIconItemsMenu = Constants.user_itemIcons;
                } else {
                    mItemsMenu = Constants.items;
                    mIconItemsMenu = Constants.itemIcons;
                }
            }
        } else {
            mItemsMenu = Constants.items;
            mIconItemsMenu = Constants.itemIcons;
        }
        builder.setItems(mItemsMenu, mIconItemsMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index goes to menuAction together with the ownership flag, the shared
                // list, adapter and view.
                menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInstream);
            }
        });
        showDialog(builder.create());
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    /**
     * Fills and shows the empty view; guests see the unauthorized image and guest text, logged-in
     * users the not-found image and empty-stream text.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView image = emptyView.findViewById(R.id.empty_image_view);
        TextView title = emptyView.findViewById(R.id.empty_text_title);
        TextView text = emptyView.findViewById(R.id.empty_text_note);

        title.setTypeface(mNormalTypeface);
        text.setTypeface(mLightTypeface);

        if (isLoggedIn()) {
            image.setBackgroundResource(R.mipmap.ic_not_found);
            title.setText(R.string.stream_empty_title);
            text.setText(R.string.stream_empty_note);
        } else {
            image.setBackgroundResource(R.mipmap.ic_unathurized);
            title.setText(R.string.guest_user_empty_title);
            text.setText(R.string.guest_user_empty_note);
        }
        mRecyclerView.showEmpty();
    }

    /**
     * Fills and shows the error view; a non-empty message becomes the note, an empty one falls
     * back to the general error note.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String error) {
        View emptyView = mRecyclerView.getErrorView();
        ImageView image = emptyView.findViewById(R.id.error_image_view);
        TextView title = emptyView.findViewById(R.id.error_text_title);
        TextView text = emptyView.findViewById(R.id.error_text_note);

        title.setTypeface(mNormalTypeface);
        text.setTypeface(mLightTypeface);

        image.setBackgroundResource(R.mipmap.ic_error_view);
        title.setText(R.string.error_general_title);
        if (error.isEmpty())
            text.setText(R.string.error_general_note);
        else
            text.setText(error);
        mRecyclerView.showError();
    }

    @Override
    public void showToast(String message) {
        // Shown only while attached and after the root view exists, for 1300 ms.
        if (isAttached && mRootView != null) {
            TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), message, 1300).show();
        }
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    @Override
    public void didClickImage(Post post) {
        if (isAttached && getContext() != null) {
            Intent intent = new Intent(getContext(), PostActivity.class);
            // The post is serialized with gson under "post_object" for PostActivity to read back.
            intent.putExtra("post_object", gson.toJson(post));
            startActivity(intent);
        }

    }

    @Override
    public void didClickPostOwner(User user) {
        if (isAttached && getContext() != null) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            // The profile screen is opened by username only.
            intent.putExtra("username", user.Username);
            startActivity(intent);
        }
    }

    @Override
    public void didClickComment(Post post) {
        if (isAttached && getContext() != null) {
            String postObject = gson.toJson(post);
            Intent intent = new Intent(getContext(), CommentActivity.class);
            // Uses the same "post_object" key and gson serialization as didClickImage.
            intent.putExtra("post_object", postObject);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener so it no longer refers to this fragment once its view is
        // gone.
        mListener = null;
    }
}
