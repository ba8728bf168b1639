/*
 * Shows one user's profile as a header above a two-column staggered grid of that user's posts,
 * with pull-to-refresh, paging, follow, pending-request and block controls. onViewCreated builds
 * the list and adapter and registers a header whose view creation runs initProfile, then calls
 * getProfile. The profile response fills the header through setProfileView and then either puts a
 * single Private or Blocked placeholder in the list or calls initData. initData shows a Loading
 * row, fetches the first page and switches to the grid, after which the adapter's load-more footer
 * drives moreData through NextURL and hasNext. The firstProfileLoaded and firstDataLoaded flags
 * guard the two loaders, and onRefresh clears them and the list before loading again.
 */
package com.dralarix.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import android.graphics.drawable.Drawable;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.JsonParser;
import com.dralarix.android.R;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.FollowersActivity;
import com.dralarix.android.activities.FollowingActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileSetting;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.ApiProfileObject;
import com.dralarix.android.data.Blocked;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.ImageObject;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Private;
import com.dralarix.android.data.Profile;
import com.dralarix.android.data.User;
import com.dralarix.android.eventbus.LikeEvent;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.glide.Logging.LoggingListener;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.networks.SpecificNetworkListener;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.ui.components.ExpandableTextView;
import com.dralarix.android.ui.components.FittedImageView;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.Utilities;

import ir.may3am.materialdialog.MaterialDialog;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements PostInterface so the PostAdapter's item callbacks (menu, image, comment and owner
 * clicks) come back here, and OnRefreshListener so a pull on the list triggers onRefresh.
 */
public class ProfileFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {

    /**
     * Static, so its value is shared by every instance of this fragment. It is assigned from the
     * host context in onViewCreated and set to null in onDestroyView.
     */
    private static ChangeFragment mChangeListener;
    /**
     * Also static; set to this fragment in onViewCreated and handed to the PostAdapter as its
     * callback target.
     */
    private static PostInterface mListener;

    /**
     * Set true only when the first page of posts arrives without error. initData returns at once
     * while it is true, and onRefresh resets it.
     */
    private boolean firstDataLoaded;
    /**
     * getProfile returns immediately while this is true; onRefresh clears it before fetching
     * again.
     */
    private boolean firstProfileLoaded;
    /**
     * Next-page address taken from Meta.NextPage of the latest posts response. moreData requests
     * it, and an empty value means there are no further pages.
     */
    private String NextURL;

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String USERNAME_BUNDLE_KEY = "username";

    private MobyRecyclerView mRecyclerView;
    private PostAdapter mAdapter;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Backing list of feed items: posts, ad and affiliate entries, or a single placeholder
     * (Private, Blocked, Loading or Empty). showMenu hands it to menuAction together with the
     * adapter, so it is kept in step with the adapter contents.
     */
    private List<Object> mStreamPostsList;
    private String mProfileUsername;
    /**
     * Spacing between grid cells. It is removed whenever a single-column placeholder is shown and
     * added again when posts switch the list back to the grid.
     */
    private SpaceDecoration itemDecoration;
    private RequestManager mGlide;
    private RecyclerView.ItemAnimator mAnimator;
    private Typeface mLightTypeface;
    private Typeface mNormalTypeface;

    private LinearLayout mFollowerTab;
    private LinearLayout mFollowingTab;
    private LinearLayout mCreditTab;
    private LinearLayout mBlockTab;

    private TextView memberShipDate;
    private TextView mFollowMeBtn;

    private FrameLayout mAdsWrapper;
    private FrameLayout mAdsHolder;
    private TextView mClose;

    private FittedImageView mProfileCover;
    private ImageView mProfileAvatar;
    private ImageView mOfficialImage;
    private TextView mUsername;
    private TextView mProfileScore;
    private ExpandableTextView mBiography;
    private Button mSettingBtn;
    private Button mFollowBtn;
    private Button mUnFollowBtn;
    private Button mPendingFollow;
    private TextView mPostCount;
    private TextView mFollowersCount;
    private TextView mFollowingCount;
    private TextView mCreditCount;
    private ImageView mBlockIcon;
    private TextView mBlock;

    private TextView mPostText;
    private TextView mFollowersText;
    private TextView mFollowingText;
    private TextView mCreditText;


    /**
     * Parsed from the profile response. The header, the click handlers and initData read this
     * object and mUser.
     */
    private Profile mProfile;
    private User mUser;
    /**
     * Copied from the profile response so the follow and list-tab handlers can check it without
     * reparsing.
     */
    private boolean isPrivate = false;
    /**
     * Holds isUserBlockedMe from the response, meaning the profile's owner has blocked the viewer.
     * It is distinct from User.IsBlockByUser, which drives the block tab.
     */
    private boolean isBlocked = false;
    /**
     * True only when a user is logged in and the profile's numeric id matches the stored client
     * id; decided in getProfile before setProfileView runs.
     */
    private boolean isCurrentUserProfile = false;
    /**
     * Starts true. The placeholder paths and initData's loading step set it false, and each page
     * response sets it from whether a next page exists. onMoreShow checks it before calling
     * moreData.
     */
    private boolean hasNext = true;
    /**
     * Avatar address from the profile response, opened in the zoom viewer when the avatar is
     * tapped.
     */
    private String originalAvatar;
    /**
     * Tracks attach state through onAttach and onDetach. Asynchronous callbacks check it before
     * filling the header, showing toasts or starting activities.
     */
    private boolean isAttached = false;

