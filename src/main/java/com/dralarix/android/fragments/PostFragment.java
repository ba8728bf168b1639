/*
 * Shows one post as a list header above a paginated grid of related posts, and handles the menus,
 * promotion dialog and navigation that the post and the list items trigger. newInstance stores the
 * post JSON, or an error text and code, in the arguments, and onCreate parses them. onViewCreated
 * builds the recycler and adds a header that binds a PostView, then either shows the error view or
 * starts initData. initData loads the first related page, moreData appends later pages while
 * hasNext is true, and getPost reloads the post and restarts the related list. The two static
 * listeners are shared by every instance and are cleared in onDestroyView.
 */
package com.dralarix.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.CategoryActivity;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.Affiliate;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.ApiPriceObject;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Price;
import com.dralarix.android.data.User;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.networks.SpecificNetworkListener;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.ui.components.PostView;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.MyPreferenceManager;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to PostAdapter and PostView as their PostInterface, so taps on the header or on
 * related items come back to the show* and did* methods below.
 */
@SuppressWarnings("ConstantConditions")
public class PostFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    /**
     * Argument keys for newInstance. When the error flag is set, the ARGUMENT_POST value is not
     * parsed; onViewCreated shows it as the error note.
     */
    public static final String ARGUMENT_POST = "post_object";
    public static final String ARGUMENT_ERROR = "error_happened";
    public static final String ARGUMENT_CODE = "error_code";

    private PostView postView;
    private View header;
    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;

    /**
     * The server's next-page URL from the last successful page. An empty value ends paging.
     */
    private String NextURL;
    /**
     * Id of the parsed post. It stays 0 when the arguments carry an error or parsing fails, and it
     * feeds getKey, the related-posts URL and getPost.
     */
    private long mPostId;
    private String postJson;
    private boolean isErrorHappened;
    private int errorCode = 0;
    /**
     * Post parsed in onCreate. Null means onViewCreated shows the error view instead of loading
     * related posts.
     */
    private Post mPostObject;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private MobyRecyclerView mRecyclerView;
    /**
     * Static, so one value is shared by all PostFragment instances. onDestroyView of any instance
     * nulls it, which is why didClickImage looks it up again when it is null.
     */
    private static ChangeFragment mChangeListener;
    private static PostInterface mListener;
    private RequestManager mGlide;
    private SpaceDecoration itemDecoration;
    /**
     * Items shown below the header: posts, ads, affiliates, or a single Loading or Empty
     * placeholder. It is kept with the instance, so a recreated view re-adds it instead of
     * fetching again.
     */
    private List<Object> mRelatedPostsList;
    private PostAdapter mAdapter;
    /**
     * Counts the related pages loaded so far. It goes up once per page that had at least one post.
     */
    private int pageIndicator;
    /**
     * Set when the first related page has loaded. It makes initData a no-op until getPost resets
     * it.
     */
    private boolean firstDataLoaded;
    private boolean isPostSetuped;
    private boolean firstVisit;

    /**
     * Gates onMoreShow. initData clears it while the first page loads, and each response sets it
     * from the next-page URL.
     */
    private boolean hasNext = true;
    /**
     * Tracks the span from onAttach to onDetach. It guards PostView creation, the promote dialog
     * and toasts, which need a live context.
     */
    private boolean isAttached = false;

    public PostFragment() {
        pageIndicator = 0;
    }


    /**
     * Packs the values into the arguments bundle rather than fields, because the framework
     * restores the arguments when it recreates the fragment. Pass isErrorHappened true with an
     * error text as json and an HTTP-style code, and the error view shows them.
     */
    public static PostFragment newInstance(String json
            , boolean isErrorHappened, int errorCode) {
        PostFragment mFragment = new PostFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_POST, json);
        arguments.putBoolean(ARGUMENT_ERROR, isErrorHappened);
        arguments.putInt(ARGUMENT_CODE, errorCode);
        mFragment.setArguments(arguments);

        return mFragment;
    }

    public MobyRecyclerView getRecyclerView() {
        return mRecyclerView;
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
        // Reports a screen view on every resume, including returns from child screens.
        DralarixApp.getInstance().trackScreenView(getString(R.string.CampaignTop));

        // postView exists only after the header has been bound while attached, so each lifecycle
        // forward checks it for null first.
        if (postView != null) {
            postView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (postView != null) {
            postView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (postView != null) {
            postView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void refresh() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use a custom exception parser for the analytics crash reporter
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        // The handler is the process-wide default for uncaught exceptions, so the parser change
        // affects all threads. When the default handler is anything else, nothing changes.
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) uncaughtExceptionHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        postJson = getArguments().getString(ARGUMENT_POST);
        isErrorHappened = getArguments().getBoolean(ARGUMENT_ERROR);
        errorCode = getArguments().getInt(ARGUMENT_CODE);

        // With the error flag set, mPostObject stays null. An IllegalStateException from Gson also
        // leaves it null, and both cases end in setErrorView.
        if (!isErrorHappened) {
            try {
                mPostObject = gson.fromJson(postJson, Post.class);
                mPostId = mPostObject.Id;
            } catch (IllegalStateException ex) {
                mPostObject = null;
            }
        }
    }

    /**
     * Tag handed to replaceFragment, for example "dralarix.postfragment.42"; every fragment that
     * failed to parse gets the id 0.
     */
    public String getKey() {
        return "dralarix.postfragment." + mPostId;
    }


    @Override
    public void willBeHidden() {

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("tag", " post fragmnet onViewCreated");

        try {
            // The host activity must implement ChangeFragment. The cast fails fast, with a clearer
            // message, when it does not.
            mChangeListener = (ChangeFragment) mContext;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity must implement IChangeFragmentListener");
        }

        mListener = this;

        mGlide = Glide.with(mContext);
        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);


        // Hands the list to the host activity as well, so the activity also holds a reference to
        // this fragment's recycler.
        mChangeListener.setRecyclerView(mRecyclerView);

        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext,
                R.color.swipeStartColor), ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor), ContextCompat.getColor(
                        mContext, R.color.swipeEndColor));
        // Two-column vertical staggered grid for related posts. initData swaps in a
        // LinearLayoutManager while a single placeholder row is shown and restores this manager
        // once posts arrive.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays until initPostDetails calls showRecycler when the header binds.
        // The error path replaces it with the error view.
        mRecyclerView.showProgress();
        // 8 dp of item spacing, converted to pixels for this screen. It is removed whenever the
        // list falls back to the linear placeholder layout.
        itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll is forwarded to PostView, which receives it only after the header
                // has been bound.
                if (postView != null) {
                    postView.onScrolled();
                }
            }
        });

        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                // The header is inflated and bound only when the adapter creates its view.
                // onBindView is empty, so later binds reuse the same view, and getPost rebinds the
                // stored header itself.
                header = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_post_details_view_layout, parent, false);
                initPostDetails(header, mPostObject);
                return header;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });

        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The footer can come into view while a request is still running or after the last
                // page; hasNext keeps moreData from firing then.
                if (hasNext) {
                    moreData();
                }
            }

            @Override
            public void onMoreClick() {
            }

        });
        mAdsWrapper = (FrameLayout) view.findViewById(R.id.ad_wrapper);
        mAdsHolder = (FrameLayout) view.findViewById(R.id.adsHolder);
        mClose = (TextView) view.findViewById(R.id.close);

        // Recreating the view of the same instance keeps mRelatedPostsList, so the related items
        // are re-added rather than requested again. The banner is set up only when a post was
        // parsed.
        if (mPostObject == null) {
            setErrorView(mRecyclerView, postJson, errorCode);
        } else {
            if (mRelatedPostsList == null) {
                initData();
            } else {
                mAdapter.addAll(mRelatedPostsList);
            }
            AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);
        }

    }

    private void initPostDetails(View view, Post post) {
        // Checks the field from onCreate, not the post parameter, so getPost's rebind depends on
        // the original parse having worked.
        if (mPostObject == null) return;

        // Log the description in chunks of 1000 characters
        int STEP = 1000;
        // Runs length/1000 + 1 times. For a 2500-character text it logs 0–1000, 1000–2000 and
        // 2000–2500; for exactly 2000 the third pass logs an empty substring.
        for (int i = 0; i <= post.getDescription().length() / STEP; i++) {
            int start = i * STEP;
            int end = (i + 1) * STEP;
            if (end > post.getDescription().length()) end = post.getDescription().length();
            Log.e("*****====*****", post.getDescription().substring(start, end));
        }

        isPostSetuped = true;
        mRecyclerView.showRecycler();

        // A detached fragment has no usable context, so the PostView and its listener are created
        // only while attached. Otherwise the header stays unbound.
        if (isAttached) {
            postView = new PostView(this, getContext(), view, this);

            postView.setPostViewListener(new PostView.PostViewListener() {
                @Override
                public void showMore() {

                    Log.i("tag", "show more clicked");
                    // Reloads the whole post and the related list through getPost. The spinner is
                    // turned off in getPost's response callback.
                    getPost();
                    mRecyclerView.setRefreshing(true);

                }

                @Override
                public void showImage() {
                    String link = post.Image.ImageOriginal.Url;
                    // GIF playback depends on both the URL extension and the user's setting. With
                    // playGifImages false, the viewer always gets is_gif false.
                    boolean isGif = isGif(post);
                    if (UserConfig.playGifImages == false) {
                        isGif = false;
                    }
                    if (link == null) return;

                    Fragment fragment = new ZoommageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_link", link);
                    bundle.putBoolean("is_gif", isGif);
                    fragment.setArguments(bundle);
                    if (getActivity() == null) return;
                    Fragment currentFragment = getActivity().getSupportFragmentManager()
                            .findFragmentById(android.R.id.content);
                    // The zoom fragment is added over android.R.id.content only when that
                    // container is empty, so repeated taps don't stack viewers. On the back stack,
                    // Back removes it.
                    if (currentFragment == null) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(android.R.id.content, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }

                }
            });
            postView.bind(post);
        }

    }

    private void initData() {
        // After the first successful load this returns at once. getPost clears the flag to force a
        // reload.
        if (firstDataLoaded) {
            return;
        }
        if (!firstDataLoaded) {
            // Shows a single Loading row in a linear layout and pauses the load-more footer, so
            // moreData can't run before NextURL is known.
            hasNext = false;
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRelatedPostsList = new ArrayList<Object>();
            Loading loading = new Loading();
            mRelatedPostsList.add(loading);
            mAdapter.addAll(mRelatedPostsList);
            mAdapter.pauseMore();

        }

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The token ties the request to the current user. The millisecond hash makes each
                // URL unique, so a cached response is not reused.
                String url = "https://gateway.social.example/v7/post/related/" + mPostId +
                        "/?token=" + UserConfig.getClientToken() + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getRelated(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String aResult, boolean isErrorHappened) {
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        // A failed request, an empty body and a page with no posts all end the
                        // same way: paging stops and the list is replaced with one Empty row in
                        // the linear layout.
                        if (isErrorHappened) {
                            hasNext = false;

                            if (mRecyclerView == null) return;
                            mRecyclerView.removeItemDecoration(itemDecoration);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mRelatedPostsList = new ArrayList<Object>();
                            Empty empty = new Empty(R.mipmap.ic_not_found,
                                    R.string.related_empty_post_title, R.string.related_empty_post_note);
                            mRelatedPostsList.add(empty);
                            mAdapter.clear();
                            mAdapter.addAll(mRelatedPostsList);
                        } else {
                            firstDataLoaded = true;
                            if (!aResult.isEmpty()) {
                                ApiPostsObject input = gson.fromJson(aResult, ApiPostsObject.class);
                                NextURL = input.Meta.NextPage;
                                Log.e("Next", NextURL);
                                if (NextURL.isEmpty()) {
                                    hasNext = false;
                                } else {
                                    hasNext = true;
                                }

                                if (input.objects.size() == 0) {
                                    hasNext = false;
                                    mRecyclerView.removeItemDecoration(itemDecoration);
                                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    mRelatedPostsList = new ArrayList<Object>();
                                    Empty empty = new Empty(R.mipmap.ic_not_found,
                                            R.string.related_empty_post_title, R.string.related_empty_post_note);
                                    mRelatedPostsList.add(empty);
                                    mAdapter.clear();
                                    mAdapter.addAll(mRelatedPostsList);
                                } else {

                                    // Restores the grid and its spacing that were removed while
                                    // the Loading row was shown.
                                    mRecyclerView.addItemDecoration(itemDecoration);
                                    mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
                                    if (mRelatedPostsList != null) mRelatedPostsList.clear();

                                    mRelatedPostsList = new ArrayList<Object>();
                                    for (Post item : input.objects) {
                                        // Posts with a low-resolution height of 0 or less are
                                        // dropped. For the rest, the aspect ratio height/width is
                                        // stored for the grid cell, e.g. 600/400 = 1.5.
                                        int postHigh = item.Image.ImageLow.Height;
                                        if (postHigh > 0) {
                                            float ratio = (float) postHigh / item.Image.ImageLow.Width;
                                            item.Image.ImageLow.setRatio(ratio);
                                            mRelatedPostsList.add(item);
                                        }
                                    }
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }
                                    // With native ads on, one ad goes at the end and the
                                    // affiliates go in the middle. For 10 posts plus the ad, the
                                    // 11 items give index 11/2 = 5, so affiliates start at
                                    // position 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mRelatedPostsList.add(new AdsObject());
                                        List<Affiliate> affiliateList = input.affiliateList;
                                        if (affiliateList != null && affiliateList.isEmpty() == false) {
                                            mRelatedPostsList.addAll(
                                                    mRelatedPostsList.size() / 2, input.affiliateList
                                            );
                                        }
                                    }
                                    mAdapter.addAll(mRelatedPostsList);
                                    pageIndicator++;
                                }

                            } else {
                                hasNext = false;
                                if (mRecyclerView == null) return;
                                mRecyclerView.removeItemDecoration(itemDecoration);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                mRelatedPostsList = new ArrayList<Object>();
                                Empty empty = new Empty(R.mipmap.ic_not_found,
                                        R.string.related_empty_post_title, R.string.related_empty_post_note);
                                mRelatedPostsList.add(empty);
                                mAdapter.clear();
                                mAdapter.addAll(mRelatedPostsList);
                            }


                        }
                    }
                });

            }
        });

    }

    private void moreData() {

        // A fresh list per call holds only this page's items. It is then appended to both the
        // adapter and mRelatedPostsList, so a recreated view gets every page back.
        final List<Object> mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Each call adds a fresh "hash" to this request's URL, not to the stored one; on
                // success NextURL is replaced by the server's next-page URL.
                String pageUrl = NextURL;
                // A null or empty NextURL is passed through unchanged instead of getting a hash
                // appended.
                if (!(NextURL == null || NextURL.isEmpty())) {
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }
                NetworkRequestsManager.getInstance().getRelated(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String aResult, boolean isErrorHappened) {
                        if (isErrorHappened) {
                            // On failure the response text is shown as a toast, and paging stops
                            // until a refresh.
                            TopToast.make(mRootView, mContext,
                                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                    aResult, 1300).show();
                            mAdapter.pauseMore();
                            hasNext = false;
                        } else {

                            if (!aResult.isEmpty()) {
                                ApiPostsObject input = gson.fromJson(aResult, ApiPostsObject.class);
                                NextURL = input.Meta.NextPage;
                                // hasNext follows the next-page URL here; it also turns false on
                                // an error, an empty body or a page with no posts.
                                if (!NextURL.isEmpty()) {
                                    hasNext = true;
                                } else {
                                    hasNext = false;
                                }

                                if (input.objects.isEmpty()) {
                                    hasNext = false;
                                    mAdapter.pauseMore();
                                } else {
                                    for (Post item : input.objects) {
                                        int postHigh = item.Image.ImageLow.Height;
                                        if (postHigh > 0) {
                                            float ratio = (float) postHigh / item.Image.ImageLow.Width;
                                            item.Image.ImageLow.setRatio(ratio);
                                            mMoreList.add(item);
                                        }
                                    }

                                    // pageIndicator % 1 is 0 for every int, so only
                                    // showNativeAdsIsTrue decides. Each page gets an ad at its end
                                    // and affiliates at its middle, as in initData.
                                    if (pageIndicator % 1 == 0 && UserConfig.showNativeAdsIsTrue) {
                                        mMoreList.add(new AdsObject());
                                        List<Affiliate> affiliateList = input.affiliateList;
                                        if (affiliateList != null && affiliateList.isEmpty() == false) {
                                            mMoreList.addAll(
                                                    mMoreList.size() / 2, input.affiliateList
                                            );
                                        }
                                    }

                                    mRelatedPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                    pageIndicator++;
                                    // When this page was the last one, the footer is paused so no
                                    // further load is shown.
                                    if (!hasNext) {
                                        mAdapter.pauseMore();
                                    }
                                }

                            } else {
                                hasNext = false;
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
        // Releases the current PostView before getPost binds a new one over the same header.
        if (postView != null) {
            postView.onDestroy();
        }
        getPost();
    }

    private void getPost() {

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Always reloads the post by mPostId from onCreate, not by any post bound later.
                final long id = mPostId;
                NetworkRequestsManager.getInstance().getPostById(id, new SpecificNetworkListener<String>() {
                    @Override
                    public void getResult(String aResult, boolean isErrorHappened, int id) {
                        // Ends both the pull-to-refresh spinner and the one started by showMore.
                        mRecyclerView.setRefreshing(false);
                        Log.e("response", aResult);
                        if (isErrorHappened) {
                            // The callback's id parameter shadows the outer id and carries the
                            // status code, which setErrorView maps to an image and text.
                            setErrorView(mRecyclerView, aResult, id);

                        } else {
                            Post post = gson.fromJson(aResult, Post.class);
                            // Rebinds the existing header view with the fresh post, creating a new
                            // PostView when attached.
                            initPostDetails(header, post);

                            // Clears the list and the adapter and resets the first-load flag.
                            // Otherwise initData would return at once and the old related items
                            // would remain.
                            mRelatedPostsList.clear();
                            mAdapter.clear();
                            firstDataLoaded = false;
                            initData();
                        }
                    }
                });
            }

        });
    }


    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {
        // Ownership compares the owner's id as a string with the stored client user id. A
        // signed-out user is never treated as owner, because the item arrays below ignore isOwner
        // then.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        CharSequence[] items;
        int[] itemsIcon;
        // Picks the item and icon arrays by login state, video content and ownership. Signed-out
        // users always get the generic arrays.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    items = Constants.user_items_include_video;
                    itemsIcon = Constants.user_itemIcons_include_video;
                } else {
                    items = Constants.items_include_video;
                    itemsIcon = Constants.itemIcons_include_video;
                }

            } else {
                if (isOwner) {
                    items = Constants.user_items;
                    itemsIcon = Constants.user_itemIcons;
                } else {
                    items = Constants.items;
                    itemsIcon = Constants.itemIcons;
                }
            }
        } else {
            items = Constants.items;
            itemsIcon = Constants.itemIcons;
        }

        builder.setItems(items, itemsIcon, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the item index and the shared list, adapter and recycler, so menuAction
                // can change the shown items directly.
                menuAction(which, isOwner, post, mRelatedPostsList,
                        mAdapter, mRecyclerView, isInStream);

            }
        });

        showDialog(builder.create());

    }

    @Override
    public void showPromote(final Post post, int position) {

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The price list is fetched first. Any error, or a fragment that is detached or
                // has no activity, drops the result without a dialog.
                NetworkRequestsManager.getInstance().getPriceList(new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String aResult, boolean isErrorHappened) {
                        Log.e("response", aResult);
                        if (isErrorHappened || !isAttached) return;
                        if (getActivity() == null) return;
                        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());

                        final List<String> listItems = new ArrayList<>();
                        final ApiPriceObject apiPrice = gson.fromJson(aResult, ApiPriceObject.class);
                        for (Price item : apiPrice.Prices) {
                            String visits = String.valueOf(item.Visits);
                            String price = String.valueOf(item.Price);
                            // Each option is a localized line built from the visits and price of
                            // one price entry. Option i maps to apiPrice.Prices[i] in
                            // promoteAction.
                            String itemText = String.format(getString(R.string.promote_item_text), visits, price);
                            listItems.add(itemText);
                        }
                        final CharSequence[] items = listItems.toArray(new CharSequence[listItems.size()]);

                        // Signed-out users see the login dialog only after the price request has
                        // finished. The title shows the credit stored in preferences.
                        if (isLoggedIn()) {
                            builder.setTitle(String.format(getString(R.string.your_credit), MyPreferenceManager.getInstance(mContext).getCredit()));
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    promoteAction(which, items[which], post, apiPrice.Prices);
                                }
                            });
                            showDialog(builder.create());
                        } else {
                            AndroidUtilities.loginDialog(mContext);
                        }

                    }
                });

            }
        });


    }

    @Override
    public void showToast(final String msg) {
        // Toasts need the root view and a context, so messages that arrive after detach are
        // dropped.
        if (isAttached && mRootView != null) {
            TopToast.make(mRootView, getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"),
                    msg, 1300).show();
        }
    }

    @Override
    public void didClickImage(Post post) {
        String jsonPost = gson.toJson(post);
        // Opens a related post as a new PostFragment with no error, keyed by its id. The host
        // activity does the replacement.
        PostFragment mFragment = PostFragment.newInstance(jsonPost, false, 0);

        // The listener is static and may have been nulled by another instance's onDestroyView, so
        // it is looked up again from the context.
        if (mChangeListener == null) {
            try {
                mChangeListener = (ChangeFragment) mContext;
            } catch (ClassCastException ex) {
                throw new ClassCastException("Activity must implement IChangeFragmentListener");
            }
        }
        mChangeListener.replaceFragment(mFragment, mFragment.getKey());
    }

    @Override
    public void didClickPostOwner(User user) {
        Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
        profileIntent.putExtra("username", user.Username);
        startActivity(profileIntent);
    }

    @Override
    public void didClickComment(Post post) {
        String jsonString = gson.toJson(post);
        Intent i = new Intent(getContext(), CommentActivity.class);
        i.putExtra("post_object", jsonString);
        startActivity(i);
    }

    @Override
    public void didClickCategory(CategoryChild category) {

        Intent categoryIntent = new Intent(getContext(), CategoryActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing CategoryActivity in the task and closes the
        // activities above it, instead of stacking another copy.
        categoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        categoryIntent.putExtra("category_title", category.Title);
        categoryIntent.putExtra("category_id", category.Id);
        startActivity(categoryIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the static references shared by all instances, so they don't outlive this view.
        // didClickImage rebuilds the change listener on demand.
        mListener = null;
        mChangeListener = null;
    }

    /**
     * Fills the recycler's error view and shows it. id is a status code: 400 and 403 show the
     * unauthorized image, 404 and any other code show the error image, and only 404 and other
     * codes use aResult as the note.
     */
    private void setErrorView(final MobyRecyclerView recyclerView, final String aResult, int id) {
        View view = recyclerView.getErrorView();
        ImageView mImage = (ImageView) view.findViewById(R.id.error_image_view);
        TextView mTitle = (TextView) view.findViewById(R.id.error_text_title);
        TextView mNote = (TextView) view.findViewById(R.id.error_text_note);

        mTitle.setTypeface(mNormalTypeface);
        mNote.setTypeface(mLightTypeface);

        Log.e("Post error code", id + "");
        if (id == 400) {
            mImage.setBackgroundResource(R.mipmap.ic_unathurized);
            // Only the title is set for 400, so the note keeps whatever text the layout or an
            // earlier error left there.
            mTitle.setText("لینک در دسترس نیست");

        } else if (id == 403) {
            mImage.setBackgroundResource(R.mipmap.ic_unathurized);
            mTitle.setText(R.string.private_title);
            // For 403 the note comes from resources and the response text is not shown.
            mNote.setText(R.string.private_note);

        } else if (id == 404) {
            mImage.setBackgroundResource(R.mipmap.ic_error_view);
            mTitle.setText(R.string.error_not_found_title);
            mNote.setText(aResult);

        } else {
            mImage.setBackgroundResource(R.mipmap.ic_error_view);
            mTitle.setText(R.string.error_general_title);
            mNote.setText(aResult);

        }
        recyclerView.showError();
    }

    private boolean isGif(Post post) {

        String link = post.Image.ImageOriginal.Url;
        // The extension runs from the last dot to the end and is compared case-sensitively.
        // "a.gif" is a GIF; "a.GIF" and "a.gif?x=1" are not.
        if (link == null || link.lastIndexOf(".") < 0) return false;
        String extension = link.substring(link.lastIndexOf("."));
        if (".gif".equals(extension)) {
            return true;
        } else {
            return false;
        }

    }
}
