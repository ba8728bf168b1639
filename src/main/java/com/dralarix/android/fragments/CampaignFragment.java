/*
 * Shows one campaign as a scrolling screen: a header with its logo, tags, dates, description and
 * links to its awards, top posts and winners, above a two-column staggered grid of the campaign's
 * posts. The campaign arrives as a JSON string argument that onCreate turns into mCampaign, and
 * onViewCreated then builds the list, attaches the header, registers the load-more footer and
 * calls initData for the first page. initData and moreData share mPostList, mAdapter, NextURL and
 * hasNext: the first page replaces a loading placeholder, and each later page, fetched from the
 * address the previous response named, is appended. The adapter calls back through the
 * PostInterface methods to open posts, profiles and comments, and to show the item menu.
 */
package com.dralarix.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.CampaignTopActivity;
import com.dralarix.android.activities.CampaignWinnersActivity;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.calendar.PersianCalendar;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Campaign;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.ImageObject;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.Utilities;

import ir.may3am.materialdialog.MaterialDialog;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The hosting context must implement ChangeFragment, or onViewCreated throws; the adapter reports
 * taps back through the PostInterface methods below.
 */
public class CampaignFragment extends MainBaseFragment implements PostInterface {

    Typeface mLightTypeface;
    Typeface mNormalTypeface;
    /**
     * Bundle key under which newInstance stores the campaign JSON; onCreate parses it and the
     * winners tab forwards the same raw string.
     */
    public static final String CAMPAIGN_ARGUMENT = "campaign_argument";
    private Campaign mCampaign;
    RequestManager mGlide;
    private PostAdapter mAdapter;
    /**
     * Holds the same posts the adapter shows, and is handed to menuAction so menu actions work on
     * that same list.
     */
    private List< Object > mPostList;
    Gson gson = new Gson();
    private MobyRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private SpaceDecoration itemDecoration;

    //campaign Header View
    private ImageView mCampaignLogo;
    private TextView mCampaignPrimaryTag;
    private TextView mCampaignOwner;
    private TextView mCampaignTagsTitle;
    private TextView mCampaignTags;
    private TextView mCampaignStartTitle;
    private TextView mCampaignStartDate;
    private TextView mCampaignEndTitle;
    private TextView mCampaignEndDate;
    private TextView mCampaignDesc;
    private LinearLayout mCampaignWinnerTab;
    private TextView mCampaignWinner;
    private LinearLayout mCampaignTopTab;
    private TextView mCampaignTop;
    private LinearLayout mCampaignAwardTab;
    private TextView mCampaignAward;

    /**
     * Static, so it is shared by every instance; it is set from the host in onViewCreated and
     * cleared in onDestroyView.
     */
    private static ChangeFragment mChangeListener;
    /**
     * Becomes true only after a first-page request succeeds; from then on initData returns at
     * once.
     */
    private boolean firstDataLoaded = false;
    /**
     * Next-page address taken from the last response's Meta.NextPage; an empty string means there
     * is no further page.
     */
    private String NextURL;
    /**
     * Gates onMoreShow. initData sets it false while the first page loads, and it turns false
     * again after the last page or a failed first load.
     */
    private boolean hasNext = true;

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, named by the CampaignTop string resource.
        DralarixApp.getInstance().trackScreenView(getString(R.string.CampaignTop));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // The fragment is meant to be built through newInstance, which puts the campaign JSON
        // under CAMPAIGN_ARGUMENT; the parsed Campaign stays fixed for the fragment's life.
        mCampaign = gson.fromJson(getArguments().getString
                (CAMPAIGN_ARGUMENT), Campaign.class);

