/*
 * Shows a two-column staggered feed of posts from the signed-in user's followed accounts, loaded
 * page by page from a remote stream endpoint. onViewCreated builds the list and adapter, and
 * initData then loads the first page once; firstDataLoaded guards that load until onRefresh clears
 * it. The adapter's load-more footer calls moreData, which follows the NextURL saved from the
 * previous response and appends the result. Guests get a sign-in placeholder instead of data.
 * PostInterface callbacks from the adapter open post, comment and profile screens or build a
 * bottom-sheet menu.
 */
package com.dralarix.android.fragments.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.AuthenticateActivity;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.activities.TopUsersActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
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

public class StreamMainFragment extends MainBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    private PostAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Static, so every instance shares it: each onViewCreated overwrites it with its own fragment,
     * and any instance's onDestroy sets it back to null.
     */
    static private PostInterface mListener;
    private MobyRecyclerView mRecyclerView;
    private RequestManager mGlide;
    /**
     * Holds what was last handed to the adapter: posts, the ad placeholder and affiliate entries.
     * initData creates it, and moreData appends to it, so moreData needs a successful first load
     * before it runs.
     */
    private List<Object> mStreamPostsList;
    /**
     * True once the first page has loaded or the user turned out to be a guest; initData does
     * nothing while it is set.
     */
    private boolean firstDataLoaded;
    /**
     * Next-page address taken from the last response's Meta.NextPage; moreData reads it and
     * replaces it.
     */
    private String NextURL;
    /**
     * Counts successfully added pages, starting at 0; each load that adds posts increments it.
     */
    private int pageIndicator = 0;

    public static StreamMainFragment newInstance() {
        return new StreamMainFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.UserStream));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the process-wide default handler is the analytics ExceptionReporter, it gets a
        // custom parser that formats crash descriptions. Any other handler is left untouched.
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (myHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) myHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListener = this;

        mGlide = Glide.with(mContext);

        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        // Two vertical columns. Item prefetch is turned off for this manager.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);

        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);

        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.showProgress();

        // Adds an 8dp gap between cells, converted to pixels for the current screen density.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // When the load-more footer comes into view, the adapter calls onMoreShow, which fetches
        // the next page. Clicking the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });

        // Loads data at once only if the fragment is both visible and marked as user-visible.
        // Otherwise willBeDisplayed triggers the load later.
        if (isVisible() && getUserVisibleHint()) {
            initData();
        }
    }

    /**
     * Scrolls back to the top. Above 50 items it jumps there directly instead of animating through
     * the whole list.
     */
    public void refresh() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Called when this tab comes into view. initData returns early if data is already loaded, so
     * repeated calls do not refetch.
     */
    @Override
    public void willBeDisplayed() {
        if (isVisible())
            initData();
    }

    @Override
    public void willBeHidden() {

    }

    private void initData() {

        // Guests are marked as loaded so that later calls skip the network entirely and only show
        // the sign-in placeholder.
        if (!isLoggedIn()) {

            firstDataLoaded = true;
            setGuestView(mRecyclerView);

        } else if (!firstDataLoaded) {

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The client token travels in the query string of the first-page request.
                    String url = String.format("https://gateway.photo-service.example/v7/post/friends/?token=%s", UserConfig.getClientToken());
                    NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String object, boolean netError) {
                            // Stops the pull-to-refresh spinner started by onRefresh. The first
                            // load needs this too, and it must happen whether or not the request
                            // failed.
                            if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                                mRecyclerView.setRefreshing(false);
                            }
                            // On a network error, object carries the message text, which is shown
                            // in the error view. firstDataLoaded stays false, so a later call will
                            // retry.
                            if (netError) {
                                if (mRecyclerView != null) {
                                    setErrorView(mRecyclerView, object);
                                }
                            } else {
                                firstDataLoaded = true;
                                if (!object.isEmpty()) {
                                    ApiPostsObject data = gson.fromJson(object, ApiPostsObject.class);
                                    // Saved before the empty check, so even an empty first page
                                    // updates the paging address.
                                    NextURL = data.Meta.NextPage;
                                    Log.e("NextURL", String.valueOf(NextURL));
                                    if (data.objects.isEmpty()) {
                                        setEmptyView(mRecyclerView);
                                    } else {
                                        mStreamPostsList = new ArrayList<>();
                                        for (Post post : data.objects) {
                                            // Posts whose low-resolution image has no positive
                                            // height are dropped. The rest get a height/width
                                            // ratio for sizing their staggered cell: for example,
                                            // height 600 and width 400 give 1.5, a cell one and a
                                            // half times as tall as it is wide.
                                            if (post.Image.ImageLow.Height > 0) {
                                                post.Image.ImageLow.setRatio((float) post.Image.ImageLow.Height / (float) post.Image.ImageLow.Width);
                                                mStreamPostsList.add(post);
                                            }
                                        }
                                        // Clears old items first, so a refresh replaces the feed
                                        // instead of appending a duplicate first page.
                                        if (mAdapter != null) {
                                            if (mAdapter.getCount() > 0) {
                                                mAdapter.clear();
                                            }
                                        }
                                        // With native ads on, one ad placeholder goes at the end
                                        // and any affiliate entries go at the middle index. For
                                        // example, 10 posts plus the ad make 11 items, 11/2 = 5,
                                        // so affiliates are inserted at index 5 and the ad stays
                                        // last.
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            AdsObject adsObject = new AdsObject();
                                            mStreamPostsList.add(adsObject);
                                            if (data.affiliateList != null && !data.affiliateList.isEmpty()) {
                                                mStreamPostsList.addAll(mStreamPostsList.size() / 2, data.affiliateList);
                                            }
                                        }
                                        mAdapter.addAll(mStreamPostsList);
                                        pageIndicator++;
                                    }
                                } else {
                                    // A successful response with an empty body is treated as an
                                    // error with the generic message.
                                    setErrorView(mRecyclerView, "");
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds each additional page in a fresh local list, then appends it to both the stored list
     * and the adapter, so earlier items keep their positions.
     */
    private void moreData() {

        final List mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // When NextURL is set, a hash parameter holding the current time in milliseconds
                // is appended, so no two requests share exactly the same URL. A null or empty
                // NextURL is passed on unchanged.
                String pageUrl = NextURL;
                if (NextURL != null && !NextURL.isEmpty()) {
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }
                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String object, boolean netError) {
                        // A failed page shows the message as a top toast and pauses the footer, so
                        // scrolling does not keep retrying on its own.
                        if (netError) {
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), object, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!object.isEmpty()) {

                                ApiPostsObject data = gson.fromJson(object, ApiPostsObject.class);
                                // Overwritten before the emptiness check, so the next call follows
                                // whatever the server returned last.
                                NextURL = data.Meta.NextPage;

                                // An empty page is taken as the end of the feed, and the load-more
                                // footer is paused.
                                if (data.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : data.objects) {
                                        // Uses the same height filter and ratio as the first page,
                                        // e.g. height 300 and width 600 give 0.5.
                                        if (post.Image.ImageLow.Height > 0) {
                                            post.Image.ImageLow.setRatio((float) post.Image.ImageLow.Height / (float) post.Image.ImageLow.Width);
                                            mMoreList.add(post);
                                        }
                                    }
                                    // The same ad and affiliate placement as the first page,
                                    // applied to this page's items only; with 6 posts plus the ad,
                                    // affiliates go in at index 3.
                                    if ((pageIndicator % 1) == 0 && UserConfig.showNativeAdsIsTrue) {
                                        AdsObject adsObject = new AdsObject();
                                        mMoreList.add(adsObject);
                                        if (data.affiliateList != null && !data.affiliateList.isEmpty()) {
                                            mMoreList.addAll(mMoreList.size() / 2, data.affiliateList);
                                        }
                                    }
                                    // The stored list is kept in step with the adapter so that
                                    // menu actions see every loaded item.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                }
                            } else {
                                // An empty body also pauses loading more pages.
                                mAdapter.pauseMore();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Reuses the list's empty view as a sign-in prompt. Its button, which shares the id used for
     * "show top users", opens AuthenticateActivity.
     */
    private void setGuestView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();

        ImageView imageView = emptyView.findViewById(R.id.empty_image_view);
        TextView textTittle = emptyView.findViewById(R.id.empty_text_title);
        TextView textNote = emptyView.findViewById(R.id.empty_text_note);
        Button showTopUser = emptyView.findViewById(R.id.empty_button);

        textTittle.setTypeface(mNormalTypeface);
        textNote.setTypeface(mLightTypeface);
        showTopUser.setTypeface(mNormalTypeface);

        imageView.setBackgroundResource(R.mipmap.ic_unathurized);
        textTittle.setText(R.string.guest_user_empty_title);
        textNote.setText(R.string.guest_user_empty_note);
        showTopUser.setText(getString(R.string.signIn));
        showTopUser.setVisibility(View.VISIBLE);

        showTopUser.setOnClickListener((v) -> startActivity(new Intent(mContext, AuthenticateActivity.class)));

        mRecyclerView.showEmpty();
    }

    /**
     * Signed-in users get a "not found" message and a button to TopUsersActivity. Guests get the
     * sign-in text, but the button's label, visibility and click action stay as they were last
     * set.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();

        ImageView imageView = emptyView.findViewById(R.id.empty_image_view);
        TextView textTittle = emptyView.findViewById(R.id.empty_text_title);
        TextView textNote = emptyView.findViewById(R.id.empty_text_note);
        Button showTopUser = emptyView.findViewById(R.id.empty_button);

        textTittle.setTypeface(mNormalTypeface);
        textNote.setTypeface(mLightTypeface);
        showTopUser.setTypeface(mNormalTypeface);
        if (isLoggedIn()) {
            imageView.setBackgroundResource(R.mipmap.ic_not_found);
            textTittle.setText(R.string.stream_empty_title);
            textNote.setText(R.string.stream_empty_note);
            showTopUser.setText(R.string.show_top_user);
            showTopUser.setVisibility(View.VISIBLE);
            showTopUser.setOnClickListener((v) -> startActivity(new Intent(mContext, TopUsersActivity.class)));
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_unathurized);
            textTittle.setText(R.string.guest_user_empty_title);
            textNote.setText(R.string.guest_user_empty_note);
        }


        mRecyclerView.showEmpty();
    }


    /**
     * An empty msg falls back to the generic error note; any other text is shown as given, e.g.
     * the network message from the stream request.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String msg) {
        View errorView = mRecyclerView.getErrorView();

        ImageView imageView = errorView.findViewById(R.id.error_image_view);
        TextView textTittle = errorView.findViewById(R.id.error_text_title);
        TextView textNote = errorView.findViewById(R.id.error_text_note);

        textTittle.setTypeface(mNormalTypeface);
        textNote.setTypeface(mLightTypeface);

        imageView.setBackgroundResource(R.mipmap.ic_error_view);
        textTittle.setText(R.string.error_general_title);
        if (msg.isEmpty()) {
            textNote.setText(R.string.error_general_note);
        } else {
            textNote.setText(msg);
        }

        mRecyclerView.showError();
    }


    /**
     * Clears the loaded flag so initData fetches again, and waits 1000 ms on the list's message
     * queue before calling it. The spinner keeps running until the response arrives.
     */
    @Override
    public void onRefresh() {
        firstDataLoaded = false;
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000);
        }
    }


    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {

        final CharSequence[] mainItems;
        final int[] mainItemsIcon;

        // Ownership compares the post owner's id as a string with the stored client user id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        BottomSheet.Builder b = new BottomSheet.Builder(getActivity());

        // Chooses between four menu sets: owner or not, and video or not. Guests always get the
        // non-owner, non-video set.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    mainItems = Constants.user_items_include_video;
                    mainItemsIcon = Constants.user_itemIcons_include_video;
                } else {
                    mainItems = Constants.items_include_video;
                    mainItemsIcon = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    mainItems = Constants.user_items;
                    mainItemsIcon = Constants.user_itemIcons;
                } else {
                    mainItems = Constants.items;
                    mainItemsIcon = Constants.itemIcons;
                }
            }
        } else {
            mainItems = Constants.items;
            mainItemsIcon = Constants.itemIcons;
        }

        b.setItems(mainItems, mainItemsIcon, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the chosen index, ownership, the post, the stored list, the adapter and
                // the view to menuAction, so the action can update the feed in place.
                menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
            }
        });

        // The built sheet is shown through the inherited showDialog.
        showDialog(b.create());
    }

    @Override
    public void showPromote(Post post, int position) {
    }

    @Override
    public void showToast(String message) {
        // Shows the message for 1300 ms in the regular-weight font, while load-more errors use the
        // light font.
        TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                message, 1300).show();
    }

    @Override
    public void didClickImage(Post MPost) {

        Intent u = new Intent(getContext(), PostActivity.class);
        // The post is handed to PostActivity as a JSON string under the "post_object" extra, using
        // the same key as the comment screen.
        u.putExtra("post_object", gson.toJson(MPost));
        startActivity(u);
    }

    @Override
    public void didClickPostOwner(User user) {
        Intent u = new Intent(getContext(), ProfileActivity.class);
        // The profile screen is opened by username, not by user id.
        u.putExtra("username", user.Username);
        startActivity(u);
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    @Override
    public void didClickComment(Post MPost) {

        String json = gson.toJson(MPost);

        Intent u = new Intent(getContext(), CommentActivity.class);
        u.putExtra("post_object", json);
        // CommentActivity receives the same JSON form of the post as PostActivity.
        startActivity(u);

    }

    /**
     * Runs on the main thread for every posted LikeEvent, but it only writes a log line and leaves
     * the feed unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLikeEvent(LikeEvent event) {
        Log.e("StreamFragment", "Get like event");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, while unregistering happens only in
        // onDestroy. The check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static listener, even if another instance has set it since.
        mListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

}