    /**
     * Shared by the avatar and the cover. It picks the image address by view id, then opens
     * ZoommageFragment over android.R.id.content with a back-stack entry, so Back closes the
     * viewer.
     */
    private View.OnClickListener openImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String mImageLink = null;
            switch (v.getId()) {
                case R.id.user_avatar:
                    mImageLink = originalAvatar;
                    break;
                case R.id.profile_cover:
                    mImageLink = mProfile.Cover;
                    break;
            }

            // A tap from any other view, or an avatar or cover address that is null, does nothing.
            if (mImageLink == null)
                return;

            Fragment mFragment = new ZoommageFragment();

            Bundle arguments = new Bundle();
            arguments.putString("image_link", mImageLink);
            arguments.putBoolean("is_gif", false);
            mFragment.setArguments(arguments);

            if (getActivity() == null) {
                return;
            }

            // The zoom fragment is added only while nothing is in android.R.id.content yet, so
            // repeated taps do not stack several viewers.
            if (getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, mFragment, "ZoommageFragment");
                transaction.addToBackStack("tag");
                transaction.commit();
            }

        }
    };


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
        // Reports a screen view to analytics each time the fragment resumes, including on return
        // from the zoom viewer or from other activities.
        DralarixApp.getInstance().trackScreenView(getString(R.string.ProfileFragment));
    }

    /**
     * The username travels in the fragment's arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static ProfileFragment newInstance(String userName) {

        ProfileFragment profileFragment = new ProfileFragment();

        Bundle args = new Bundle();
        args.putString(USERNAME_BUNDLE_KEY, userName);
        profileFragment.setArguments(args);

        return profileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mProfileUsername = getArguments().getString(USERNAME_BUNDLE_KEY);

        // If the process-wide handler is the analytics ExceptionReporter, its parser is replaced
        // with AnalyticsExceptionParser so crash reports are formatted by that class. Any other
        // handler is left untouched.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (oldHandler instanceof ExceptionReporter) {
            ((ExceptionReporter)oldHandler).
                    setExceptionParser(new AnalyticsExceptionParser());
        }
    }


    /**
     * Key that differs for each profile username, built by appending the username to a fixed
     * prefix.
     */
    public String getKey() {
        return "dralarix.profilefragment." + mProfileUsername;
    }

    public MobyRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Order matters here. The adapter and its header are created before getProfile is called,
        // because the profile callback writes into header views that initProfile binds when the
        // adapter creates the header.
        Log.i("tag", "Profile fragment view created");

        super.onViewCreated(view, savedInstanceState);


        try {
            // The host must implement ChangeFragment. Any other host raises a ClassCastException
            // with a message naming the required interface.
            mChangeListener = (ChangeFragment)getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IChangeFragmentListener");
        }

        mListener = this;
        mGlide = Glide.with(mContext);

        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);

        // Gives the host a reference to this list through the ChangeFragment interface.
        mChangeListener.setRecyclerView(mRecyclerView);

        // With change animations turned off, rows that are rebound in place do not cross-fade.
        mAnimator = mRecyclerView.getRecyclerView().getItemAnimator();
        if (mAnimator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator)mAnimator).setSupportsChangeAnimations(false);

        mRecyclerView.setRefreshingColor(mRes.getColor(R.color.swipeStartColor),
                mRes.getColor(R.color.swipeSecondColor),
                mRes.getColor(R.color.swipeThirdColor),
                mRes.getColor(R.color.swipeEndColor));

        // Two vertical columns with prefetch turned off. The manager is kept in a field so
        // initData can put it back after a placeholder has replaced it with a LinearLayoutManager.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);

        mAdapter = new PostAdapter(DralarixApp.applicationContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays until the getProfile callback calls showRecycler or setErrorView
        // calls showError.
        mRecyclerView.showProgress();


        // 8dp converted to pixels; the header and footer get no padding, so the profile header
        // spans the full width.
        itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, DralarixApp.applicationContext));
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The header view is inflated once by the adapter, and initProfile binds its child views
        // into this fragment's fields. onBindView does nothing because setProfileView updates
        // those fields directly.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_profile_view_layout, parent, false);
                initProfile(headerView);
                return headerView;
            }
            @Override
            public void onBindView(View headerView) {

            }
        });

        // Load-more footer. When it appears it fetches the next page while hasNext is true;
        // otherwise it pauses so the footer stops triggering requests.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (hasNext) {
                    moreData();
                } else {
                    mAdapter.pauseMore();
                }
            }
            @Override
            public void onMoreClick() {

            }
        });

        // Banner views come from the fragment's root layout, not the header, and getProfile passes
        // them to setBanner.
        mAdsWrapper = (FrameLayout)view.findViewById(R.id.ad_wrapper);
        mAdsHolder = (FrameLayout)view.findViewById(R.id.adsHolder);
        mClose = (TextView) view.findViewById(R.id.close);

        getProfile(mProfileUsername);

    }


    /**
     * Binds the header's views and applies the two typefaces. It hides all four follow and setting
     * buttons and makes the four tabs unclickable, so nothing acts before setProfileView decides
     * what this viewer may use.
     */
    private void initProfile(View mHeaderView) {

        mFollowerTab = (LinearLayout)mHeaderView.findViewById(R.id.profileFollowers);
        mFollowerTab.setClickable(false);
        mFollowingTab = (LinearLayout)mHeaderView.findViewById(R.id.profileFollowing);
        mFollowingTab.setClickable(false);
        mCreditTab = (LinearLayout)mHeaderView.findViewById(R.id.profileCredit);
        mCreditTab.setClickable(false);
        mBlockTab = (LinearLayout) mHeaderView.findViewById(R.id.profileBlock);
        mBlockTab.setClickable(false);

        mProfileCover = (FittedImageView) mHeaderView.findViewById(R.id.profile_cover);
        mProfileAvatar = (ImageView) mHeaderView.findViewById(R.id.user_avatar);

        mUsername = (TextView) mHeaderView.findViewById(R.id.user__name);
        mUsername.setTypeface(mNormalTypeface);
        mProfileScore = (TextView) mHeaderView.findViewById(R.id.top_score);
        mProfileScore.setTypeface(mLightTypeface);
        memberShipDate = (TextView) mHeaderView.findViewById(R.id.membership_date_text_view);
        memberShipDate.setTypeface(mLightTypeface);
        mBiography = (ExpandableTextView) mHeaderView.findViewById(R.id.bioText);
        mSettingBtn = (Button) mHeaderView.findViewById(R.id.profile_button_setting);
        mSettingBtn.setTypeface(mLightTypeface);
        mSettingBtn.setVisibility(View.GONE);
        mFollowBtn = (Button) mHeaderView.findViewById(R.id.profile_button_follow);
        mFollowBtn.setTypeface(mLightTypeface);
        mFollowBtn.setVisibility(View.GONE);
        mUnFollowBtn = (Button) mHeaderView.findViewById(R.id.profile_button_unfollow);
        mUnFollowBtn.setTypeface(mLightTypeface);
        mUnFollowBtn.setVisibility(View.GONE);
        mFollowMeBtn = (TextView) mHeaderView.findViewById(R.id.following_me_text_view);
        mFollowMeBtn.setTypeface(mLightTypeface);
        mPendingFollow = (Button) mHeaderView.findViewById(R.id.profile_button_pending);
        mPendingFollow.setTypeface(mLightTypeface);
        mPendingFollow.setVisibility(View.GONE);

        mPostCount = (TextView) mHeaderView.findViewById(R.id.profile_post_count);
        mPostText = (TextView) mHeaderView.findViewById(R.id.profile_post);
        mPostCount.setTypeface(mNormalTypeface);
        mPostText.setTypeface(mLightTypeface);

        mFollowersCount = (TextView) mHeaderView.findViewById(R.id.profile_follower_count);
        mFollowersText = (TextView) mHeaderView.findViewById(R.id.profile_follower);
        mFollowersCount.setTypeface(mNormalTypeface);
        mFollowersText.setTypeface(mLightTypeface);

        mFollowingCount = (TextView) mHeaderView.findViewById(R.id.profile_following_count);
        mFollowingText = (TextView) mHeaderView.findViewById(R.id.profile_following);
        mFollowingCount.setTypeface(mNormalTypeface);
        mFollowingText.setTypeface(mLightTypeface);

        mCreditCount = (TextView) mHeaderView.findViewById(R.id.profile_credit_count);
        mCreditText = (TextView) mHeaderView.findViewById(R.id.profile_credit);
        mCreditCount.setTypeface(mNormalTypeface);
        mCreditText.setTypeface(mLightTypeface);

        mBlockIcon = (ImageView) mHeaderView.findViewById(R.id.profile_block_icon);
        mBlock = (TextView) mHeaderView.findViewById(R.id.profile_block);
        mBlock.setTypeface(mLightTypeface);


        // Avatar and cover share one listener, which tells them apart by view id.
        mProfileAvatar.setOnClickListener(openImageClick);
        mProfileCover.setOnClickListener(openImageClick);


        // The verified badge shows a tooltip below itself when tapped. The tooltip closes on a
        // touch inside or outside, and otherwise stays for 5000 ms with a 400 ms fade.
        mOfficialImage = (ImageView) mHeaderView.findViewById(R.id.official_image);
        mOfficialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClosePolicy closePolicy = new ClosePolicy.Builder()
                        .outside(true)
                        .inside(true)
                        .build();

                Tooltip tooltip = new Tooltip.Builder(mContext)
                        .anchor(mOfficialImage, 0, 0, true)
                        .text("این حساب تایید شده است.")
                        .closePolicy(closePolicy)
                        .showDuration(5000)
                        .fadeDuration(400)
                        .typeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
                        .create();

                tooltip.show(mOfficialImage, Tooltip.Gravity.BOTTOM, false);

            }
        });


    }

    /**
     * Requests the profile for mProfileUsername and, on success, decides which content goes below
     * the header. The request runs through runOnUIThread, and its callback both updates views and
     * starts initData.
     */
    private void getProfile(final String username) {

        if (firstProfileLoaded)  //already done
            return;

        // The banner is set up before the profile request, once per call that gets past the guard.
        AndroidUtilities.setBanner(mAdsWrapper, mAdsHolder, getActivity(), mClose);

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                NetworkRequestsManager.getInstance().getProfileByName(mProfileUsername, new SpecificNetworkListener<String>() {
                    @Override
                    public void getResult(String mResult, final boolean isError, int errorCode) {

                        // On failure, the response text becomes the message of the error view;
                        // setErrorView maps an empty text and "Not found." to their own notes.
                        if (isError) {
                            setErrorView(mRecyclerView, mResult);
                        } else {
                            // The response holds a Profile part (privacy, counts, cover,
                            // biography) and a User part (id, avatar, follow and block flags), and
                            // the fields below copy parts of both.
                            ApiProfileObject mProfileObject = gson.fromJson(mResult, ApiProfileObject.class);
                            mProfile = mProfileObject.Profile;
                            mUser = mProfileObject.User;
                            Log.e("getProfile_cover", "" + mProfile.Cover);

                            isPrivate = mProfile.isPrivate;
                            isBlocked = mUser.isUserBlockedMe;
                            originalAvatar = mUser.UserAvatar;

                            // The stored client id is a string parsed to a long for comparison.
                            // For example, UserId 42 with a stored id of "42" marks the profile as
                            // the viewer's own; a logged-out viewer is never treated as the owner.
                            if (isLoggedIn()) {
                                if (mUser.UserId == Long.parseLong(UserConfig.getClientUserId())) {
                                    isCurrentUserProfile = true;
                                } else {
                                    isCurrentUserProfile = false;
                                }
                            } else {
                                isCurrentUserProfile = false;
                            }
                            // The header is filled only while attached; the list below is still
                            // set up either way.
                            if (isAttached)
                                setProfileView(mProfile, mUser);

                            // The progress view is swapped for the list before any items are
                            // added, so the header shows above whichever content follows.
                            mRecyclerView.showRecycler();

                            // A private profile of another user that the viewer does not follow takes this branch
                            // before the block check. So if a profile is both private and blocked,
                            // the viewer sees the Private placeholder.
                            if (isPrivate && !mUser.IsFollowByUser && !isCurrentUserProfile) {

                                // Placeholder path: hasNext is cleared so the footer cannot page,
                                // the grid spacing and layout give way to one column, and the list
                                // holds only the Private item.
                                hasNext = false;
                                mRecyclerView.removeItemDecoration(itemDecoration);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                mStreamPostsList = new ArrayList<>();
                                Private mPrivate = new Private(R.mipmap.ic_unathurized ,R.string.private_title, R.string.private_note);
                                mStreamPostsList.add(mPrivate);
                                mAdapter.addAll(mStreamPostsList);

                            } else if (isBlocked) {

                                // Same single-column setup as the private case, but with a Blocked
                                // item. It is reached when the profile's owner has blocked the
                                // viewer.
                                hasNext = false;
                                mRecyclerView.removeItemDecoration(itemDecoration);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                mStreamPostsList = new ArrayList<>();
                                Blocked mBlocked = new Blocked(R.mipmap.ic_unathurized, R.string.block_title, R.string.block_note);
                                mStreamPostsList.add(mBlocked);
                                mAdapter.addAll(mStreamPostsList);

                            } else {
                                // Public, followed or own profile: the posts are loaded.
                                initData();
                            }
                        }
                    }
                });

            }
        });



    }


    /**
     * Fills the header from the parsed profile and user, then decides which buttons and tabs show
     * for this viewer and wires their click handlers.
     */
    private void setProfileView(Profile profile, final User user) {

        mUsername.setText("@" + user.Username);
        // The score goes through AndroidUtilities.format and is followed by a fixed label.
        mProfileScore.setText(AndroidUtilities.format(profile.Score) + " امتیاز");
        memberShipDate.setText(String.format("عضویت: %s", profile.JoinDate));

        if (user.isOfficial)
            mOfficialImage.setVisibility(View.VISIBLE);

        if (user.IsFollowMe)
            mFollowMeBtn.setVisibility(View.VISIBLE);

        Log.i("tag", "user.isFollowedByUser: " + user.IsFollowMe);

        // Alignment follows the biography's text direction, checked with emoji removed:
        // right-to-left text is aligned right and anything else left.
        if (BidiFormatter.getInstance().isRtl(Utilities.EmojiEreaser(profile.Biography)))
            mBiography.setGravity(Gravity.RIGHT);
        else
            mBiography.setGravity(Gravity.LEFT);


        // A non-empty name is put on its own line above the biography; with an empty name only the
        // biography is shown.
        if (!profile.GetName().equals("")) {
            mBiography.setText(profile.Name + "\n" + profile.Biography);
        } else {
            mBiography.setText(profile.Biography);
        }

        mBiography.setClickable(true);

        // Own profile: the setting button and credit tab are shown and the block tab is hidden.
        // Tapping the credit tab opens the credit list with the current Credit value.
        if (isCurrentUserProfile) {
            mSettingBtn.setVisibility(View.VISIBLE);
            mCreditTab.setVisibility(View.VISIBLE);
            mBlockTab.setVisibility(View.GONE);
            mCreditCount.setText(String.valueOf(profile.Credit));
            mCreditTab.setClickable(true);
            mCreditTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCreditList(mProfile.Credit);
                }
            });
        } else {
            // Another user's profile: the username label is hidden and one follow button is shown.
            // Following takes priority over a pending request, and the last branch covers
            // everything else, since IsFollowByUser is already false there.
            mUsername.setVisibility(View.GONE);
            if (mUser.IsFollowByUser) {
                mUnFollowBtn.setVisibility(View.VISIBLE);
            } else if (mUser.isPendingRequest) {
                mPendingFollow.setVisibility(View.VISIBLE);
            } else if (!mUser.IsFollowByUser) {
                mFollowBtn.setVisibility(View.VISIBLE);
            }
            mCreditTab.setVisibility(View.GONE);
            mBlockTab.setVisibility(View.VISIBLE);
            mBlockTab.setClickable(true);

            // Icon and text reflect the current IsBlockByUser, so the tab offers the opposite
            // action: Unblock for a blocked user, Block otherwise.
            if (mUser.IsBlockByUser) {
                mBlockIcon.setImageResource(R.mipmap.ic_unblock_light);
                mBlock.setText(R.string.profile_unblock_text);
            } else {
                mBlockIcon.setImageResource(R.mipmap.ic_block_light);
                mBlock.setText(R.string.profile_block_text);
            }

        }

        // The block handler is wired in both cases; on one's own profile the tab is GONE, so it
        // cannot be tapped.
        mBlockTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockUnblockUser(user);
            }
        });


        mFollowersCount.setText(String.valueOf(profile.FollowersCount));
        mFollowingCount.setText(String.valueOf(profile.FollowingCount));
        mPostCount.setText(String.valueOf(profile.PostCount));

        // The avatar is fitted, then cropped to a circle, with a large default avatar shown while
        // it loads.
        Glide.with(mContext).asBitmap().load(user.UserAvatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.dr_user_avatar_large).transform(new FitCenter(), new CropCircleTransformation(getActivity())).into(mProfileAvatar);

        // The cover loads only for a non-empty address and logs through LoggingListener; otherwise
        // the view keeps its layout default.
        if (!profile.Cover.isEmpty()) {
            Glide.with(mContext)
                    .load(profile.Cover)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new LoggingListener<Drawable>())
                    .into(mProfileCover);
        }

        // The follower and following lists open only when the profile is neither private nor
        // blocked by its owner. This checks isPrivate alone, so a private profile's lists stay
        // closed even for followers and the owner.
        if (!isPrivate && !isBlocked) {
            mFollowingTab.setClickable(true);
            mFollowerTab.setClickable(true);
            mFollowingTab.setOnClickListener(goToFollowingList);
            mFollowerTab.setOnClickListener(goToFollowersList);
        } else {
            mFollowingTab.setClickable(false);
            mFollowerTab.setClickable(false);
        }

        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext(), ProfileSetting.class);
                startActivity(mIntent);
            }
        });

        // Unfollow swaps to Follow before the request is sent. On error the Unfollow button comes
        // back and the response text is shown; on success the server's Message field, parsed as an
        // ErrorObject, is shown.
        mUnFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mUnFollowBtn.setVisibility(View.GONE);
                mFollowBtn.setVisibility(View.VISIBLE);

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkRequestsManager.getInstance().unfollowUser(user.UserId, new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String mResult, boolean isError) {
                                if (isError) {
                                    mUnFollowBtn.setVisibility(View.VISIBLE);
                                    mFollowBtn.setVisibility(View.GONE);
                                    showToast(mResult);
                                } else {
                                    ErrorObject error = gson.fromJson(mResult, ErrorObject.class);
                                    showToast(error.Message);
                                }
                            }
                        });
                    }
                });

            }
        });

        // Follow needs a login, otherwise the login dialog opens. It is refused while the viewer
        // has blocked this user. On a private profile the button becomes Pending instead of
        // Unfollow, and an error restores Follow and hides whichever button replaced it.
        mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLoggedIn()) {

                    if (user.IsBlockByUser) {

                        showToast(getString(R.string.blocked_user_follow_error));

                    } else {

                        mFollowBtn.setVisibility(View.GONE);
                        if (isPrivate) {
                            mPendingFollow.setVisibility(View.VISIBLE);
                        } else {
                            mUnFollowBtn.setVisibility(View.VISIBLE);
                        }

                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String mResult, boolean isError) {
                                        if (isError) {
                                            mFollowBtn.setVisibility(View.VISIBLE);
                                            if (isPrivate)
                                                mPendingFollow.setVisibility(View.GONE);
                                            else
                                                mUnFollowBtn.setVisibility(View.GONE);
                                            showToast(mResult);
                                        } else {
                                            ErrorObject error = gson.fromJson(mResult, ErrorObject.class);
                                            showToast(error.Message);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    AndroidUtilities.loginDialog(getContext());
                }

            }
        });

        // Tapping Pending withdraws the request through removeFollow. Follow is shown before the
        // request is sent and is reverted on error, as with unfollow.
        mPendingFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPendingFollow.setVisibility(View.GONE);
                mFollowBtn.setVisibility(View.VISIBLE);

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkRequestsManager.getInstance().removeFollow(user.UserId, new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String mResult, boolean isError) {
                                if (isError) {
                                    mPendingFollow.setVisibility(View.VISIBLE);
                                    mFollowBtn.setVisibility(View.GONE);
                                    showToast(mResult);
                                } else {
                                    ErrorObject error = gson.fromJson(mResult, ErrorObject.class);
                                    showToast(error.Message);
                                }
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * Both list launchers pass the profile's numeric id as "user_id" and do nothing while the
     * fragment has no context.
     */
    private View.OnClickListener goToFollowingList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getContext() != null) {
                Intent FollowingIntent = new Intent(getContext(), FollowingActivity.class);
                FollowingIntent.putExtra("user_id", mUser.UserId);
                startActivity(FollowingIntent);
            }
        }
    };

    private View.OnClickListener goToFollowersList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getContext() != null) {
                Intent FollowingIntent = new Intent(getContext(), FollowersActivity.class);
                FollowingIntent.putExtra("user_id", mUser.UserId);
                startActivity(FollowingIntent);
            }
        }
    };

    /**
     * Shows a single Loading row in one column with load-more paused, then requests the first page
     * of posts for mUser.UserId along with the client token. It depends on getProfile having set
     * mUser first.
     */
    private void initData() {

        if (firstDataLoaded)  //already done
            return;

        if (!firstDataLoaded) {

            hasNext = false;
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mStreamPostsList = new ArrayList<>();
            Loading mLoadingObject = new Loading();
            mStreamPostsList.add(mLoadingObject);
            mAdapter.addAll(mStreamPostsList);
            mAdapter.pauseMore();

        }

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                String url = "https://gateway.dralarix.com/v7/post/user/" + mUser.UserId + "/?token=" +
                            UserConfig.getClientToken();

                NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String mResult, boolean isError) {

                        // Stops the pull-to-refresh spinner when this load came from onRefresh.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);

                        if (isError) {

                            // On error the Loading row is dropped and replaced with an Empty item
                            // that shows the response text, and paging stays off.
                            hasNext = false;
                            mStreamPostsList.clear();
                            mAdapter.remove(0);

                            mRecyclerView.removeItemDecoration(itemDecoration);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            Empty mEmpty = new Empty(R.mipmap.ic_error_view, R.string.error_general_title, mResult);
                            mStreamPostsList.add(mEmpty);
                            mAdapter.addAll(mStreamPostsList);

                        } else {

                            // The flag is set only on success, so a later refresh after an error
                            // can load again.
                            firstDataLoaded = true;

                            if (!mResult.isEmpty()) {

                                ApiPostsObject mApiPostsObject = gson.fromJson(mResult, ApiPostsObject.class);
                                NextURL = mApiPostsObject.Meta.NextPage;


                                // hasNext follows whether the response names a next page; an empty
                                // NextPage ends paging.
                                if (NextURL.isEmpty())
                                    hasNext = false;
                                else
                                    hasNext = true;

                                // A successful response with zero posts shows the profile-empty
                                // placeholder instead of the grid.
                                if (mApiPostsObject.objects.size() == 0) {  // empty state

                                    hasNext = false;
                                    mRecyclerView.removeItemDecoration(itemDecoration);
                                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    mStreamPostsList.clear();
                                    mAdapter.remove(0);
                                    Empty mEmpty = new Empty(R.mipmap.ic_not_found, R.string.profile_empty_post_title, R.string.profile_empty_post_note);
                                    mStreamPostsList.add(mEmpty);
                                    mAdapter.addAll(mStreamPostsList);

                                } else {

                                    // Restores the grid: the spacing is added back and the saved
                                    // staggered manager replaces the single-column one.
                                    mRecyclerView.addItemDecoration(itemDecoration);
                                    mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

                                    if (mStreamPostsList != null)
                                        mStreamPostsList.clear();

                                    mStreamPostsList = new ArrayList<>();

                                    // Posts whose low-resolution image has a height of 0 or less
                                    // are skipped. The rest get a height/width ratio, for example
                                    // height 600 and width 400 give 1.5.
                                    for (Post itemPost : mApiPostsObject.objects) {
                                        ImageObject mImageObject = itemPost.Image.ImageLow;
                                        if (mImageObject.Height > 0) {
                                            float CellSize = ((float)mImageObject.Height / mImageObject.Width);
                                            mImageObject.setRatio(CellSize);
                                            mStreamPostsList.add(itemPost);
                                        }
                                    }

                                    // With native ads enabled, one AdsObject goes at the end, and
                                    // the affiliate entries are then inserted at the middle index
                                    // counted after the ad. For example, 9 posts plus the ad make
                                    // 10 items, so the affiliates start at index 5.
                                    if (UserConfig.showNativeAdsIsTrue) {
                                        mStreamPostsList.add(new AdsObject());
                                        if (mApiPostsObject.affiliateList != null && !mApiPostsObject.affiliateList.isEmpty()) {
                                            mStreamPostsList.addAll((mStreamPostsList.size() / 2), mApiPostsObject.affiliateList);
                                        }
                                    }


                                    // Clears the Loading row (and anything left over) so the
                                    // adapter holds only this page's items.
                                    if (mAdapter != null && mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }

                                    mAdapter.addAll(mStreamPostsList);

                                    // Counts loaded pages; moreData reads and increments it as
                                    // well.
                                    pageIndicator++;

                                }

                            }
                        }
                    }
                });

            }
        });


    }

    /**
     * Page counter shared by initData and moreData; onRefresh does not reset it.
     */
    private int pageIndicator = 0;

    /**
     * Fetches the page at NextURL and appends its posts. The footer keeps paging while pages keep
     * arriving, and stops when a page is empty, the last page arrives or a request fails.
     */
    private void moreData() {

        final List mMoreList = new ArrayList<>();

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // A timestamp "hash" parameter makes every request address different. It is joined
                // with "&", which assumes the next-page address already has a query string.
                String pageUrl = NextURL;
                if (NextURL != null && !NextURL.isEmpty()) {
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }

                NetworkRequestsManager.getInstance().getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String mResult, boolean isError) {

                        // A failed request pauses load-more, so the footer stops asking for this
                        // page.
                        if (isError) {
                            mAdapter.pauseMore();
                        } else {
                            if (!mResult.isEmpty()) {
                                ApiPostsObject mApiPostsObject = gson.fromJson(mResult, ApiPostsObject.class);
                                NextURL = mApiPostsObject.Meta.NextPage;
                                // Here a null NextPage is also treated as the end of the feed.
                                hasNext = NextURL != null && !NextURL.isEmpty();

                                if (mApiPostsObject.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    // Same image filter and ratio as the first page: posts whose
                                    // image height is 0 or less are dropped.
                                    for (Post itemPost : mApiPostsObject.objects) {
                                        ImageObject mImageObject = itemPost.Image.ImageLow;
                                        if (mImageObject.Height > 0) {
                                            float CellSize = ((float)mImageObject.Height / mImageObject.Width);
                                            mImageObject.setRatio(CellSize);
                                            mMoreList.add(itemPost);
                                        }
                                    }

                                    if (pageIndicator % 1 == 0) {
                                        // Ads and affiliates are placed within this batch only, so
                                        // the midpoint is the batch's. For example, 7 posts plus
                                        // the ad make 8 items, and the affiliates start at index 4
                                        // of the batch.
                                        if (UserConfig.showNativeAdsIsTrue) {
                                            mMoreList.add(new AdsObject()); // ads or affil native ads item
                                            if (mApiPostsObject.affiliateList != null && !mApiPostsObject.affiliateList.isEmpty()) {
                                                mMoreList.addAll((mMoreList.size() / 2), mApiPostsObject.affiliateList);
                                            }
                                        }
                                    }

                                    // Adds the batch to both the backing list and the adapter,
                                    // keeping the two in the same order for menuAction.
                                    mStreamPostsList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);

                                    pageIndicator++;
                                    // After the last page the footer is paused so no further
                                    // request is made.
                                    if (!hasNext) {
                                        mAdapter.pauseMore();
                                    }
                                }

                            } else {
                                // An empty response body is treated as the end of the feed.
                                mAdapter.pauseMore();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Clears both load flags and empties the list and adapter, if they exist yet. After 1000 ms it
     * runs getProfile again, which reloads the header and then the posts.
     */
    @Override
    public void onRefresh() {

        firstDataLoaded = false;
        firstProfileLoaded = false;

        if (mStreamPostsList != null) {
            mStreamPostsList.clear();
            mAdapter.clear();
            mRecyclerView.showRecycler();
        }

        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProfile(mProfileUsername);
            }
        }, 1000);

    }

    @Override
    public void refresh() {

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    /**
     * Picks the bottom-sheet item and icon arrays from Constants. A logged-in viewer gets a video
     * or non-video set, each in an owner or non-owner form; a logged-out viewer gets the general
     * non-owner set. Ownership compares the post owner's id with the stored client id as strings.
     */
    @Override
    public void showMenu(final Post post, final int position, final boolean isInStream) {

        final boolean isOwner = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder mBuilder = new BottomSheet.Builder(getActivity());
        CharSequence[] user_items_include_video;
        int[] user_itemIcons_include_video;

        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (isOwner) {
                    user_items_include_video = Constants.user_items_include_video;
                    user_itemIcons_include_video = Constants.user_itemIcons_include_video;
                } else {
                    user_items_include_video = Constants.items_include_video;
                    user_itemIcons_include_video = Constants.itemIcons_include_video;
                }
            } else {
                if (isOwner) {
                    user_items_include_video = Constants.user_items;
                    user_itemIcons_include_video = Constants.user_itemIcons;
                } else {
                    user_items_include_video = Constants.items;
                    user_itemIcons_include_video = Constants.itemIcons;
                }
            }
        } else {
            user_items_include_video = Constants.items;
            user_itemIcons_include_video = Constants.itemIcons;
        }

        mBuilder.setItems(user_items_include_video, user_itemIcons_include_video, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The chosen index goes to menuAction together with this fragment's list, adapter
                // and recycler view, so the selected action can change the list.
                menuAction(i, isOwner, post, mStreamPostsList, mAdapter, mRecyclerView, isInStream);
            }
        });

        showDialog(mBuilder.create());

    }

    @Override
    public void showPromote(Post post, int pos) {
    }

    /**
     * Toasts are shown only while attached and with a root view, for 1300 ms; otherwise the text
     * is dropped.
     */
    @Override
    public void showToast(String text) {
        if (isAttached && mRootView != null) {
            Typeface mTypeFace = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
            TopToast.make(mRootView, getContext(), mTypeFace, text, 1300).show();
        }
    }

    /**
     * The post is serialized to JSON with gson and passed as "post_object" to the post screen.
     */
    @Override
    public void didClickImage(Post post) {
        if (isAttached && getContext() != null) {
            String json = gson.toJson(post);
            Intent mIntent = new Intent(getContext(), PostActivity.class);
            mIntent.putExtra("post_object", json);
            startActivity(mIntent);
        }
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    /**
     * This screen already shows one user's profile, so a tap on a post owner scrolls to the top
     * instead. With more than 50 items it jumps; with fewer it scrolls smoothly.
     */
    @Override
    public void didClickPostOwner(User user) {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Same JSON hand-off as didClickImage, opening the comment screen instead.
     */
    @Override
    public void didClickComment(Post post) {
        if (isAttached && getContext() != null) {
            String json = gson.toJson(post);
            Intent mIntent = new Intent(getContext(), CommentActivity.class);
            mIntent.putExtra("post_object", json);
            startActivity(mIntent);
        }
    }

    @Subscribe
    public void onMessageEvent(final LikeEvent event) {
    }


    /**
     * The isRegistered check is needed because EventBus throws when the same subscriber registers
     * twice, which could happen when onStart runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered((this)))
            EventBus.getDefault().register(this);
    }

    /**
     * Clears the static listener fields and unregisters from EventBus once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListener = null;
        mChangeListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a confirmation dialog whose title and message match the action on offer: unblock when
     * IsBlockByUser is true, block otherwise. OK runs doBlockUnblock; Cancel or a touch outside
     * only dismisses it.
     */
    private void blockUnblockUser(final User user) {
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        materialDialog.setTitleTypeface(mNormalTypeface);
        materialDialog.setBodyTypeface(mLightTypeface);
        if (user.IsBlockByUser) {
            materialDialog.setTitle(R.string.profile_unblock_text);
            materialDialog.setMessage(R.string.unblock_dialog_note);
            materialDialog.setPositiveButton(R.string.report_dialog_ok_label, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                    doBlockUnblock(user);
                }
            });
            materialDialog.setNegativeButton(R.string.report_dialog_no_label, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            });
        } else {
            materialDialog.setTitle(R.string.profile_block_text);
            materialDialog.setMessage(R.string.block_dialog_note);
            materialDialog.setPositiveButton(R.string.report_dialog_ok_label, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                    doBlockUnblock(user);
                }
            });
            materialDialog.setNegativeButton(R.string.report_dialog_no_label, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            });
        }
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

    }

    /**
     * Sends the current IsBlockByUser so the server reverses it. On success the local flag and tab
     * are flipped and the JSON "message" field is shown as a toast. A new block also resets the
     * follow controls to Follow alone, and an error shows the raw response.
     */
    private void doBlockUnblock(final User user) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().handleBlock(user.UserId, user.IsBlockByUser, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String mResult, final boolean isError) {
                        String text;
                        if (isError) {
                            showToast(mResult);
                        } else {
                            if (user.IsBlockByUser) {
                                user.setIsBlockByUser(false);
                                mBlockIcon.setImageResource(R.mipmap.ic_block_light);
                                mBlock.setText(R.string.profile_block_text);
                                text = new JsonParser().parse(mResult).getAsJsonObject().get("message").getAsString();
                                showToast(text);
                            } else {
                                user.setIsBlockByUser(true);
                                mBlockIcon.setImageResource(R.mipmap.ic_unblock_light);
                                mBlock.setText(R.string.profile_unblock_text);
                                mFollowBtn.setVisibility(View.VISIBLE);
                                mPendingFollow.setVisibility(View.GONE);
                                mUnFollowBtn.setVisibility(View.GONE);
                                text = new JsonParser().parse(mResult).getAsJsonObject().get("message").getAsString();
                                showToast(text);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills and shows the list's error view. The note is the generic note for an empty message,
     * the user-not-found text with the username for "Not found.", and the message itself
     * otherwise.
     */
    private void setErrorView(MobyRecyclerView mRecyclerView, String message) {
        View mErrorView = mRecyclerView.getErrorView();
        ImageView mImageView = (ImageView)mErrorView.findViewById(R.id.error_image_view);
        TextView mTitle = (TextView)mErrorView.findViewById(R.id.error_text_title);
        TextView mNote = (TextView)mErrorView.findViewById(R.id.error_text_note);
        mTitle.setTypeface(mNormalTypeface);
        mNote.setTypeface(mLightTypeface);
        mImageView.setBackgroundResource(R.mipmap.ic_error_view);
        mTitle.setText(R.string.error_general_title);
        if (message.isEmpty()) {
            mNote.setText(R.string.error_general_note);
        } else if (message.equals("Not found.")) {
            mNote.setText(String.format(getString(R.string.user_not_found), mProfileUsername));
        } else {
            mNote.setText(message);
        }
        mRecyclerView.showError();
    }

}