        // The parser is swapped only when the process-wide default uncaught handler is the
        // analytics ExceptionReporter; any other handler is left untouched.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) defaultHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    /**
     * Stores the campaign as a JSON string argument rather than in a field, so onCreate can parse
     * it again from the arguments.
     */
    public static CampaignFragment newInstance ( String campaignJsonString ) {
        CampaignFragment fragment = new CampaignFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CAMPAIGN_ARGUMENT, campaignJsonString);
        fragment.setArguments(bundle);
        return fragment;
    }


    public MobyRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both typefaces must be loaded here, before the adapter inflates the header, because
        // setupHeader applies them to every header text.
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        try {
            // mContext must be the host implementing ChangeFragment; a host that does not fails at
            // once with a ClassCastException that names the required interface.
            mChangeListener = (ChangeFragment) mContext;
        } catch (ClassCastException castException) {
            /** The activity does not implement the listener. */
            throw new ClassCastException("Activity must implement IChangeFragmentListener");
        }

        mGlide = Glide.with(mContext);
        mRecyclerView = view.findViewById(R.id.list_view);
        mChangeListener.setRecyclerView(mRecyclerView);

        // Two vertical columns give the staggered grid; posts keep their image aspect ratio, so
        // cells differ in height.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, this);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays up until the header is inflated, where setupHeader calls
        // showRecycler.
        mRecyclerView.showProgress();

        // Gap of 8 dp, converted to pixels for the screen density. It is kept in a field so the
        // load callbacks can remove it for single-column views and add it back for the grid.
        itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8,getContext()));
        mRecyclerView.addItemDecoration(itemDecoration);

        // The header is inflated and filled once in onCreateView; onBindView stays empty because
        // everything it shows comes from mCampaign, which never changes here.
        RecyclerArrayAdapter.ItemView header = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_campaign_view_layout, null);
                setupHeader(view);
                return view;
            }
            @Override
            public void onBindView(View headerView) {
            }
        };

        mAdapter.addHeader(header);

        // onMoreShow fires when the footer scrolls into view. The hasNext check keeps it from
        // requesting before the first page has set NextURL, or after the last page. A click on the
        // footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if(hasNext==true){
                    moreData();
                }
            }

            @Override
            public void onMoreClick() {
            }
        });
        // Runs last, after the adapter, header and footer are in place, because it adds items and
        // pauses the footer.
        initData();
    }

    /**
     * Finds and fills every header view from mCampaign and wires the three tabs. It is called from
     * the header's onCreateView, so the header fields are null until the adapter builds that view.
     */
    private void setupHeader(View view){
        mCampaignLogo = view.findViewById(R.id.campaign_logo);
        mCampaignPrimaryTag = view.findViewById(R.id.campaign_primary_tag);
        mCampaignOwner = view.findViewById(R.id.campaign_owner);

        mCampaignTagsTitle = view.findViewById(R.id.campaign_tags_title);
        mCampaignTags = view.findViewById(R.id.campaign_tags);

        mCampaignStartTitle = view.findViewById(R.id.campaign_start_title);
        mCampaignStartDate = view.findViewById(R.id.campaign_start);

        mCampaignEndTitle = view.findViewById(R.id.campaign_end_title);
        mCampaignEndDate = view.findViewById(R.id.campaign_end);

        mCampaignDesc = view.findViewById(R.id.campaign_description);

        mCampaignWinnerTab = view.findViewById(R.id.campaign_winners);
        mCampaignWinner = view.findViewById(R.id.campaign_winners_constant);

        mCampaignTopTab = view.findViewById(R.id.campaign_tops);
        mCampaignTop = view.findViewById(R.id.campaign_tops_constant);

        mCampaignAwardTab = view.findViewById(R.id.campaign_awards);
        mCampaignAward = view.findViewById(R.id.campaign_awards_constant);

        // Switches the list from the progress view shown in onViewCreated to the rows themselves.
        mRecyclerView.showRecycler();

        // Glide decodes the logo as a bitmap, fits it to the view, then crops it to a circle.
        // RESOURCE caches the transformed result on disk rather than the source file.
        RequestBuilder<Bitmap> logoBitmapRequest = mGlide
                .asBitmap()
                .load(mCampaign.Logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new FitCenter(), new CropCircleTransformation(mContext));

        logoBitmapRequest.into(mCampaignLogo);

        mCampaignPrimaryTag.setTypeface(mNormalTypeface);
        // A PrimaryTag of "art" is shown as "#art".
        String hashtagTitle = "#" + mCampaign.PrimaryTag;
        mCampaignPrimaryTag.setText(hashtagTitle);

        mCampaignOwner.setTypeface(mLightTypeface);
        // A username such as "sam" becomes "@sam" before Utilities.extractLinks writes it into the
        // view.
        String ownerTitle = "@" + mCampaign.Owner.Username;
        Utilities.extractLinks(ownerTitle, mCampaignOwner);

        mCampaignTagsTitle.setTypeface(mNormalTypeface);
        mCampaignTags.setTypeface(mLightTypeface);
        List<String> tagList = Arrays.asList(mCampaign.Tags.split("\u060c "));
        String tags = "";
        for (int i = 0; i < tagList.size(); i++) {
            tags += "#" + tagList.get(i);
            if (i != tagList.size() - 1) {
                tags += " ";
            }
        }
        Utilities.extractLinks(tags, mCampaignTags);

        mCampaignStartTitle.setTypeface(mNormalTypeface);
        mCampaignEndTitle.setTypeface(mNormalTypeface);
        mCampaignStartDate.setTypeface(mLightTypeface);
        mCampaignEndDate.setTypeface(mLightTypeface);

        // The full timestamp is used for the displayed Persian dates. The date-only format is used
        // for the expiry check, so the time of day does not affect which day is "today". Both
        // formats use the device's zone, the one Utilities.getDate formats in, so the parsed
        // moments are the stored ones and the two parsed days are comparable.
        final SimpleDateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat inputFormatOnlyDate = new SimpleDateFormat(
                "yyyy-MM-dd");
        TimeZone tz = TimeZone.getDefault();
        inputFormat.setTimeZone(tz);
        inputFormatOnlyDate.setTimeZone(tz);
        try {
            // Each stored date passes through Utilities.getDate before parsing. If any parse
            // fails, the catch skips the rest of this block, so the remaining date texts keep
            // whatever the layout set.
            Date startDate = inputFormat.parse(Utilities
                    .getDate(mCampaign.StartDate));
            // PersianCalendar is built from epoch milliseconds, so the start moment is shown as a
            // Persian short date and time.
            PersianCalendar startPersianCal = new PersianCalendar(startDate.getTime());
            String startP = startPersianCal.getPersianShortDateTimeImLine();

            mCampaignStartDate.setText(startP);

            Date endDate = inputFormat.parse(Utilities
                    .getDate(mCampaign.ExpirationData));
            PersianCalendar endPersianCal = new PersianCalendar(endDate.getTime());
            String endP = endPersianCal.getPersianShortDateTimeImLine();

            // The expiration date is parsed twice: once with time of day for display, and once
            // date-only for the comparison below.
            Date endDateOnly = inputFormatOnlyDate.parse(Utilities
                    .getDate(mCampaign.ExpirationData));
            Date todayDateOnly = inputFormatOnlyDate.parse(Utilities
                    .getDate(AndroidUtilities.getCurrentTimeWithoutZ()));

            Log.e("endDate", endDateOnly.toString());
            Log.e("todayDate", todayDateOnly.toString());
            // Only the date parts are compared. If today is one day past the end date the text
            // reads expired, on the end date itself it reads last day, and before that the full
            // Persian end date and time from endP is shown.
            if (todayDateOnly.compareTo(endDateOnly) > 0) {
                mCampaignEndDate.setText(R.string.campaign_expired);
            } else if (todayDateOnly.compareTo(endDateOnly) == 0) {
                mCampaignEndDate.setText(R.string.campaign_last_day);
            } else if (todayDateOnly.compareTo(endDateOnly) < 0) {
                mCampaignEndDate.setText(endP);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mCampaignDesc.setTypeface(mLightTypeface);
        Utilities.extractLinks(mCampaign.Description, mCampaignDesc);

        mCampaignAward.setTypeface(mNormalTypeface);
        mCampaignTop.setTypeface(mNormalTypeface);
        mCampaignWinner.setTypeface(mNormalTypeface);

        // Opens a dialog with the campaign's Awards text; both the negative button and a touch
        // outside the dialog close it.
        mCampaignAwardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog controlQualityDialog = new MaterialDialog(mContext);
                controlQualityDialog
                        .setTitleTypeface(mNormalTypeface)
                        .setBodyTypeface(mLightTypeface)
                        .setTitle(R.string.campaign_awards)
                        .setMessage(mCampaign.Awards)
                        .setNegativeButton(R.string.quality_dialog_label, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controlQualityDialog.dismiss();
                            }
                        });
                controlQualityDialog.setCanceledOnTouchOutside(true);
                controlQualityDialog.show();
            }
        });

        // The top-posts screen gets only the campaign id and title as extras.
        mCampaignTopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topIntent = new Intent(mContext, CampaignTopActivity.class);
                topIntent.putExtra("campaign_id", mCampaign.Id);
                topIntent.putExtra("campaignTitle", mCampaign.Title);
                startActivity(topIntent);
            }
        });

        // The winners screen gets the untouched campaign JSON from the arguments rather than a
        // re-serialized copy.
        mCampaignWinnerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent winnersIntent = new Intent(mContext, CampaignWinnersActivity.class);
                winnersIntent.putExtra("campaignJsonString", getArguments().getString
                        (CAMPAIGN_ARGUMENT));
                startActivity(winnersIntent);
            }
        });

    }

    /**
     * Loads the first page of campaign posts and shows a placeholder, an error view, an empty view
     * or the grid. After a successful load the early return keeps later calls, such as
     * onViewCreated running again for a recreated view, from fetching again.
     */
    private void initData(){
        if(firstDataLoaded){
            return;
        }

        // While loading, the grid decoration is removed and a linear layout is used, so the single
        // Loading item spans the full width. The footer is paused and hasNext is cleared so no
        // next-page request can start yet.
        if(!firstDataLoaded){
            hasNext = false;
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mPostList = new ArrayList<>();
            Loading mLoading = new Loading();
            mPostList.add(mLoading);
            mAdapter.addAll(mPostList);
            mAdapter.pauseMore();
        }

        // The request address carries the campaign Id in the path and the client token as a query
        // parameter.
        final String URL = "https://gateway.socialapp.example/api/v6/campaign/posts/" + mCampaign.Id
                + "/?token=" + UserConfig.getClientToken();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getStreamData(URL,
                        new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String result, boolean error) {
                                // Stops the swipe-to-refresh spinner whenever a result arrives,
                                // success or error.
                                if(mRecyclerView.getSwipeToRefresh().isRefreshing()){
                                    mRecyclerView.setRefreshing(false);
                                }

                                // On failure the list gets a single Empty item with the error icon
                                // and title, using result as its message. firstDataLoaded stays
                                // false, so a later initData call tries again.
                                if(error){
                                    hasNext = false;
                                    mPostList.clear();
                                    mAdapter.clear();
                                    mRecyclerView.removeItemDecoration(itemDecoration);
                                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    mPostList = new ArrayList<>();
                                    Empty mEmpty = new Empty(R.mipmap.ic_error_view,
                                            R.string.error_general_title,result);
                                    mPostList.add(mEmpty);
                                    mAdapter.addAll(mPostList);
                                } else {
                                    firstDataLoaded = true;

                                    if (!result.isEmpty()) {
                                        ApiPostsObject response = gson.fromJson(result,
                                                ApiPostsObject.class);

                                        // NextPage decides whether the footer may load more: an
                                        // empty value clears hasNext, and any other value sets it.
                                        NextURL = response.Meta.NextPage;
                                        if(NextURL.isEmpty()){
                                            hasNext = false;
                                        } else {
                                            hasNext = true;
                                        }

                                        // A page with no posts removes the Loading placeholder,
                                        // stays single-column and shows the not-found Empty item
                                        // with the profile empty-post texts.
                                        if(response.objects.size() == 0 ){
                                            hasNext = false;
                                            mRecyclerView.removeItemDecoration(itemDecoration);
                                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                            mPostList.clear();
                                            mAdapter.remove(0);
                                            Empty mEmpty = new Empty(R.mipmap.ic_not_found,
                                                    R.string.profile_empty_post_title,
                                                    R.string.profile_empty_post_note);
                                            mPostList.add(mEmpty);
                                            mAdapter.addAll(mPostList);
                                        } else {

                                            // Posts are present, so the spacing and the two-column
                                            // grid are restored.
                                            mRecyclerView.addItemDecoration(itemDecoration);
                                            mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

                                            if(mPostList!=null){
                                                mPostList.clear();
                                            }

                                            mPostList = new ArrayList<>();

                                            // Only posts whose low-resolution image has a positive
                                            // Height are kept. Each keeps its Height/Width ratio
                                            // so the grid can size its cell; for example 600/400
                                            // gives 1.5.
                                            for (Post mPost : response.objects) {
                                                ImageObject mImageObject = mPost.Image.ImageLow;
                                                if (mImageObject.Height > 0) {
                                                    float mRatio = Float.valueOf(mImageObject.Height) / Float.valueOf(mImageObject.Width);
                                                    mImageObject.setRatio(mRatio);
                                                    mPostList.add(mPost);
                                                }
                                            }

                                            // Clearing the adapter removes the Loading placeholder
                                            // before the posts are added.
                                            if (mAdapter != null && mAdapter.getCount() > 0) {
                                                mAdapter.clear();
                                            }
                                            mAdapter.addAll(mPostList);
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Appends the page at NextURL. It is called only from onMoreShow while hasNext is true, which
     * happens after a first page has set NextURL.
     */
    private void moreData(){
        // A fresh list for each call, so only this page's posts are appended.
        final List<Object> mMoreList= new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().getStreamData(NextURL,
                        new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String result, boolean error) {
                                // Any failure pauses the footer instead of showing an error;
                                // NextURL keeps its old value.
                                if(error){
                                    mAdapter.pauseMore();
                                } else {

                                    if (!result.isEmpty()) {
                                        ApiPostsObject response = gson.fromJson(result,
                                                ApiPostsObject.class);

                                        // NextURL is replaced before the emptiness check, so the
                                        // check at the end of this branch tests the newest
                                        // address.
                                        NextURL = response.Meta.NextPage;
                                        if(response.objects.isEmpty()==true){
                                            mAdapter.pauseMore();
                                        } else {
                                            for (Post mPost : response.objects) {
                                                ImageObject mImageObject = mPost.Image.ImageLow;
                                                if (mImageObject.Height > 0) {
                                                    // Same rule as the first page: only posts with a
                                                    // positive image Height are added, each with its
                                                    // Height/Width ratio.
                                                    float mRatio = Float.valueOf(mImageObject.Height) / Float.valueOf(mImageObject.Width);
                                                    mImageObject.setRatio(mRatio);
                                                    mMoreList.add(mPost);
                                                }
                                            }
                                            // The new posts go into both mPostList and the adapter
                                            // so the two keep holding the same posts for
                                            // menuAction.
                                            mPostList.addAll(mMoreList);
                                            mAdapter.addAll(mMoreList);
                                            // An empty next address marks the last page: hasNext
                                            // is cleared and the footer paused, so onMoreShow
                                            // stops calling moreData.
                                            if(NextURL.isEmpty()){
                                                hasNext = false;
                                                mAdapter.pauseMore();
                                            }
                                        }
                                    }else {
                                        // An empty response body is treated like the end of the
                                        // list.
                                        mAdapter.pauseMore();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * This screen does nothing on these callbacks: refresh, display changes, promote and category
     * taps.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void showMenu(final Post post, int position, final boolean isInStream) {

        // The owner is found by comparing the post owner's numeric UserId, as a string, with the
        // stored client user id.
        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());

        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        CharSequence[] items;
        int[] itemIcons;

        // Logged-in users get one of four item sets, depending on whether the post is a video and
        // whether they own it. Logged-out users always get the plain set, even for videos.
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

        builder.setItems(items, itemIcons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped row index is handed to menuAction together with the shared list,
                // adapter and list view, so the chosen action can change this screen's posts.
                menuAction(which, isOwner, post, mPostList,
                        mAdapter, mRecyclerView, isInStream);
            }
        });
        showDialog(builder.create());
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    @Override
    public void showToast(String text) {
        // The message is shown at the top of the root view for 1300 ms in the regular typeface.
        TopToast mTopToast = TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), text, 1300L);
        mTopToast.show();
    }

    @Override
    public void didClickImage(Post post) {
        Intent detailActivityIntent = new Intent(getContext(), PostActivity.class);
        // The post is passed as JSON under "post_object", the same key didClickComment uses for
        // CommentActivity.
        String post_object = gson.toJson(post);
        detailActivityIntent.putExtra("post_object", post_object);
        startActivity(detailActivityIntent);
    }

    @Override
    public void didClickPostOwner(User user) {
        Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
        // The profile screen is opened by username only, not with the whole User object.
        profileIntent.putExtra("username", user.Username);
        startActivity(profileIntent);
    }

    @Override
    public void didClickComment(Post post) {
        String mPostDataTemp = gson.toJson(post);
        Intent commentIntent = new Intent(getContext(), CommentActivity.class);
        commentIntent.putExtra("post_object", mPostDataTemp);
        startActivity(commentIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener when the view goes away, since the next onViewCreated sets it
        // again.
        mChangeListener = null;
    }
}
