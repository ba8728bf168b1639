/*
 * Shows a two-column staggered feed of posts for one category, hashtag or campaign, picked by the
 * values given to newInstance and read back in onCreate. onViewCreated builds the list, adapter
 * and load-more footer, then initData fetches the first page once and keeps the next-page address
 * the server returns. Each time the footer scrolls into view, moreData fetches that address and
 * appends the page, until the address is null or a page is empty or fails. Swipe-to-refresh clears
 * the loaded flag and reruns initData, and adapter callbacks open the post, profile or comment
 * screens or a bottom-sheet menu.
 */
package com.dralarix.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.interfaces.ChangeFragment;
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

public class PostListFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    /**
     * Bundle keys written by newInstance and read by onCreate.
     */
    public static final String ARGUMENT_TYPE = "fragment_type";
    public static final String ARGUMENT_CATEGORY_TITLE = "category_title";
    public static final String ARGUMENT_HASH_TAG = "hash_tag_content";
    public static final String ARGUMENT_CAMPAIGN_TITLE = "campaignTitle";
    public static final String ARGUMENT_CAMPAIGN_ID = "campaign_id";
    public static final String ARGUMENT_CATEGORY_ID = "category_id";


    /**
     * List kinds passed as fragmentType; onCreate acts on CATEGORY, HASH_TAG and CAMPAIGN, and any
     * other value leaves all three list flags false.
     */
    public static final int CATEGORY_SORTED_LIST = 1;
    public static final int HASH_TAG_SORTED_LIST = 2;
    public static final int CAMPAIGN_SORTED_LIST = 8;
    public static final int TOP_POST_NEW_SORTED_LIST = 3;
    public static final int TOP_POST_TODAY_SORTED_LIST = 4;
    public static final int TOP_POST_WEEK_SORTED_LIST = 5;
    public static final int TOP_POST_MONTH_SORTED_LIST = 6;
    public static final int TOP_POST_FOREVER_SORTED_LIST = 7;
    /**
     * Static, so it holds the type read by whichever instance ran onCreate most recently.
     */
    private static int FRAGMENT_TYPE;
    /**
     * onCreate sets at most one of these flags, and initData builds its request from the first one
     * that is true.
     */
    private boolean isCategoryList = false;
    private boolean isHashTagList = false;
    private boolean isCampaignList = false;
    private String stringHashTag;
    /**
     * Set once the first page arrives without error; initData returns at once while it is true,
     * and onRefresh clears it so a reload can run.
     */
    private boolean firstDataLoaded;
    private MobyRecyclerView mRecyclerView;
    private RequestManager mGlide;
    private PostAdapter mAdapter;
    /**
     * Holds everything shown, posts plus ad and affiliate items, hence Object; replaced on each
     * first-page load, extended by moreData and handed to menuAction with the adapter.
     */
    private List<Object> mStreamPostsList;

    /**
     * Number of pages that had items, raised by one after each first or later page is added.
     */
    private int pageIndicator = 0;


    /**
     * Next-page address from the response meta; while null, moreData pauses the footer instead of
     * requesting.
     */
    private String NextURL;


    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private int categoryID;
    private int campaignID;
    /**
     * Static, so shared by every instance; onViewCreated sets both and onDestroyView clears both.
     */
    private static ChangeFragment mChangeListener;
    private static PostInterface mListener;

    /**
     * Kept by onAttach and onDetach so toast and click callbacks that arrive while detached return
     * without doing anything.
     */
    private boolean isAttached = false;

    public PostListFragment() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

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
        // Reports this screen to analytics on every resume, not just the first.
        DralarixApp.getInstance().trackScreenView(getString(R.string.PostListFragment));
    }

    /**
     * All four values are stored whatever the type; onCreate reads only the one the type needs,
     * e.g. CATEGORY_SORTED_LIST uses categoryId and ignores campaignId and hashTag.
     */
    public static PostListFragment newInstance(int fragmentType, int categoryId, int campaignId, String hashTag) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_TYPE, fragmentType);
        args.putInt(ARGUMENT_CATEGORY_ID, categoryId);
        args.putInt(ARGUMENT_CAMPAIGN_ID, campaignId);
        args.putString(ARGUMENT_HASH_TAG, hashTag);

        fragment.setArguments(args);
        return fragment;

    }

    public String getKey() {
        // Differs between calls because it ends with the current time in milliseconds.
        return "dralarix.postfragment." + System.currentTimeMillis();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle fragmentArguments = getArguments();
        // When the default uncaught handler is the analytics ExceptionReporter, it is given the
        // app's parser for the crash reports it sends.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter handler = (ExceptionReporter) uncaughtExceptionHandler;
            handler.setExceptionParser(new AnalyticsExceptionParser());
        }
        // With no arguments, every list flag stays false.
        if (fragmentArguments != null) {
            FRAGMENT_TYPE = getArguments().getInt(ARGUMENT_TYPE);
            if (FRAGMENT_TYPE == CATEGORY_SORTED_LIST) {
                isCategoryList = true;
                categoryID = getArguments().getInt(ARGUMENT_CATEGORY_ID);
            } else if (FRAGMENT_TYPE == HASH_TAG_SORTED_LIST) {
                isHashTagList = true;
                stringHashTag = getArguments().getString(ARGUMENT_HASH_TAG);

            }else if(FRAGMENT_TYPE == CAMPAIGN_SORTED_LIST){
                isCampaignList = true;
                campaignID =  getArguments().getInt(ARGUMENT_CAMPAIGN_ID);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The host must implement ChangeFragment; otherwise the cast failure is rethrown with
            // a plainer message.
            mChangeListener = (ChangeFragment) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IChangeFragmentListener");
        }
        mListener = this;
        mGlide = Glide.with(mContext);

        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        // Gives the host activity a reference to this list.
        mChangeListener.setRecyclerView(mRecyclerView);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));
        // Two vertical columns with item prefetch turned off.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext,getActivity(), mGlide,mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays up until initData's callback shows data, the empty view or the
        // error view.
        mRecyclerView.showProgress();
        // The 8 dp gap between items is turned into pixels for the current screen density.
        int spacingInPixels = (int) AndroidUtilities.convertDpToPixel(8, getContext());
        SpaceDecoration decoration = new SpaceDecoration(spacingInPixels);
        mRecyclerView.addItemDecoration(decoration);

        // The footer appears when the list is scrolled to its end and calls moreData; tapping it
        // does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });

        // First load; later calls from willBeDisplayed are no-ops once firstDataLoaded is true.
        initData();
    }

    @Override
    public void refresh() {
        // With more than 50 items the list jumps straight to the top; with 50 or fewer it scrolls
        // there smoothly.
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void willBeDisplayed() {
        // Loads only while visible, and initData itself returns early once the first page is in.
        if (this.isVisible()) {
            initData();
        }
    }

    @Override
    public void willBeHidden() {

    }


    /**
     * Builds the request from the list flag, then on the reply stops the refresh spinner and shows
     * either the error view, the empty view or the parsed first page.
     */
    private void initData() {
        if (firstDataLoaded) {
            return;
        }
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // If no flag is set the request goes out with this empty address.
                String url = "";
                if (isCategoryList) {
                    url = "https://gateway.dralarix.com/v7/post/category/" + categoryID + "/?token=" + UserConfig.getClientToken();
                } else if (isHashTagList) {
                    url = "https://gateway.dralarix.com/v7/post/hashtag/" + stringHashTag + "/?token=" + UserConfig.getClientToken();
                } else if (isCampaignList) {
                    url = "https://gateway.dralarix.com/api/v6/campaign/posts/" + campaignID + "/?token=" + UserConfig.getClientToken()+"&order=cnt_like";
                }
                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // Stops the pull-to-refresh spinner whatever the outcome of the request.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (isError) {
                            // On error the reply text becomes the note of the error view.
                            if (mRecyclerView != null)
                                setErrorView(mRecyclerView, result);
                        } else {
                            // Set before parsing, so a reply with no posts still counts as loaded
                            // and blocks further initData calls until refresh.
                            firstDataLoaded = true;
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostObject;
                                apiPostObject = gson.fromJson(result, ApiPostsObject.class);
                                // Kept before the empty check so moreData follows it.
                                NextURL = apiPostObject.Meta.NextPage;
                                if (apiPostObject.objects.isEmpty()) {
                                    setEmptyView(mRecyclerView);
                                } else {
                                    mStreamPostsList = new ArrayList<>();
                                    for (Post post : apiPostObject.objects) {
                                        ImageObject imageObject = post.Image.ImageLow;
                                        // Posts whose low image has no positive height are left
                                        // out; kept ones get height over width, e.g. 600 by 400
                                        // gives ratio 1.5.
                                        if (imageObject.Height > 0) {
                                            float ratio;
                                            ratio = (float) imageObject.Height / imageObject.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mStreamPostsList.add(post);
                                        }
                                    }

                                    // Old items are cleared here, just before the new page is
                                    // added, so a refresh replaces rather than duplicates the
                                    // feed.
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }
                                    // With native ads on, one AdsObject goes at the end and
                                    // affiliate items are spliced in at the middle, e.g. 10 posts
                                    // plus the ad make 11, so affiliates start at index 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        List<Affiliate> affiliateList = apiPostObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            mStreamPostsList.addAll(mStreamPostsList.size() / 2, apiPostObject.affiliateList);
                                        }

                                    }
                                    mAdapter.addAll(mStreamPostsList);
                                    // Counts this page once its items reach the adapter.
                                    pageIndicator++;
                                }
                            } else {
                                // A blank successful reply shows the error view with the general
                                // note.
                                setErrorView(mRecyclerView, "");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Called by the load-more footer; with no next address the footer is paused and nothing is
     * requested.
     */
    private void moreData() {
        if (NextURL == null) {
            mAdapter.pauseMore();
            return;
        }
        // A fresh list per call, so only this page's items are appended.
        final List mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getStreamData(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean isError) {
                        // On error the reply text shows as a top toast for 1300 ms and the footer
                        // pauses; the page count is unchanged.
                        if (isError) {
                            TopToast.make(mRootView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    result, 1300).show();
                            mAdapter.pauseMore();
                        } else {
                            if (!result.isEmpty()) {
                                ApiPostsObject apiPostObject;
                                apiPostObject = gson.fromJson(result, ApiPostsObject.class);
                                // Updated before the empty check, so a null here makes the next
                                // footer show pause without a request.
                                NextURL = apiPostObject.Meta.NextPage;
                                if (apiPostObject.objects.isEmpty()) {
                                    // An empty page pauses the footer without adding anything.
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post post : apiPostObject.objects) {
                                        ImageObject imageObject = post.Image.ImageLow;
                                        // Same filtering and ratio rule as the first page.
                                        if (imageObject.Height > 0) {
                                            float ratio;
                                            ratio = (float) imageObject.Height / imageObject.Width;
                                            post.Image.ImageLow.setRatio(ratio);
                                            mMoreList.add(post);
                                        }
                                    }

                                    // Ads and affiliates are placed as on the first page but
                                    // within this page, e.g. 6 posts plus the ad make 7, so
                                    // affiliates start at index 3.
                                    if ((pageIndicator % 1) == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                        List<Affiliate> affiliateList = apiPostObject.affiliateList;
                                        if (affiliateList != null && !affiliateList.isEmpty()) {
                                            mMoreList.addAll(mMoreList.size() / 2, apiPostObject.affiliateList);
                                        }
                                    }
                                    // Appended to both the backing list and the adapter so the
                                    // list handed to menuAction matches what is shown.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                }

                            } else {
                                // A blank reply pauses the footer.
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
        // Cleared so initData will request again; the reload starts after a 1000 ms delay.
        firstDataLoaded = false;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);

    }


    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {
        // The owner id is turned into a string to compare with the client user id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder b = new BottomSheet.Builder(getActivity());
        CharSequence[] items;
        int[] itemIcons;
        // Logged-out users get the general items; logged-in users get owner or non-owner items,
        // with the video set for video posts.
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
        b.setItems(items, itemIcons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index goes to menuAction together with the shared list, adapter and
                // view.
                menuAction(which, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
            }

        });

        showDialog(b.create());
    }

    @Override
    public void showPromote(Post post, int position) {

    }


    @Override
    public void showToast(String text) {
        // No toast while detached or before the root view exists.
        ViewGroup rootView = mRootView;
        if (!isAttached || rootView == null) {
            return;
        }
        // Same 1300 ms top toast used for paging errors.
        TopToast.make(rootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                text, 1300).show();
    }

    @Override
    public void didClickImage(Post post) {
        if (!isAttached || getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), PostActivity.class);
        // The post is passed as a JSON string under the post_object extra; the comment screen gets
        // it the same way.
        intent.putExtra("post_object", gson.toJson(post));
        startActivity(intent);
    }

    @Override
    public void didClickPostOwner(User user) {
        if (!isAttached || getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        // Only the username is passed to the profile screen.
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    @Override
    public void didClickComment(Post post) {
        if (!isAttached || getContext() == null) {
            return;
        }
        String postObj;
        postObj = gson.toJson(post);
        Intent intent = new Intent(getContext(), CommentActivity.class);
        intent.putExtra("post_object", postObj);
        startActivity(intent);
    }

    @Override
    public void didClickCategory(CategoryChild categoryChild) {

    }

    /**
     * Fills the empty view with the not-found image and the empty-stream title and note, then
     * shows it.
     */
    private void setEmptyView(MobyRecyclerView mRecyclerView) {
        View doneView = mRecyclerView.getEmptyView();
        ImageView emptyImageView = (ImageView) doneView.findViewById(R.id.empty_image_view);
        TextView textTitle = (TextView) doneView.findViewById(R.id.empty_text_title);
        TextView textNote = (TextView) doneView.findViewById(R.id.empty_text_note);
        textTitle.setTypeface(mNormalTypeface);
        textNote.setTypeface(mLightTypeface);
        emptyImageView.setBackgroundResource(R.mipmap.ic_not_found);
        textTitle.setText(R.string.stream_empty_title);
        textNote.setText(R.string.stream_empty_note);
        mRecyclerView.showEmpty();
    }

    /**
     * An empty note falls back to the general note; otherwise the given text, such as a server
     * error message, is shown.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String note) {
        View doneView = mRecyclerView.getErrorView();
        ImageView errorImageView = (ImageView) doneView.findViewById(R.id.error_image_view);
        TextView textTitle = (TextView) doneView.findViewById(R.id.error_text_title);
        TextView textNote = (TextView) doneView.findViewById(R.id.error_text_note);
        textTitle.setTypeface(mNormalTypeface);
        textNote.setTypeface(mLightTypeface);
        errorImageView.setBackgroundResource(R.mipmap.ic_error_view);
        textTitle.setText(R.string.error_general_title);
        if (note.isEmpty()) {
            textNote.setText(R.string.error_general_note);
        } else {
            textNote.setText(note);
        }
        mRecyclerView.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both static references are cleared when this view is destroyed.
        mListener = null;
        mChangeListener = null;
    }

}
