/*
 * Shows post search results in a two-column staggered grid and loads further pages as the user
 * scrolls. A search keyword arrives as an in-app broadcast, caught by the inner receiver while the
 * fragment is resumed. If the fragment is visible and the keyword differs from the one stored by
 * the last load, the receiver clears the list and calls initData, which fetches the first page,
 * keeps the next-page URL and fills the adapter. Reaching the load-more footer calls moreData,
 * which follows that URL until it is null or a page comes back empty. Adapter callbacks through
 * PostInterface open post, comment and profile screens or a bottom-sheet menu.
 */
package com.dralarix.android.fragments.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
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

public class PostSearchFragment extends MainBaseFragment implements PostInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared-preferences key under which initData stores the keyword it loads; the receiver and
     * willBeDisplayed compare new keywords against it to avoid reloading the same search.
     */
    private static final String LOCAL_SEARCH_KEY = "post_search_key";
    /**
     * Static handle to the current instance, set in onViewCreated before the adapter is built,
     * handed to the adapter, and cleared in onDestroyView.
     */
    private static PostInterface mListener;
    /**
     * Cleared by willBeHidden; while false, incoming keywords are kept but not loaded until
     * willBeDisplayed runs.
     */
    private boolean isFragmentVisible = true;
    private MobyRecyclerView mRecyclerView;
    /**
     * Backing list of posts, ad placeholders and affiliate items shown so far; created on the
     * first successful load and cleared before each new search.
     */
    private List<Object> mStreamPostsList;
    private PostAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Set only after a first-page response without error; initData returns at once while it is
     * true, so every caller resets it to force a reload.
     */
    private boolean firstDataLoaded;
    /**
     * Next-page URL from the last response's metadata; null means there are no more pages and
     * makes moreData pause the footer.
     */
    private String NextURL;
    private int pageIndicator = 0;
    /**
     * Bumped by each initData call; a first-page response whose captured value no longer matches
     * is dropped, so an older search cannot overwrite a newer one.
     */
    private int mLoadGeneration = 0;
    private String mSearchKey;
    private RequestManager mGlide;

    /**
     * Registered in onResume and unregistered in onPause; the filter matches the same action
     * string the receiver checks.
     */
    Receiver mSearchReceiver = new Receiver();
    IntentFilter filter = new IntentFilter("com.dralarix.android.search");
    /**
     * Tracks onAttach/onDetach so the toast and click handlers do nothing while there is no host.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so it does not outlive the view it was set for.
        mListener = null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the process-wide default handler is the Google Analytics ExceptionReporter, the app's
        // own parser is installed on it; any other handler is left as it is.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) handler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    public PostSearchFragment() {
    }

    public static PostSearchFragment newInstance() {
        return new PostSearchFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor)
        );

        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext,getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // Until a keyword arrives, the empty view shows the search prompt instead of results.
        setSearchView(mRecyclerView);
        // 8 dp converted to pixels sets the gap between grid cells; on a screen with density 2.0
        // that is 16 px.
        int space = (int) AndroidUtilities.convertDpToPixel(8.0F, getContext());
        SpaceDecoration itemDecoration = new SpaceDecoration(space);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The footer appearing on screen triggers the next page; clicking it does nothing.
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

    private void initData() {
        if (firstDataLoaded)
            return;
        // The generation is captured before the async work so the callback can tell whether a
        // newer search started meanwhile.
        final int loadGeneration = ++mLoadGeneration;
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The keyword is stored before the request, so a repeat broadcast with the same
                // keyword is skipped even while this request is still pending.
                AndroidUtilities.saveStringInSP(LOCAL_SEARCH_KEY, mSearchKey);
                // The keyword is URL-encoded, and the millisecond timestamp makes each request URL
                // different from the last.
                String API_URL = "https://gateway.photoshare.example/api/v6/post/search/?q=" + Uri.encode(mSearchKey) +
                        "&token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getStreamData(API_URL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        if (loadGeneration != mLoadGeneration) {
                            return;
                        }
                        // The spinner started by the caller is stopped on both the error and the
                        // success path.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }

                        if (hasError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                            }
                        } else {
                            // Marked as loaded even when the body is empty or has no posts, so a
                            // further load needs a reset by the caller.
                            firstDataLoaded = true;
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject;
                                apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    if (mStreamPostsList == null) {
                                        mStreamPostsList = new ArrayList<>();
                                    }
                                    // Posts whose low-res image has no positive height are
                                    // dropped; each kept one gets its height-to-width ratio
                                    // stored, e.g. 600 high by 400 wide gives 1.5.
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject imageLow = post.Image.ImageLow;
                                        if (imageLow.Height > 0) {
                                            float ratio = (float) imageLow.Height / imageLow.Width;
                                            imageLow.setRatio(ratio);
                                            mStreamPostsList.add(post);
                                        }
                                    }
                                    // The adapter is emptied and refilled from the whole backing
                                    // list, so no item from an earlier search stays on screen.
                                    if (mAdapter != null) {
                                        mAdapter.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // With native ads on, an ad placeholder goes at the end and
                                    // affiliate items are inserted at the middle: 9 kept posts
                                    // plus the ad give size 10, so affiliates go in at index 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        //here goes affiliate
                                        if (apiPostsObject.affiliateList != null &&
                                                !apiPostsObject.affiliateList.isEmpty()) {
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, apiPostsObject.affiliateList);
                                        }
                                    }
                                    mAdapter.addAll(mStreamPostsList);
                                    // Counts pages loaded for this search; moreData reads and
                                    // bumps it as well.
                                    pageIndicator++;
                                }
                            } else {
                                // An error-free but empty body shows the error view with a blank
                                // note.
                                setErrorView(mRecyclerView, "");
                            }
                        }
                    }
                });
            }
        });
    }

    private void moreData() {
        // A fresh list per call gathers only this page's items, so the adapter gets just the new
        // ones appended.
        final List<Object> mMoreList = new ArrayList<>();
        // With no next page the footer is paused and no request is made.
        if (NextURL == null) {
            mAdapter.pauseMore();
            return;
        }
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getStreamData(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {

                        // A failed page shows a short top toast instead of replacing the list, and
                        // pausing the footer stops it from firing again.
                        if (hasError) {
                            TopToast.make(mRootView, mContext,
                                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    result, 1300L).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject;
                                apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                // The next-page link is taken from this response, so the following
                                // footer event fetches the page after this one.
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject imageLow = post.Image.ImageLow;
                                        if (imageLow.Height > 0) {
                                            float ratio = (float) imageLow.Height / imageLow.Width;
                                            imageLow.setRatio(ratio);
                                            mMoreList.add(post);
                                        }
                                    }

                                    if (pageIndicator % 1 == 0) {
                                        // Same placement as the first page but within this page
                                        // only: 12 kept posts plus the ad give size 13, so
                                        // affiliates are inserted at index 6.
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            mMoreList.add(new AdsObject());
                                            //here goes affiliate
                                            if (apiPostsObject.affiliateList != null &&
                                                    !apiPostsObject.affiliateList.isEmpty()) {
                                                mMoreList.addAll(mMoreList.size() / 2, apiPostsObject.affiliateList);
                                            }
                                        }
                                    }
                                    // New items go into both the backing list, which menuAction
                                    // receives, and the adapter, keeping the two in step.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                }
                            }else {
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
        // Without a keyword, pull-to-refresh just stops the spinner and shows the search prompt
        // again.
        if (mSearchKey == null) {
            mRecyclerView.setRefreshing(false);
            setSearchView(mRecyclerView);
        } else {
            // Resetting the guard and clearing the list makes initData fetch the first page from
            // scratch; unlike the broadcast path, this one does not compare with the stored
            // keyword, so the same search reloads.
            firstDataLoaded = false;
            if (mStreamPostsList != null) {
                mStreamPostsList.clear();
            }
            mRecyclerView.setRefreshing(true);
            initData();
        }

    }


    @Override
    public void willBeHidden() {
        isFragmentVisible = false;
    }

    @Override
    public void willBeDisplayed() {
        isFragmentVisible = true;
        // On redisplay, a keyword that arrived while hidden is loaded only if it is non-empty and
        // differs from the one stored by the last load.
        if (mSearchKey != null &&
                !mSearchKey.equals("") &&
                !mSearchKey.isEmpty() &&
                !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY))) {
            firstDataLoaded = false;
            if (mStreamPostsList != null) {
                mStreamPostsList.clear();
            }
            mRecyclerView.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void showMenu(final Post post, int position, boolean isInStream) {
        CharSequence[] items;
        int[] itemIcons;
        boolean isOwner;
        // Ownership compares the post owner's id, as a string, with the session's user id.
        isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        final BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        // Logged-out users always get the generic item and icon arrays; logged-in users get owner
        // variants, and video posts get their own arrays.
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

        builder.setItems(items, itemIcons,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The tapped index, the ownership flag and this fragment's list, adapter
                        // and view are handed to the inherited menuAction.
                        menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                    }
                });
        showDialog(builder.create());
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void showToast(final String message) {
        // Toasts are skipped once detached or before a root view exists.
        if (isAttached && mRootView != null) {
            TopToast.make(mRootView, getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                    message,
                    1300L).show();
        }
    }

    @Override
    public void didClickImage(Post post) {
        if (isAttached && getContext() != null) {
            Intent intent = new Intent(getContext(), PostActivity.class);
            // The post goes to the next screen as a JSON string under "post_object"; the comment
            // screen uses the same key.
            intent.putExtra("post_object", gson.toJson(post));
            startActivity(intent);
        }
    }

    @Override
    public void didClickPostOwner(User owner) {
        if (isAttached && getContext() != null) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("username", owner.Username);
            startActivity(intent);
        }
    }

    @Override
    public void didClickComment(final Post post) {
        if (isAttached && getContext() != null) {
            String postObject = gson.toJson(post);
            Intent commentIntent = new Intent(getContext(), CommentActivity.class);
            commentIntent.putExtra("post_object", postObject);
            startActivity(commentIntent);
        }
    }

    @Override
    public void didClickCategory(CategoryChild Category) {

    }

    @Override
    public void refresh() {

    }

    /**
     * Fills the recycler's error view with the general error title and the given message as its
     * note, then shows it.
     */
    private void setErrorView(MobyRecyclerView mobyRecyclerView, String error) {
        View ev = mobyRecyclerView.getErrorView();
        ImageView error_image_view = (ImageView) ev.findViewById(R.id.error_image_view);
        TextView error_text_title = (TextView) ev.findViewById(R.id.error_text_title);
        TextView error_text_note = (TextView) ev.findViewById(R.id.error_text_note);
        error_text_title.setTypeface(mNormalTypeface);
        error_text_note.setTypeface(mLightTypeface);
        error_image_view.setBackgroundResource(R.mipmap.ic_error_view);
        error_text_title.setText(R.string.error_general_title);
        error_text_note.setText(error);
        mobyRecyclerView.showError();
    }

    /**
     * Shows the no-results state: the no-data image with the search-empty title and note.
     */
    private void setEmptyView(MobyRecyclerView mobyRecyclerView) {
        View ev = mobyRecyclerView.getEmptyView();
        ImageView empty_image_view = (ImageView) ev.findViewById(R.id.empty_image_view);
        TextView empty_text_title = (TextView) ev.findViewById(R.id.empty_text_title);
        TextView empty_text_note = (TextView) ev.findViewById(R.id.empty_text_note);
        empty_text_title.setTypeface(mNormalTypeface);
        empty_text_note.setTypeface(mLightTypeface);
        empty_image_view.setBackgroundResource(R.mipmap.ic_not_data);
        empty_text_title.setText(R.string.search_empty_title);
        empty_text_note.setText(R.string.search_empty_note);
        mobyRecyclerView.showEmpty();
    }

    /**
     * Uses the same empty view as setEmptyView but with the search prompt, so whichever of the two
     * ran last decides what that view shows.
     */
    private void setSearchView(MobyRecyclerView mobyRecyclerView) {
        View ev = mobyRecyclerView.getEmptyView();
        ImageView empty_image_view = (ImageView) ev.findViewById(R.id.empty_image_view);
        TextView empty_text_title = (TextView) ev.findViewById(R.id.empty_text_title);
        TextView empty_text_note = (TextView) ev.findViewById(R.id.empty_text_note);
        empty_text_title.setTypeface(mNormalTypeface);
        empty_text_note.setTypeface(mLightTypeface);
        empty_image_view.setBackgroundResource(R.mipmap.ic_search);
        empty_text_title.setText(R.string.search_title);
        empty_text_note.setText(R.string.search_note);
        mobyRecyclerView.showEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keywords are received only between resume and pause; RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering this broadcast.
        mContext.registerReceiver(mSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        DralarixApp.getInstance().trackScreenView(getString(R.string.SearchPost));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        mContext.unregisterReceiver(mSearchReceiver);
    }

    /**
     * Receives search keywords for this fragment and starts a fresh first-page load when the
     * fragment is visible and the keyword is new.
     */
    protected class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dralarix.android.search".equals(intent.getAction())) {
                // A broadcast without the "Search_Keyword" extra is ignored and leaves the current
                // keyword in place.
                String searchKeyword = intent.getStringExtra("Search_Keyword");
                if (searchKeyword == null) {
                    return;
                }
                // The keyword is stored even while hidden, so willBeDisplayed can load it later.
                mSearchKey = searchKeyword;
                if (isFragmentVisible && (!mSearchKey.equals("") &&
                        !mSearchKey.isEmpty() &&
                        !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY)))) {
                    firstDataLoaded = false;
                    if (mStreamPostsList != null) {
                        mStreamPostsList.clear();
                        mRecyclerView.setRefreshing(true);
                    }
                    mRecyclerView.setRefreshing(true);
                    initData();
                }
            }
        }
    }

}
