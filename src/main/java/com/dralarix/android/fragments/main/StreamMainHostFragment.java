/*
 * Shows the signed-in user's friends feed as a two-column staggered grid that loads page by page,
 * with pull-to-refresh, an endless-scroll footer, and empty, guest and error states. initData
 * fetches the first page. It is triggered from willBeDisplayed, from onViewCreated when the
 * fragment is already visible, or from onRefresh after the firstDataLoaded guard is cleared. Each
 * response is parsed into posts, filtered, given an image ratio, padded with an ad entry and any
 * affiliates, then handed to PostAdapter. NextURL carries the cursor that moreData follows each
 * time the footer appears. The adapter calls back through PostInterface to open menus, posts,
 * profiles and comments.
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

public class StreamMainHostFragment extends MainBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        PostInterface {

    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Every entry shown in the grid, mixing Post, AdsObject and Affiliate items in display order.
     * It is rebuilt on each successful first-page load and appended to by moreData, and it is
     * passed to menuAction so menu actions work on the same list.
     */
    private List<Object> mStreamPostsList;
    /**
     * Next-page URL from the last response's Meta. When it is null or empty, moreData pauses the
     * load-more footer instead of making a request.
     */
    private String NextURL;
    private PostAdapter mAdapter;
    private RequestManager mGlide;
    /**
     * Set once the first page parses successfully or the guest view is shown, so later display
     * calls don't fetch again. It stays false after an error, so the next display retries, and
     * onRefresh clears it.
     */
    private boolean firstDataLoaded;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the instance last set
     * in onViewCreated, is passed to the adapter, and is cleared in onDestroy.
     */
    private static PostInterface mListener;
    /**
     * Count of pages added to the adapter, incremented after each non-empty page in initData and
     * moreData. Reloading the first page does not reset it.
     */
    private int pageIndicator = 0;


    public static StreamMainHostFragment newInstance() {
        StreamMainHostFragment streamFragment = new StreamMainHostFragment();
        return streamFragment;
    }

    @Override
    public void willBeDisplayed() {
        initData();
    }

    @Override
    public void willBeHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.UserStream));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so swapping its parser affects crash reports from
        // every thread, not only this screen. Any handler that is not an ExceptionReporter is left
        // untouched.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself is the adapter's callback target; it is stored in the static field
        // before the adapter is built with it.
        mListener = this;
        mGlide = Glide.with(mContext);
        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.showProgress();
        // Gap of 8dp between cells, converted to pixels for this screen's density.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8.0F, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // The footer layout appears when the list scrolls to its end, and onMoreShow then fetches
        // the next page; clicking the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {
            }
        });

        // Loads at once only if the fragment is already visible; otherwise willBeDisplayed loads
        // later.
        if (getUserVisibleHint())
            initData();
    }

    /**
     * Returns the grid to its first item. More than 50 adapter items (ads and affiliates included)
     * jump there at once, while 50 or fewer animate with a smooth scroll. Before the view exists
     * this does nothing.
     */
    @Override
    public void refresh() {
        if (mRecyclerView == null)
            return;
        if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /*********** UTIL METHODS *************/

    private void initData() {
        // Guests never reach the network and get the sign-in prompt each time this runs. The
        // prompt is skipped while the view is not yet created.
        if (!isLoggedIn()) {
            firstDataLoaded = true;
            if (mRecyclerView != null)
                setGuestView(mRecyclerView);
            return;
        }
        if (firstDataLoaded)
            return;

        // Starts the request from the UI thread. The client token from UserConfig goes into the
        // query string of the friends-feed URL.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://gateway.stream.example/v7/post/friends/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {

                        // The refresh spinner is stopped first, whatever the outcome, so a
                        // pull-to-refresh also ends on error.
                        if (mRecyclerView != null && mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);

                        // The flag stays false here, so the next display or refresh tries again;
                        // the result text is shown as the error note.
                        if (isError) {
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, result);

                        } else {
                            firstDataLoaded = true;
                            // An empty body with no error flag is treated as a failure and shows
                            // the generic error note.
                            if (!result.isEmpty()) {
                                ApiPostsObject response = gson.fromJson(result, ApiPostsObject.class);
                                // The cursor is stored before the empty check, so even an empty
                                // first page updates it.
                                NextURL = response.Meta.NextPage;
                                if (response.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    // Posts whose low-resolution image has no positive height are
                                    // dropped. The rest get a ratio of height over width stored on
                                    // the image object; for example, 600 by 400 gives 1.5.
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : response.objects) {
                                        ImageObject temp = post.Image.ImageLow;
                                        if (temp.Height > 0) {
                                            float ratio = (float) temp.Height / temp.Width;
                                            temp.setRatio(ratio);
                                            mStreamPostsList.add(post);
                                        }
                                    }
                                    // Old items are removed only after a successful parse, so a
                                    // failed load leaves the previous items in the adapter.
                                    if (mAdapter != null) {
                                        if (mAdapter.getCount() > 0) {
                                            mAdapter.clear();
                                        }
                                    }
                                    // With native ads on, one AdsObject goes at the end and
                                    // affiliates are inserted at the midpoint of the list
                                    // including that ad. For example, 10 posts plus the ad make 11
                                    // entries, so the affiliates start at index 11 / 2 = 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        List<Affiliate> affiliateList = response.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty())
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, response.affiliateList);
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
     * Fetches the page at NextURL and appends it, and is called each time the load-more footer is
     * shown. Results are collected in a list made fresh for each call, then added to both
     * mStreamPostsList and the adapter, so both hold the same entries in the same order.
     */
    private void moreData() {
        final List mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // Without a cursor there is nothing to request, so the footer is paused.
                if (NextURL == null || NextURL.isEmpty()) {
                    mAdapter.pauseMore();
                    return;
                }
                // Appends the current time in milliseconds as a hash parameter, so each request
                // URL differs even when NextURL repeats. Joining with & relies on NextURL already
                // carrying a query string.
                String pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // Errors show the message as a 1300 ms toast and pause the footer, keeping
                        // the items already loaded.
                        if (isError) {
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf")
                                    , result, 1300L).show();
                            mAdapter.pauseMore();

                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject response = gson.fromJson(result, ApiPostsObject.class);
                                // The cursor advances before the empty check, and an empty page
                                // pauses loading.
                                NextURL = response.Meta.NextPage;
                                if (response.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {

                                    // Same filter and ratio step as in initData.
                                    for (Post post : response.objects) {
                                        ImageObject temp = post.Image.ImageLow;
                                        if (temp.Height > 0) {
                                            float ratio = (float) temp.Height / temp.Width;
                                            temp.setRatio(ratio);
                                            mMoreList.add(post);
                                        }
                                    }
                                    if (pageIndicator % 1 == 0) {
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            mMoreList.add(new AdsObject());
                                            List<Affiliate> affiliateList = response.affiliateList;
                                            if (affiliateList != null && !affiliateList.isEmpty())
                                                mMoreList.addAll(mMoreList.size() / 2, response.affiliateList);
                                        }
                                    }
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                }
                            } else
                                mAdapter.pauseMore();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the list's empty view with the guest message and a visible sign-in button that opens
     * AuthenticateActivity, then shows it. The parameter shadows the field of the same name.
     */
    private void setGuestView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView empty_image_view = emptyView.findViewById(R.id.empty_image_view);
        TextView empty_text_title = emptyView.findViewById(R.id.empty_text_title);
        TextView empty_text_note = emptyView.findViewById(R.id.empty_text_note);
        Button empty_button = emptyView.findViewById(R.id.empty_button);

        empty_text_title.setTypeface(mNormalTypeface);
        empty_text_note.setTypeface(mLightTypeface);
        empty_button.setTypeface(mNormalTypeface);

        empty_image_view.setBackgroundResource(R.mipmap.ic_unathurized);
        empty_text_title.setText(R.string.guest_user_empty_title);
        empty_text_note.setText(R.string.guest_user_empty_note);
        empty_button.setText(getString(R.string.signIn));
        empty_button.setVisibility(View.VISIBLE);
        empty_button.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AuthenticateActivity.class);
            startActivity(intent);
        });
        mRecyclerView.showEmpty();
    }

    /**
     * Empty view for a feed with no posts. Signed-in users get a not-found message and a button
     * that opens TopUsersActivity. Guests get the guest text, while the button's visibility and
     * click handler keep whatever was last set, since that branch doesn't touch them.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View emptyView = mRecyclerView.getEmptyView();
        ImageView empty_image_view = emptyView.findViewById(R.id.empty_image_view);
        TextView empty_text_title = emptyView.findViewById(R.id.empty_text_title);
        TextView empty_text_note = emptyView.findViewById(R.id.empty_text_note);
        Button empty_button = emptyView.findViewById(R.id.empty_button);

        empty_text_title.setTypeface(mNormalTypeface);
        empty_text_note.setTypeface(mLightTypeface);
        empty_button.setTypeface(mNormalTypeface);

        if (isLoggedIn()) {
            empty_image_view.setBackgroundResource(R.mipmap.ic_not_found);
            empty_text_title.setText(R.string.stream_empty_title);
            empty_text_note.setText(R.string.stream_empty_note);
            empty_button.setText(R.string.show_top_user);
            empty_button.setVisibility(View.VISIBLE);
            empty_button.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TopUsersActivity.class);
                startActivity(intent);
            });
        } else {
            empty_image_view.setBackgroundResource(R.mipmap.ic_unathurized);
            empty_text_title.setText(R.string.guest_user_empty_title);
            empty_text_note.setText(R.string.guest_user_empty_note);
        }
        mRecyclerView.showEmpty();
    }

    /**
     * Shows the error view with a generic title. An empty txt falls back to the generic note;
     * otherwise txt is shown as the note, so callers pass either a response message or an empty
     * string.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String txt) {
        View errorView = mRecyclerView.getErrorView();
        ImageView error_image_view = errorView.findViewById(R.id.error_image_view);
        TextView error_text_title = errorView.findViewById(R.id.error_text_title);
        TextView error_text_note = errorView.findViewById(R.id.error_text_note);

        error_text_title.setTypeface(mNormalTypeface);
        error_text_note.setTypeface(mLightTypeface);

        error_image_view.setBackgroundResource(R.mipmap.ic_error_view);
        error_text_title.setText(R.string.error_general_title);
        if (txt.isEmpty()) {
            error_text_note.setText(R.string.error_general_note);
        } else {
            error_text_note.setText(txt);
        }
        mRecyclerView.showError();
    }


    /**
     * Pull-to-refresh clears the loaded flag so initData fetches again, 1000 ms later. If the view
     * is gone, no reload is scheduled.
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


    /**
     * Builds the post's bottom-sheet menu from one of four item and icon array pairs in Constants,
     * picked by login state, video content and ownership. Ownership compares the owner's id as a
     * string with the stored client user id. Guests get the same plain items as a non-owner of a
     * non-video post. The chosen index goes to menuAction together with the shared list, adapter,
     * view and mState.
     */
    @Override
    public void showMenu(final Post post, int pos, boolean mState) {

        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

        CharSequence[] user_items = null;
        int[] user_itemIcons = null;

        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    user_items = Constants.user_items_include_video;
                    user_itemIcons = Constants.user_itemIcons_include_video;
                } else {
                    user_items = Constants.items_include_video;
                    user_itemIcons = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    user_items = Constants.user_items;
                    user_itemIcons = Constants.user_itemIcons;
                } else {
                    user_items = Constants.items;
                    user_itemIcons = Constants.itemIcons;
                }
            }
        } else {
            user_items = Constants.items;
            user_itemIcons = Constants.itemIcons;
        }

        builder.setItems(user_items,
                user_itemIcons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, mState);
                    }
                });

        showDialog(builder.create());
    }

    /**
     * Shows the text as a 1300 ms toast at the top of the root view.
     */
    @Override
    public void showToast(String toastText) {
        TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                toastText, 1300L).show();
    }

    @Override
    public void showPromote(Post post, int id) {

    }

    /**
     * Opens PostActivity with the whole post serialized to JSON under post_object; didClickComment
     * passes the same extra to CommentActivity.
     */
    @Override
    public void didClickImage(Post post) {

        Intent i = new Intent(getContext(), PostActivity.class);
        i.putExtra("post_object", gson.toJson(post));
        startActivity(i);
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    /**
     * ProfileActivity receives only the owner's username.
     */
    @Override
    public void didClickPostOwner(User owner) {
        Intent i = new Intent(getContext(), ProfileActivity.class);
        i.putExtra("username", owner.Username);
        startActivity(i);
    }

    @Override
    public void didClickComment(Post post) {
        String objectJson = gson.toJson(post);
        Intent i = new Intent(getContext(), CommentActivity.class);
        i.putExtra("post_object", objectJson);
        startActivity(i);
    }

    /**
     * Like events arrive on the main thread and are only logged; nothing in the grid is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLikeEvent(LikeEvent event) {
        Log.e("StreamFragment", "Get like event");
    }

    /**
     * Registration happens in onStart but unregistration only in onDestroy, so later onStart calls
     * find the fragment already registered. The check avoids registering twice, which EventBus
     * rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears the static listener shared by all instances and stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
        EventBus.getDefault().unregister(this);
    }
}
