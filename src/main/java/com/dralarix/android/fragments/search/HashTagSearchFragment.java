/*
 * Shows trending hashtags first, then swaps them for a two-column paged grid of posts for a tag
 * that arrives by an in-app broadcast. onViewCreated calls getTrends to fill a linear trend list;
 * the Receiver, registered only between onResume and onPause, stores the tag in mSearchKey and
 * calls initData while the fragment is visible. initData saves the tag to shared preferences,
 * fetches the first page and through adaptRecyclerForPosts installs a staggered grid whose
 * load-more footer calls moreData with NextURL. The saved tag, firstDataLoaded and NextURL decide
 * whether a request runs, and PostInterface callbacks open post, profile or comment screens or the
 * item menu.
 */
package com.dralarix.android.fragments.search;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.HashTagActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.adapters.TrendListAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.ApiTrendsObject;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.TrendObject;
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

public class HashTagSearchFragment extends MainBaseFragment implements PostInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by willBeDisplayed and cleared by willBeHidden; the Receiver only starts a search while
     * this is true, otherwise it just records the keyword.
     */
    private boolean isFragmentVisible = false;

    private RequestManager mGlide;
    private MobyRecyclerView mRecyclerView;

    /**
     * Next-page URL taken from Meta.NextPage of the last response; overwritten by both initData
     * and moreData, and read by moreData for the following page.
     */
    private String NextURL;
    /**
     * Shared-preferences key holding the last tag sent by initData, so a repeat of the same tag is
     * not fetched again.
     */
    private static final String LOCAL_SEARCH_KEY = "hash_tag_search_key";
    /**
     * Counts pages added to the adapter; incremented once per non-empty page in initData and
     * moreData.
     */
    private int pageIndicator = 0;
    private PostAdapter mAdapter;
    /**
     * Guard for initData: true after a successful first page, so initData returns early until a
     * refresh or a new tag clears it.
     */
    private boolean firstDataLoaded;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Holds every post, ad and affiliate item shown, in adapter order; passed to menuAction along
     * with the adapter.
     */
    private List<Object> mStreamPostsList;

    /**
     * Static callback target, set to this fragment in onViewCreated and cleared in onDestroyView;
     * it is handed to each new PostAdapter.
     */
    private static PostInterface mListener;
    private String mSearchKey;
    Receiver mSearchReceiver = new Receiver();
    IntentFilter filter = new IntentFilter("com.dralarix.android.search");
    private boolean isAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isAttached guards the toast and click callbacks, which need a context.
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener so the adapter target does not outlive this view.
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the process-wide handler is Google Analytics' ExceptionReporter, its parser is
        // replaced so crash descriptions go through AnalyticsExceptionParser.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (oldHandler instanceof ExceptionReporter) {
            ((ExceptionReporter) oldHandler).setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    public static HashTagSearchFragment newInstance() {
        HashTagSearchFragment fragment = new HashTagSearchFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before getTrends and initData, because adaptRecyclerForPosts passes
        // mListener into the PostAdapter.
        mListener = this;
        mGlide = Glide.with(mContext);
        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor), ContextCompat.getColor(mContext, R.color.swipeSecondColor), ContextCompat.getColor(mContext, R.color.swipeThirdColor), ContextCompat.getColor(mContext, R.color.swipeEndColor));
        // Spacing of 8 dp, converted to pixels for this screen density, is applied around every
        // item.
        int spacingInPixels = (int) AndroidUtilities.convertDpToPixel(8.0F, getContext());
        SpaceDecoration itemDecoration = new SpaceDecoration(spacingInPixels);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Trends are the initial content; nothing here loads posts, which wait for a search
        // broadcast.
        getTrends();
    }

    private void getTrends() {
        // The request and the refresh spinner are started on the UI thread; the spinner is stopped
        // again as soon as any result arrives.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
                NetworkRequestsManager.getInstance().getTrends(new GeneralNetworkListener<String>() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void getResult(String result, boolean isError) {
                        mRecyclerView.setRefreshing(false);
                        if (isError) {
                            // On error, result carries the message, shown for 1300 ms.
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300L).show();
                        } else {
                            ApiTrendsObject trendsObject = gson.fromJson(result, ApiTrendsObject.class);
                            // Kept final so the click listener below can map a clicked position
                            // back to its trend name.
                            final List<TrendObject> trendsObjectList = trendsObject.getTrendList();
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            TrendListAdapter.TrendListListerner listerner = new TrendListAdapter.TrendListListerner() {
                                @Override
                                public void OnTrendItemClicKed(int position) {
                                    Intent intent = new Intent(DralarixApp.applicationContext, HashTagActivity.class);
                                    intent.putExtra("hash_tag_content", trendsObjectList.get(position).getName());
                                    // The activity is started from the application context, not an
                                    // activity, which Android only allows with
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DralarixApp.applicationContext.startActivity(intent);
                                }
                            };
                            TrendListAdapter adapter = new TrendListAdapter(trendsObjectList, listerner);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the first page of posts for mSearchKey. Callers that want a fresh load clear
     * firstDataLoaded first; otherwise a second call after a successful load does nothing.
     */
    private void initData() {
        if (firstDataLoaded) {
            return;
        }
        Log.i("mTag", "initData hash tag");
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The tag is saved before the request, so willBeDisplayed and the Receiver treat
                // it as already requested even while it is still loading.
                AndroidUtilities.saveStringInSP(LOCAL_SEARCH_KEY, mSearchKey);
                // The tag is URL-encoded into the path, and the current time in milliseconds is
                // appended as hash so repeated requests for the same tag never share an identical
                // URL.
                String url = "https://gateway.example/v7/post/hashtag/" + Uri.encode(mSearchKey) + "/?token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // Stops the pull-to-refresh spinner only if it is showing, on success and
                        // on error alike.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (isError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                            }
                        } else {
                            // data received!
                            adaptRecyclerForPosts();
                            firstDataLoaded = true;
                            // An empty body counts as an error and shows the error view with no
                            // message.
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                // Stored even when the page has no objects, so moreData always
                                // uses the URL from the latest response.
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post :
                                            apiPostsObject.objects) {
                                        // Posts whose low image height is not positive are
                                        // dropped; the rest get height/width as ratio, e.g.
                                        // 300/200 gives 1.5, for the staggered cell height.
                                        if (post.Image.ImageLow.Height > 0) {
                                            float ratio = (float) post.Image.ImageLow.Height / post.Image.ImageLow.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mStreamPostsList.add(post);
                                        }
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.clear();
                                    }
                                    // With ads on, one AdsObject goes at the end, then affiliates
                                    // are inserted at the middle of the list including that ad: 7
                                    // posts plus the ad gives 8 items, so affiliates start at
                                    // index 4 and the ad stays last.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty()) {
                                            mStreamPostsList.addAll((mStreamPostsList.size()) / 2, apiPostsObject.affiliateList);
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
     * Switches the shared recycler from the trend layout to a vertical two-column staggered grid
     * with a new PostAdapter; this runs on every successful first-page load, discarding the
     * previous adapter and its items.
     */
    private void adaptRecyclerForPosts() {
        int columns = 2;
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        // Item prefetch is turned off for this grid.
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // Pull-to-refresh is wired to onRefresh only once the post grid is installed.
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The search prompt is set as the empty view until addAll gives the adapter items.
        setSearchView(mRecyclerView);
        // When the load-more footer scrolls into view the adapter calls onMoreShow, which fetches
        // the next page; pauseMore in moreData stops further calls until resumed.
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

    /**
     * Fetches the page at NextURL and appends it to both mStreamPostsList and the adapter. The
     * list is created before the UI-thread hop so the network callback can fill it.
     */
    private void moreData() {
        final List<Object> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String pageUrl = NextURL;
                // A timestamp is appended only to a non-empty NextURL; a null or empty value is
                // passed to getStreamData as it is.
                if (NextURL != null && !NextURL.isEmpty()) {
                    // NextPage is assumed to already have a query string, since the timestamp is
                    // added with an ampersand.
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }
                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        if (isError) {
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300L).show();
                            // Errors show the message and pause load-more, so the footer does not
                            // keep retrying.
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    // An empty page, like an empty body below, is taken as the end
                                    // of results and pauses load-more.
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post :
                                            apiPostsObject.objects) {
                                        if (post.Image.ImageLow.Height > 0) {
                                            float ratio = (float) post.Image.ImageLow.Height / post.Image.ImageLow.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mMoreList.add(post);
                                        }
                                    }
                                    // pageIndicator % 1 is zero for every integer, so each page
                                    // gets an ad whenever ads are on; affiliates are then inserted
                                    // at the middle of this page's items only, e.g. 5 posts plus
                                    // the ad gives index 3.
                                    if (pageIndicator % 1 == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                        if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty()) {
                                            mMoreList.addAll(mMoreList.size() / 2, apiPostsObject.affiliateList);

                                        }
                                    }
                                    // The same items go to the backing list and the adapter,
                                    // keeping mStreamPostsList aligned with adapter positions for
                                    // menuAction.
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
        // Without a tag there is nothing to reload, so the spinner stops and the search prompt is
        // shown.
        if ((mSearchKey == null)) {
            mRecyclerView.setRefreshing(false);
            setSearchView(mRecyclerView);
        } else {
            // Clearing the guard makes initData request the first page again even for the same
            // tag.
            firstDataLoaded = false;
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
        // Loads only for a non-empty tag that differs from the last one saved by initData, so
        // returning to this tab after the same search keeps the current results.
        if (mSearchKey != null
                && !mSearchKey.equals("")
                && !mSearchKey.isEmpty()
                && !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY))
        ) {
            firstDataLoaded = false;
            if (mStreamPostsList != null) {
                mStreamPostsList.clear();
            }
            mRecyclerView.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void showMenu(final Post post, final int position, final boolean isInstream) {
        // Ownership compares the post owner's numeric id, as text, with the signed-in user's id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        CharSequence[] itemsForLoggedInUser = null;
        int[] itemIconsForLoggedInUser = null;

        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    itemsForLoggedInUser = Constants.user_items_include_video;
                    itemIconsForLoggedInUser = Constants.user_itemIcons_include_video;
                } else {
                    itemsForLoggedInUser = Constants.items_include_video;
                    itemIconsForLoggedInUser = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    itemsForLoggedInUser = Constants.user_items;
                    itemIconsForLoggedInUser = Constants.user_itemIcons;
                } else {
                    itemsForLoggedInUser = Constants.items;
                    itemIconsForLoggedInUser = Constants.itemIcons;
                }
            }
        } else {
            itemsForLoggedInUser = Constants.items;
            itemIconsForLoggedInUser = Constants.itemIcons;
        }


        builder.setItems(
                itemsForLoggedInUser,
                itemIconsForLoggedInUser,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInstream);
                    }
                });

        showDialog(builder.create());
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void showPromote(Post aThis, int mainPostItemPosition) {
        //do nothing
    }

    @Override
    public void showToast(String toast) {
        if (isAttached) {
            if (mRootView != null) {
                // The toast is shown only while attached and after the root view exists; otherwise
                // the message is dropped.
                TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), toast, 1300L).show();
            }
        }
    }

    @Override
    public void didClickImage(Post post) {
        if (isAttached) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), PostActivity.class);
                // The post travels as a JSON string, which the receiving screen has to parse back.
                intent.putExtra("post_object", gson.toJson(post));
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickPostOwner(User user) {
        if (isAttached) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                // The profile screen is opened by username, not by user id.
                intent.putExtra("username", user.Username);
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickComment(Post post) {
        if (isAttached) {
            if (getContext() != null) {
                String postJson = gson.toJson(post);
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("post_object", postJson);
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickCategory(CategoryChild category) {
        // do nothing
    }

    /**
     * Fills the shared error view with the generic title and the given message; an empty message
     * leaves the note blank.
     */
    private void setErrorView(MobyRecyclerView mobyRecyclerView, String errorMessage) {
        View view = mobyRecyclerView.getErrorView();
        ImageView errorImage = view.findViewById(R.id.error_image_view);
        TextView errorTitle = view.findViewById(R.id.error_text_title);
        TextView errorNote = view.findViewById(R.id.error_text_note);
        errorTitle.setTypeface(mNormalTypeface);
        errorNote.setTypeface(mLightTypeface);
        errorImage.setBackgroundResource(R.mipmap.ic_error_view);
        errorTitle.setText(R.string.error_general_title);
        errorNote.setText(errorMessage);
        mobyRecyclerView.showError();
    }

    /**
     * Shows the no-results state for a tag whose first page came back with no objects.
     */
    private void setEmptyView(MobyRecyclerView mobyRecyclerView) {
        View view = mobyRecyclerView.getEmptyView();
        ImageView emptyImage = view.findViewById(R.id.empty_image_view);
        TextView emptyTitle = view.findViewById(R.id.empty_text_title);
        TextView emptyNote = view.findViewById(R.id.empty_text_note);
        emptyTitle.setTypeface(mNormalTypeface);
        emptyNote.setTypeface(mLightTypeface);
        emptyImage.setBackgroundResource(R.mipmap.ic_not_data);
        emptyTitle.setText(R.string.search_empty_title);
        emptyNote.setText(R.string.search_empty_note);
        mobyRecyclerView.showEmpty();
    }

    /**
     * Reuses the same empty view as setEmptyView but with the search icon and prompt texts, for
     * when no tag has been searched yet.
     */
    private void setSearchView(MobyRecyclerView mobyRecyclerView) {
        View view = mobyRecyclerView.getEmptyView();
        ImageView emptyImage = view.findViewById(R.id.empty_image_view);
        TextView emptyTitle = view.findViewById(R.id.empty_text_title);
        TextView emptyNote = view.findViewById(R.id.empty_text_note);
        emptyTitle.setTypeface(mNormalTypeface);
        emptyNote.setTypeface(mLightTypeface);
        emptyImage.setBackgroundResource(R.mipmap.ic_search);
        emptyTitle.setText(R.string.search_title);
        emptyNote.setText(R.string.search_note);
        mobyRecyclerView.showEmpty();
    }

    /**
     * Calls initData from doInBackground; initData itself posts its work to the UI thread, so the
     * request is still made from there.
     */
    private class InitDataAsync extends AsyncTask<Void, Void, Void> {

        public InitDataAsync() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            initData();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Not exported, so only broadcasts sent from inside this app reach the receiver; it is
        // active only between resume and pause.
        mContext.registerReceiver(mSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        DralarixApp.getInstance().trackScreenView(getString(R.string.SearchTag));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        mContext.unregisterReceiver(mSearchReceiver);
    }

    protected class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Records the tag from the Search_Keyword extra on every broadcast, even while hidden;
            // willBeDisplayed then picks it up when the fragment is shown.
            if (intent.getAction().equals("com.dralarix.android.search")) {
                mSearchKey = intent.getExtras().getString("Search_Keyword");
                if (isFragmentVisible) {
                    // The two checks on the left both mean a non-empty tag; together with the
                    // saved-key check this repeats the rule used in willBeDisplayed.
                    if ((!mSearchKey.equals("") || !mSearchKey.isEmpty()) && !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY))) {
                        // Old items are cleared and the guard reset so initData fetches the first
                        // page for the new tag.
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
}
