/*
 * Shows an all-time top posts feed in a two-column staggered grid. The first page comes from a
 * stream endpoint, and further pages load as the load-more footer comes into view. initData
 * fetches the first page once per load, guarded by firstDataLoaded, and moreData follows the
 * NextURL link that each response returns. Both drop posts without a positive low-resolution image
 * height, and may append an ad placeholder and insert affiliate items. The fragment also acts as
 * the adapter's PostInterface, handling menus, toasts and navigation to the post, profile and
 * comment screens, while pull-to-refresh clears the loaded flag and re-runs initData after a
 * delay.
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

public class UpToNowFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {
    /**
     * Static, so it is not tied to one instance; it is set to this in onViewCreated, handed to the
     * adapter, and cleared in onDestroyView.
     */
    private static PostInterface mListener;
    private RequestManager mGlide;
    private MobyRecyclerView mRecyclerView;
    private PostAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Holds every item shown: posts plus any ad and affiliate entries. initData creates it only
     * when the first page has posts, and moreData appends to it, so it must exist before a further
     * page arrives; showMenu passes it on to menuAction.
     */
    private List<Object> mStreamPostsList;
    /**
     * Link to the next page, taken from the last response's Meta.NextPage; when it is null or
     * empty, moreData pauses load-more instead of requesting.
     */
    private String NextURL;
    /**
     * Counts pages added successfully; initData and moreData each add one, and onRefresh does not
     * reset it.
     */
    private int pageIndicator = 0;
    /**
     * Set true on any successful response in initData, even an empty one, so later initData calls
     * return early until onRefresh clears it.
     */
    private boolean firstDataLoaded;
    private FrameLayout mAdsWrapper, mAdsHolder;
    private TextView mClose;
    /**
     * Follows onAttach and onDetach so the adapter callbacks below do nothing while the fragment
     * has no host.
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

    public static UpToNowFragment newInstance() {
        return new UpToNowFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports a screen view named by the TopPostEver string.
        DralarixApp.getInstance().trackScreenView(getString(R.string.TopPostEver));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom parser is installed only when the default handler is the Analytics
        // ExceptionReporter; any other handler is left untouched.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) uncaughtExceptionHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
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

        // Two vertical columns, with item prefetch turned off for this layout manager.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        // The adapter receives the static listener set above, so its clicks reach this fragment's
        // PostInterface methods.
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.showProgress();
        // 8 dp is converted to pixels for the current screen density before it is used as item
        // spacing.
        SpaceDecoration decoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(decoration);
        // The load-more footer calls moreData each time it is shown; clicking it does nothing.
        mAdapter.setMore(R.layout.view_general_load_more,
                new RecyclerArrayAdapter.OnMoreListener() {
                    @Override
                    public void onMoreShow() {
                        moreData();
                    }

                    @Override
                    public void onMoreClick() {
                    }
                });

        mAdsWrapper = view.findViewById(R.id.ad_wrapper);
        mAdsHolder = view.findViewById(R.id.adsHolder);
        mClose = view.findViewById(R.id.close);
    }

    @Override
    public void refresh() {
        if (mRecyclerView != null) {
            // With more than 50 items the list jumps straight to the top; with 50 or fewer it
            // scrolls there smoothly.
            int itemCount = mRecyclerView.getRecyclerView().getAdapter().getItemCount();
            if (itemCount > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void willBeDisplayed() {
        // Only a visible fragment loads data, and initData itself returns early after a successful
        // first load.
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public void willBeHidden() {

    }

    private void initData() {
        if (firstDataLoaded)
            return;

        // The banner is set up before the request, on each initData run that gets past the flag
        // check.
        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The client token goes into the query string of the request URL.
                String URL = "https://gateway.pinboard.example/v7/post/tops/all/?token=" + UserConfig.getClientToken();
                NetworkRequestsManager.getInstance().getStreamData(URL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String data, boolean isError) {
                        // The refresh spinner is stopped for both outcomes, before success or
                        // error is handled.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (isError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, data);
                            }
                        } else {
                            // Marked loaded before parsing, so even an empty body or an empty
                            // object list stops further initData calls until a refresh.
                            firstDataLoaded = true;
                            // An empty body counts as a failure and shows the error view with the
                            // general note.
                            if (!data.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(data, ApiPostsObject.class);
                                NextURL = apiPostsObject.Meta.NextPage;
                                if (apiPostsObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject temp = post.Image.ImageLow;
                                        // Posts whose low-resolution image height is not positive
                                        // are dropped. The rest get a height-to-width ratio for
                                        // their staggered cells; for example, 600 high by 400 wide
                                        // gives 1.5.
                                        if (temp.Height > 0) {
                                            temp.setRatio(((float) temp.Height) / temp.Width);
                                            mStreamPostsList.add(post);
                                        }
                                    }

                                    // Existing items are removed so a refresh replaces the first
                                    // page instead of appending to it.
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }

                                    // Ad placeholder goes at the end, affiliates in the middle
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        AdsObject adsObject = new AdsObject();
                                        mStreamPostsList.add(adsObject);

                                        if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty()) {
                                            // The ad was appended first, so inserting at half the
                                            // size keeps it last: 9 posts plus the ad give 10, and
                                            // the affiliates go in at index 5.
                                            int mid = mStreamPostsList.size() / 2;
                                            mStreamPostsList.addAll(mid, apiPostsObject.affiliateList);
                                        }
                                    }
                                    mAdapter.addAll(mStreamPostsList);
                                    pageIndicator = pageIndicator + 1;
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
        // A fresh list for each call collects only this page's items before they are appended.
        final List mMoreList = new ArrayList();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The timestamp makes each request URL different. A null or empty link means no
                // further page, so load-more is paused and no request goes out.
                String pageUrl = NextURL;
                if (NextURL != null && !NextURL.isEmpty()) {
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                } else {
                    mAdapter.pauseMore();
                    return;
                }
                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {

                    @Override
                    public void getResult(String data, boolean isError) {
                        if (isError) {
                            // A failed page shows the message as a toast and pauses load-more; the
                            // items already shown stay.
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), data, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!data.isEmpty()) {
                                ApiPostsObject apiPostsObject = gson.fromJson(data, ApiPostsObject.class);
                                // The new link replaces the old one, so a page without NextPage
                                // ends paging the next time the footer shows.
                                NextURL = apiPostsObject.Meta.NextPage;
                                // An empty page pauses load-more instead of adding anything.
                                if (apiPostsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    // Same filter and ratio rule as the first page in initData.
                                    for (Post post : apiPostsObject.objects) {
                                        ImageObject temp = post.Image.ImageLow;
                                        if (temp.Height > 0) {
                                            temp.setRatio(((float) temp.Height) / temp.Width);
                                            mMoreList.add(post);
                                        }
                                    }

                                    if (pageIndicator % 1 == 0) {
                                        // When native ads are on, each page gets its own ad
                                        // placeholder at its end and its affiliates at its middle,
                                        // as in initData.
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            AdsObject adsObject = new AdsObject();
                                            mMoreList.add(adsObject);

                                            if (apiPostsObject.affiliateList != null && !apiPostsObject.affiliateList.isEmpty()) {
                                                int mid = mMoreList.size() / 2;
                                                mMoreList.addAll(mid, apiPostsObject.affiliateList);
                                            }
                                        }
                                    }

                                    // Both the shared list and the adapter get the page, keeping
                                    // mStreamPostsList in step with what menuAction sees on
                                    // screen.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator = pageIndicator + 1;
                                }
                            } else {
                                // An empty body pauses load-more instead of showing the error
                                // view.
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
        // Clearing the flag lets initData run again; after the 1000 ms delay posted on the list
        // view, it reloads the first page and replaces the adapter contents.
        firstDataLoaded = false;

        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);

    }

    @Override
    public void showMenu(final Post post, final int position, boolean isInStream) {

        // Ownership compares the owner's id, as text, with the signed-in client's id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        // Logged-in users get one of four item sets, chosen by video content and ownership; guests
        // get the plain items set whatever the content type. Every set routes the tapped index to
        // menuAction, along with the shared list, adapter and view.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    builder.setItems(Constants.user_items_include_video, Constants.user_itemIcons_include_video, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                        }
                    });
                } else {
                    builder.setItems(Constants.items_include_video, Constants.itemIcons_include_video, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                        }
                    });
                }
            } else {
                if (isOwner) {
                    builder.setItems(Constants.user_items, Constants.user_itemIcons, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                        }
                    });
                } else {
                    builder.setItems(Constants.items, Constants.itemIcons, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                        }
                    });
                }
            }

        } else {
            builder.setItems(Constants.items, Constants.itemIcons, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
                }
            });
        }

        showDialog(builder.create());
    }

    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void showToast(String ref) {
        // A toast needs both the attached flag and a root view.
        if (isAttached) {
            if (mRootView != null)
                TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), ref, 1300).show();
        }
    }

    @Override
    public void didClickImage(Post post) {
        if (isAttached) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), PostActivity.class);
                // The post travels as JSON under post_object for the next screen to read.
                intent.putExtra("post_object", gson.toJson(post));
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickPostOwner(User owner) {
        if (isAttached) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                // Only the username is passed to the profile screen.
                intent.putExtra("username", owner.Username);
                startActivity(intent);
            }
        }
    }

    @Override
    public void didClickCategory(CategoryChild categoryChild) {

    }

    @Override
    public void didClickComment(Post post) {
        if (isAttached) {
            if (getContext() != null) {
                // Same JSON extra key as didClickImage, so both screens read the post the same
                // way.
                String post_object = gson.toJson(post);
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("post_object", post_object);
                startActivity(intent);
            }
        }
    }

    /**
     * Fills the list's empty view: logged-in users see the empty-stream texts, while guests see
     * the guest prompt with a different image.
     */
    private void setEmptyView(MobyRecyclerView recyclerView) {
        View emptyView = recyclerView.getEmptyView();
        ImageView emptyImageView = emptyView.findViewById(R.id.empty_image_view);
        TextView emptyTextTitleView = emptyView.findViewById(R.id.empty_text_title);
        TextView emptyTextNoteView = emptyView.findViewById(R.id.empty_text_note);
        emptyTextTitleView.setTypeface(mNormalTypeface);
        emptyTextNoteView.setTypeface(mLightTypeface);

        if (isLoggedIn()) {
            emptyImageView.setBackgroundResource(R.mipmap.ic_not_found);
            emptyTextTitleView.setText(R.string.stream_empty_title);
            emptyTextNoteView.setText(R.string.stream_empty_note);
        } else {
            emptyImageView.setBackgroundResource(R.mipmap.ic_unathurized);
            emptyTextTitleView.setText(R.string.guest_user_empty_title);
            emptyTextNoteView.setText(R.string.guest_user_empty_note);
        }
        recyclerView.showEmpty();
    }

    /**
     * Fills the list's error view; an empty msg falls back to the general error note, otherwise
     * msg itself is shown as the note.
     */
    private void setErrorView(MobyRecyclerView recyclerView, String msg) {
        View errorView = recyclerView.getErrorView();
        ImageView emptyImageView = errorView.findViewById(R.id.error_image_view);
        TextView emptyTextTitleView = errorView.findViewById(R.id.error_text_title);
        TextView emptyTextNoteView = errorView.findViewById(R.id.error_text_note);
        emptyTextTitleView.setTypeface(mNormalTypeface);
        emptyTextNoteView.setTypeface(mLightTypeface);

        emptyImageView.setBackgroundResource(R.mipmap.ic_error_view);
        emptyTextTitleView.setText(R.string.error_general_title);
        if (msg.isEmpty()) {
            emptyTextNoteView.setText(R.string.error_general_note);
        } else {
            emptyTextNoteView.setText(msg);
        }
        recyclerView.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference stops it from holding this fragment once its view is gone.
        mListener = null;
    }

}
