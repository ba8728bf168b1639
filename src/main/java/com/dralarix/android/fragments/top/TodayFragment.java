/*
 * Shows a feed of top daily posts in a two-column staggered grid, with swipe-to-refresh, endless
 * paging and native ad entries mixed into the list. The first page is fetched by initData when the
 * host reports the fragment as displayed, and is fetched again after a swipe refresh. Further
 * pages come from moreData whenever the adapter's load-more footer appears, following the
 * next-page link the server returned with the previous page. Both paths parse the JSON into posts,
 * drop posts whose low-resolution image has no positive height, and append an ad marker and any
 * affiliates. Post taps from the adapter come back through the PostInterface methods, which open
 * activities or a bottom-sheet menu.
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

public class TodayFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    /**
     * Static callback handed to the adapter. It is set in onViewCreated before the adapter is
     * built and cleared in onDestroyView, so the static field no longer refers to this fragment
     * once its view is gone.
     */
    private static PostInterface mListener;

    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private PostAdapter mAdapter;
    private RequestManager mGlide;
    /**
     * Backing list of everything shown (posts, ad markers, affiliates). initData replaces it and
     * moreData appends to it, keeping it in step with the adapter so menuAction can edit both.
     */
    private List<Object> mStreamPostsList;
    /**
     * Counts pages added to the adapter. It rises by one after each non-empty page and is never
     * reset, not even by a refresh.
     */
    private int pageIndicator = 0;
    /**
     * Tracks whether the fragment is attached, so callbacks that start activities or show dialogs
     * can return early after onDetach.
     */
    private boolean isAttached = false;
    /**
     * Guards initData so the first page is fetched only once per refresh cycle. onRefresh is the
     * only place that clears it.
     */
    private boolean firstDataLoaded;
    private TextView mClose;
    private FrameLayout mAdsWrapper, mAdsHolder;

    /**
     * Next-page link from the last response's Meta.NextPage. A null or empty value makes moreData
     * pause the footer instead of sending a request.
     */
    private String NextURL;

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
    public void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPostDaily));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is changed only when it is an analytics ExceptionReporter. Otherwise
        // it is left untouched, so crashes keep their normal handling.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    public static TodayFragment newInstance() {
        TodayFragment fragment = new TodayFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before the adapter is constructed below, because the adapter receives
        // this value, not the fragment itself.
        mListener = this;

        mGlide = Glide.with(mContext);
        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setRefreshingColor(
                ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor)
        );
        // Two vertical columns. Item prefetch is switched off for this grid.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays until the first response replaces it with content, the empty
        // view or the error view.
        mRecyclerView.showProgress();
        SpaceDecoration itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The footer layout doubles as the paging trigger: each time it becomes visible, moreData
        // runs. pauseMore is what stops it firing when there is nothing more to fetch.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                //Download more data from server
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });

        // The ad views are looked up here because initData passes them to setBanner, and initData
        // can only run after this point.
        initViews(view);
    }

    private void initViews(View view) {
        mAdsWrapper = view.findViewById(R.id.ad_wrapper);
        mAdsHolder = view.findViewById(R.id.adsHolder);
        mClose = view.findViewById(R.id.close);
    }

    @Override
    public void refresh() {
        if (mRecyclerView != null) {
            // With more than 50 items, it jumps straight to the top, since a smooth scroll over a
            // long list would take a long time. Shorter lists are scrolled back smoothly.
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void willBeDisplayed() {
        // Data loads only when the fragment is visible. Repeat displays cost nothing, because
        // initData returns at once after the first success.
        if (isVisible()) {
            // load data when be displayed.
            initData();
        }
    }

    @Override
    public void willBeHidden() {

    }

    private void initData() {
        if (firstDataLoaded) {
            return;
        }
        // The banner is set up each time the guard lets initData through, so a swipe refresh sets
        // it up again too.
        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://gateway.photoboard.example/v7/post/tops/daily/"
                        + "?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(url,
                        new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String data, boolean error) {
                                // Stops the swipe spinner whatever the outcome, so a refresh never
                                // leaves it spinning.
                                if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                                    mRecyclerView.setRefreshing(false);
                                }

                                if (error) { //show error view
                                    if (mRecyclerView != null) {
                                        setErrorView(mRecyclerView, data);
                                    }
                                } else {
                                    // Marked loaded on any non-error reply, including an empty
                                    // body or an empty page. A later display will not retry; only
                                    // a swipe refresh will.
                                    firstDataLoaded = true;
                                    if (!data.isEmpty()) {
                                        // An empty object list shows the empty view. Otherwise the
                                        // list and adapter are rebuilt from scratch, which drops
                                        // previously loaded pages on refresh.
                                        ApiPostsObject user = gson.fromJson(data, ApiPostsObject.class);
                                        NextURL = user.Meta.NextPage;
                                        if (user.objects.isEmpty()) {
                                            setEmptyView(mRecyclerView);
                                        } else {

                                            mStreamPostsList = new ArrayList<>();

                                            for (Post l : user.objects) {
                                                ImageObject image = l.Image.ImageLow;
                                                if (image.Height > 0) {
                                                    // Stores height over width for the grid cell. For
                                                    // example, a 400×600 image gives a ratio of 1.5.
                                                    // Posts with a height of 0 or less are skipped
                                                    // entirely.
                                                    image.setRatio((float) image.Height / image.Width);
                                                    mStreamPostsList.add(l);
                                                }

                                            }

                                            // The adapter is cleared only after the new page has
                                            // parsed. On refresh, the old items stay on screen
                                            // until replacements are ready.
                                            if (mAdapter != null && mAdapter.getCount() > 0) {
                                                mAdapter.clear();
                                            }

                                            if (UserConfig.showNativeAdsIsTrue) {
                                                // The ad marker goes at the end of the page, and
                                                // affiliates are then inserted at the midpoint. For
                                                // example, 10 posts plus the ad make 11, 11/2 = 5,
                                                // so the affiliates start at index 5 and the ad
                                                // stays last.
                                                mStreamPostsList.add(new AdsObject());
                                                List<Affiliate> affiliateList = user.affiliateList;
                                                if (affiliateList != null && !affiliateList.isEmpty()) {
                                                    mStreamPostsList.addAll(mStreamPostsList.size() / 2, user.affiliateList);
                                                }
                                            }

                                            mAdapter.addAll(mStreamPostsList);
                                            pageIndicator++;
                                        }
                                    } else {
                                        // A successful reply with an empty body is treated as an
                                        // error. The empty message makes setErrorView show the
                                        // generic note.
                                        setErrorView(mRecyclerView, "");
                                    }
                                }
                            }

                        }
                );

            }
        });
    }

    private void moreData() {
        // A fresh list for each call, holding only this page's items before they are added to both
        // the backing list and the adapter.
        final List mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String pageUrl = NextURL;
                if (NextURL != null && !NextURL.isEmpty()) {
                    // Appending the current time in milliseconds makes each page request URL
                    // distinct. The link must already contain a query string for the added
                    // parameter to join it with "&".
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                } else {
                    mAdapter.pauseMore();
                    return;
                }
                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String data, boolean error) {
                        if (error) {
                            // A failed page shows the server message as a toast and pauses the
                            // footer. The already loaded items stay as they are.
                            TopToast.make(mRootView, mContext,
                                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    data, 1300L).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!data.isEmpty()) {
                                ApiPostsObject user = gson.fromJson(data, ApiPostsObject.class);
                                // The server's next-page link replaces the hashed URL. A null or
                                // empty link pauses load-more on the next call.
                                NextURL = user.Meta.NextPage;
                                if (user.objects.isEmpty()) {
                                    // An empty page ends paging, and pageIndicator is not
                                    // advanced.
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post l : user.objects) {
                                        ImageObject image = l.Image.ImageLow;
                                        if (image.Height > 0) {
                                            image.setRatio((float) image.Height / image.Width);
                                            mMoreList.add(l);
                                        }

                                    }
                                    if (pageIndicator % 1 == 0) {
                                        // Same ad layout as the first page: the ad marker goes at
                                        // the end of this page's items, and affiliates are
                                        // inserted at this page's midpoint, not the midpoint of
                                        // the whole feed.
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            mMoreList.add(new AdsObject());
                                            List<Affiliate> affiliateList = user.affiliateList;
                                            if (affiliateList != null && !affiliateList.isEmpty()) {
                                                mMoreList.addAll(mMoreList.size() / 2, user.affiliateList);
                                            }
                                        }
                                    }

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
        // Clearing the flag lets initData pass its guard. The one-second delay keeps the refresh
        // spinner visible before the fetch starts.
        firstDataLoaded = false;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000L);
    }

    @Override
    public void showMenu(final Post post, final int adapterPosition, final boolean isFinal) {
        if (!isAttached) {
            return;
        }

        // Compares the owner's id as a string with the stored client user id. Only an exact text
        // match counts as ownership.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        BottomSheet.Builder b = new BottomSheet.Builder(getActivity());
        CharSequence[] items = Constants.items;
        int[] itemIcons = Constants.itemIcons;

        // Guests always get the basic menu. Logged-in users get one of four item and icon sets,
        // chosen by video content and by ownership.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                items = (isOwner ? Constants.user_items_include_video : Constants.items_include_video);
                itemIcons = (isOwner ? Constants.user_itemIcons_include_video : Constants.itemIcons_include_video);
            } else {
                items = (isOwner ? Constants.user_items : Constants.items);
                itemIcons = (isOwner ? Constants.user_itemIcons : Constants.itemIcons);
            }
        }

        b.setItems(items, itemIcons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Passes the chosen index along with the backing list, adapter and view, so the
                // shared menu logic can change both the list and the adapter for this post.
                menuAction(i, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isFinal);
            }
        });
        showDialog(b.create());
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void showToast(String message) {
        // Messages are dropped when the fragment is detached or has no root view.
        if (isAttached && mRootView != null) {
            TopToast.make(mRootView, getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), message, 1300L).show();
        }
    }

    @Override
    public void didClickImage(Post post) {
        if (isAttached && getContext() != null) {
            Intent contactPost = new Intent(getContext(), PostActivity.class);
            // The post travels as JSON under "post_object", the same key didClickComment uses for
            // CommentActivity.
            contactPost.putExtra("post_object", gson.toJson(post));
            startActivity(contactPost);
        }
    }

    @Override
    public void didClickPostOwner(User user) {
        if (isAttached && getContext() != null) {
            Intent contactpersonal = new Intent(getContext(), ProfileActivity.class);
            // The profile screen receives only the username, not the whole user object.
            contactpersonal.putExtra("username", user.Username);
            startActivity(contactpersonal);
        }
    }

    @Override
    public void didClickComment(Post post) {
        if (isAttached && getContext() != null) {
            String json = gson.toJson(post);
            Intent intent = new Intent(getContext(), CommentActivity.class);
            intent.putExtra("post_object", json);
            startActivity(intent);
        }
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    private void setEmptyView(MobyRecyclerView recyclerView) {
        View emptyView = recyclerView.getEmptyView();
        ImageView emptyIcon = emptyView.findViewById(R.id.empty_image_view);
        TextView emptyTitle = emptyView.findViewById(R.id.empty_text_title);
        TextView emptyNote = emptyView.findViewById(R.id.empty_text_note);
        emptyTitle.setTypeface(mNormalTypeface);
        emptyNote.setTypeface(mLightTypeface);

        // The empty view differs for guests, telling them the feed needs a signed-in user, while
        // logged-in users see the not-found text.
        if (isLoggedIn()) {
            emptyIcon.setBackgroundResource(R.mipmap.ic_not_found);
            emptyTitle.setText(R.string.stream_empty_title);
            emptyNote.setText(R.string.stream_empty_note);
        } else {
            emptyIcon.setBackgroundResource(R.mipmap.ic_unathurized);
            emptyTitle.setText(R.string.guest_user_empty_title);
            emptyNote.setText(R.string.guest_user_empty_note);
        }

        recyclerView.showEmpty();
    }

    private void setErrorView(MobyRecyclerView recyclerView, String errorMessage) {
        View v = recyclerView.getErrorView();
        ImageView errorImg = v.findViewById(R.id.error_image_view);
        TextView errorTitle = v.findViewById(R.id.error_text_title);
        TextView errorNote = v.findViewById(R.id.error_text_note);
        errorTitle.setTypeface(mNormalTypeface);
        errorNote.setTypeface(mLightTypeface);

        errorImg.setBackgroundResource(R.mipmap.ic_error_view);
        errorTitle.setText(R.string.error_general_title);
        // An empty message falls back to the generic note. Any other text, such as a server error
        // message, is shown as given.
        if (errorMessage.isEmpty()) {
            errorNote.setText(R.string.error_general_note);
        } else {
            errorNote.setText(errorMessage);
        }

        recyclerView.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListener = null;
    }

    @Override
    protected int getLayoutResourceId() {
        // This layout must provide list_view, ad_wrapper, adsHolder and close, which onViewCreated
        // and initViews look up.
        return R.layout.fragment_recyclerview;
    }
}
