/*
 * Shows the signed-in user's own profile as a header above a two-column grid of their posts, with
 * paging, pull-to-refresh, a post menu and account switching. onViewCreated builds the list and
 * header, and then getProfile fetches the profile for the stored client user id, saves it into
 * UserConfig, binds the header through setProfileView and chains into initData for the first page
 * of posts. While hasNext is true, the load-more footer calls moreData to append further pages
 * from NextURL. The flags firstProfileLoaded and firstDataLoaded make repeat calls return early,
 * and onRefresh clears both before reloading. Guests get a sign-in prompt instead, and EventBus
 * profile updates rebind the header.
 */
package com.dralarix.android.fragments.main;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.AddAccountActivity;
import com.dralarix.android.activities.AuthenticateActivity;
import com.dralarix.android.activities.CommentActivity;
import com.dralarix.android.activities.FollowersActivity;
import com.dralarix.android.activities.FollowingActivity;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.activities.PostActivity;
import com.dralarix.android.activities.ProfileSetting;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.adapters.SwitchAccountAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.ApiProfileObject;
import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Profile;
import com.dralarix.android.data.User;
import com.dralarix.android.eventbus.UpdateProfileEvent;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.ui.components.ExpandableTextView;
import com.dralarix.android.ui.components.FittedImageView;
import com.dralarix.android.data.model.oldapp.Account;
import com.dralarix.android.data.model.oldapp.AccountList;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.Utilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileMainFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PostInterface {
    /**
     * Static, so it is shared by every instance: onViewCreated sets it to the fragment whose view
     * was created last and onDestroyView sets it back to null. It is handed to PostAdapter as the
     * post callback target.
     */
    private static PostInterface mListener;
    private MobyRecyclerView mRecyclerView;
    private RequestManager mGlide;
    /**
     * Items last given to the adapter: a single Loading placeholder, a single Empty item, or the
     * filtered posts. initData rebuilds it, moreData appends to it, and it is passed to menuAction
     * so menu actions can edit the same list.
     */
    private List<Object> mStreamPostsList;
    private PostAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private SpaceDecoration itemDecoration;
    /**
     * Whether the server reported another page. The load-more footer reads it to choose between
     * fetching and pausing. initData sets it to false while the first page is loading, and each
     * response sets it again from Meta.NextPage.
     */
    private boolean hasNext = true;
    /**
     * Next-page URL from the most recent response's Meta.NextPage, and the base URL for the next
     * moreData request.
     */
    private String NextURL;
    /**
     * When true, getProfile returns without a request. The guest path sets it and onRefresh clears
     * it.
     */
    private boolean firstProfileLoaded;
    /**
     * When true, initData returns at once. It is set after the first page succeeds and stays false
     * after an error, so a later call tries again. onRefresh clears it.
     */
    private boolean firstDataLoaded;
    private RecyclerView.ItemAnimator mAnimator;
    private Profile mGlobalProfile;
    private User mGlobalUser;
    private Typeface mLightTypeface;
    private Typeface mNormalTypeface;
    private FittedImageView mProfileCover;
    private ImageView mProfileAvatar;
    private TextView mUsername;
    private TextView mProfileScore;
    private TextView memberShipDate;
    private ExpandableTextView mBiography;
    private Button mSettingBtn;
    private Button mFollowBtn;
    private Button mUnFollowBtn;
    private Button mPendingFollow;
    private TextView mPostCount;
    private TextView mPostText;
    private TextView mFollowersCount;
    private TextView mFollowersText;
    private TextView mFollowingCount;
    private TextView mFollowingText;
    private TextView mCreditCount;
    private TextView mCreditText;
    private ImageView mBlockIcon;
    private TextView mBlock;
    private LinearLayout mFollowerTab;
    private LinearLayout mFollowingTab;
    private LinearLayout mCreditTab;
    private LinearLayout mBlockTab;
    private Animation settingBtnAnim;
    private LinearLayout mUserNameHolder;
    private ImageButton accountArrow;
    private ImageView mOfficialImage;
    /**
     * Tracks onAttach/onDetach so that network callbacks and EventBus events only bind the header
     * while the fragment is attached, because setProfileView calls getString.
     */
    private boolean isAttached=false;

    /**
     * The PostInterface promote callback does nothing on this screen.
     */
    @Override
    public void showPromote(Post post, int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached=true;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached=false;
    }

    public ProfileMainFragment() {
    }

    public static ProfileMainFragment newInstance() {
        return new ProfileMainFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view with the app-wide tracker every time the fragment resumes, not
        // only on first creation.
        DralarixApp.getInstance().trackScreenView(getString(R.string.ProfileFragment));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the process-wide default handler is Google Analytics' ExceptionReporter, its
        // exception parser is replaced with AnalyticsExceptionParser, which then builds the
        // description for uncaught-crash reports. Any other handler is left untouched.
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (myHandler instanceof ExceptionReporter) {
            ExceptionReporter exceptionReporter = (ExceptionReporter) myHandler;
            exceptionReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be set before the adapter is built below, because the adapter receives mListener
        // rather than this.
        mListener = this;
        mGlide = Glide.with(mContext);
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
        mRecyclerView = (MobyRecyclerView) view.findViewById(R.id.list_view);
        mAnimator = mRecyclerView.getRecyclerView().getItemAnimator();
        settingBtnAnim = AnimationUtils.loadAnimation(mContext, R.anim.alert_anim);
        // Turning off change animations makes updated rows rebind in place instead of cross-fading
        // between the old and new holder.
        if (mAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mAnimator).setSupportsChangeAnimations(false);

        }
        mRecyclerView.setRefreshingColor(mRes.getColor(R.color.swipeStartColor),
                mRes.getColor(R.color.swipeSecondColor),
                mRes.getColor(R.color.swipeThirdColor),
                mRes.getColor(R.color.swipeEndColor));
        // Two vertical columns. This same instance is reattached in initData whenever posts
        // replace a placeholder, so its settings carry over.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setRefreshListener(this);
        mAdapter = new PostAdapter(mContext, getActivity(), mGlide, mListener);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays up until getProfile shows the recycler, the error view or the
        // guest view.
        mRecyclerView.showProgress();
        // Gaps of 8 dp converted to pixels for the current density. Header and footer get no
        // padding, so the profile header spans edge to edge.
        itemDecoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(8, getContext()));
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter calls onCreateView to inflate the header, and initProfile stores every
        // header view in a field. Those fields are null until that happens, which is why
        // willBeHidden checks for null. onBindView is empty because setProfileView fills the
        // header directly.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_profile_view_layout, parent
                        , false);
                initProfile(headerView);
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }

        });
        // The load-more footer calls onMoreShow when it scrolls into view. It fetches only while
        // hasNext is true and otherwise pauses the footer so it stops asking.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            // load more
            @Override
            public void onMoreShow() {
                if (hasNext) {
                    moreData();

                } else
                    mAdapter.pauseMore();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // Loads only if the fragment is already on screen. Otherwise willBeDisplayed starts the
        // load when the tab is shown.
        if (isVisible() && getUserVisibleHint()) {
            getProfile();
        }

    }

    @Override
    public void refresh() {
        // Scrolls back to the top. The null checks cover calls made before the adapter is
        // attached.
        if (mRecyclerView.getRecyclerView() != null && mRecyclerView.getRecyclerView().getAdapter() != null) {
            // Long lists jump instead of animating. For example, 120 items jump straight to
            // position 0, while 30 items scroll smoothly.
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else {
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }

    }

    @Override
    public Dialog showDialog(Dialog dialog) {
        return showDialog(dialog, false);
    }

    @Override
    public void didClickCategory(CategoryChild category) {

    }

    @Override
    public void willBeDisplayed() {
        // Starting the load here, rather than only in onViewCreated, covers tabs that become
        // visible after their view was created.
        if (isVisible()) {
            getProfile();
        }
    }

    @Override
    public void willBeHidden() {
        if (!isVisible()) {
            // Cancels the Glide requests and frees the cover and avatar images while the tab is
            // hidden. Both fields are null if the header was never inflated.
            if (mProfileCover != null)
                Glide.with(mContext).clear(mProfileCover);
            if (mProfileAvatar != null)
                Glide.with(mContext).clear(mProfileAvatar);
        }
    }

    private void initProfile(View view) {
        mFollowerTab = (LinearLayout) view.findViewById(R.id.profileFollowers);
        // The tabs start out not clickable. setProfileView enables them and attaches listeners
        // once profile data exists, because the credit listener reads mGlobalProfile.
        mFollowerTab.setClickable(false);
        mFollowingTab = (LinearLayout) view.findViewById(R.id.profileFollowing);
        mFollowingTab.setClickable(false);
        mCreditTab = (LinearLayout) view.findViewById(R.id.profileCredit);
        mCreditTab.setClickable(false);
        mBlockTab = (LinearLayout) view.findViewById(R.id.profileBlock);
        mBlockTab.setClickable(false);
        mProfileCover = (FittedImageView) view.findViewById(R.id.profile_cover);
        mProfileAvatar = (ImageView) view.findViewById(R.id.user_avatar);
        mUsername = (TextView) view.findViewById(R.id.user__name);
        mUsername.setTypeface(mNormalTypeface);
        mProfileScore = (TextView) view.findViewById(R.id.top_score);
        mProfileScore.setTypeface(mLightTypeface);

        memberShipDate = (TextView) view.findViewById(R.id.membership_date_text_view);
        memberShipDate.setTypeface(mLightTypeface);
        mBiography = (ExpandableTextView) view.findViewById(R.id.bioText);

        mSettingBtn = (Button) view.findViewById(R.id.profile_button_setting);
        mSettingBtn.setTypeface(mLightTypeface);
        mFollowBtn = (Button) view.findViewById(R.id.profile_button_follow);
        mFollowBtn.setTypeface(mLightTypeface);
        // The follow, unfollow and pending buttons are hidden, and no code in this class makes
        // them visible again.
        mFollowBtn.setVisibility(View.GONE);
        mUnFollowBtn = (Button) view.findViewById(R.id.profile_button_unfollow);
        mUnFollowBtn.setTypeface(mLightTypeface);
        mUnFollowBtn.setVisibility(View.GONE);
        mPendingFollow = (Button) view.findViewById(R.id.profile_button_pending);
        mPendingFollow.setTypeface(mLightTypeface);
        mPendingFollow.setVisibility(View.GONE);

        mPostCount = (TextView) view.findViewById(R.id.profile_post_count);
        mPostText = (TextView) view.findViewById(R.id.profile_post);
        mPostCount.setTypeface(mNormalTypeface);
        mPostText.setTypeface(mLightTypeface);

        mFollowersCount = (TextView) view.findViewById(R.id.profile_follower_count);
        mFollowersText = (TextView) view.findViewById(R.id.profile_follower);
        mFollowersCount.setTypeface(mNormalTypeface);
        mFollowersText.setTypeface(mLightTypeface);

        mFollowingCount = (TextView) view.findViewById(R.id.profile_following_count);
        mFollowingText = (TextView) view.findViewById(R.id.profile_following);

        mFollowingCount.setTypeface(mNormalTypeface);
        mFollowingText.setTypeface(mLightTypeface);
        mCreditCount = (TextView) view.findViewById(R.id.profile_credit_count);
        mCreditText = (TextView) view.findViewById(R.id.profile_credit);
        mCreditCount.setTypeface(mNormalTypeface);
        mCreditText.setTypeface(mLightTypeface);
        mBlockIcon = (ImageView) view.findViewById(R.id.profile_block_icon);
        mBlock = (TextView) view.findViewById(R.id.profile_block);
        mBlock.setTypeface(mLightTypeface);
        mUserNameHolder = (LinearLayout) view.findViewById(R.id.user_name_holder);
        accountArrow = (ImageButton) view.findViewById(R.id.accounts_arrow);
        // Both the arrow and the name row open the account switcher through the showAccounts
        // listener.
        accountArrow.setVisibility(View.VISIBLE);
        mUserNameHolder.setOnClickListener(showAccounts);
        accountArrow.setOnClickListener(showAccounts);
        mOfficialImage = (ImageView) view.findViewById(R.id.official_image);
        mOfficialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip closes on a tap inside or outside it. It stays for 5000 ms, fades
                // over 400 ms and shows the fixed verification label below the badge.
                ClosePolicy closePolicy = new ClosePolicy.Builder().outside(true).inside(true).build();

                Tooltip.Builder builder = new Tooltip.Builder(mContext);
                builder.anchor(mOfficialImage, 0, 0, true);
                builder.text("این حساب تایید شده است.");
                builder.closePolicy(closePolicy);
                builder.showDuration(5000L);
                builder.fadeDuration(400L);
                builder.typeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
                Tooltip tooltip = builder.create();
                tooltip.show(mOfficialImage, Tooltip.Gravity.BOTTOM, false);
            }
        });

    }

    private void getProfile() {
        // Guests always get the sign-in view, even when the flag is already set. The flag also
        // keeps the signed-in branch from running later.
        if (!isLoggedIn()) {
            firstProfileLoaded = true;
            setGuestView(mRecyclerView);
            return;
        }
        if (firstProfileLoaded)
            return;
        // The request is posted through the UI-thread helper, and its result callback then touches
        // views and fields directly.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager networkRequestsManager = NetworkRequestsManager.getInstance();
                networkRequestsManager.getProfileById(UserConfig.getClientUserId(), new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        if (hasError) {
                            setErrorView(mRecyclerView, result);
                        } else {
                            Log.e("response-profile-**", result);

                            ApiProfileObject apiProfileObject = gson.fromJson(result, ApiProfileObject.class);
                            Profile profile = apiProfileObject.Profile;
                            mGlobalProfile = profile;
                            mGlobalUser = apiProfileObject.User;
                            // The stored token and user id are kept, while the avatar and username
                            // come from the fresh response. This replaces the saved current user
                            // and profile before the header is bound.
                            AuthUser authUser = new AuthUser(UserConfig.getClientToken(), UserConfig.getClientUserId(), mGlobalUser.UserAvatar, mGlobalUser.Username);
                            UserConfig.setCurrentUser(authUser);
                            UserConfig.setCurrentProfile(mGlobalProfile);
                            UserConfig.saveConfig(false);
                            // If the fragment is detached, the data is still saved to UserConfig
                            // but the header keeps its old contents.
                            if(isAttached) {
                                setProfileView(mGlobalProfile, mGlobalUser);
                            }
                            // The recycler is shown before initData so that its Loading
                            // placeholder is visible while posts are fetched.
                            mRecyclerView.showRecycler();
                            initData();
                        }
                    }
                });
            }
        });

    }

    private void setProfileView(Profile profile, User user) {
        // Username gets an "@" prefix. Score is followed by a fixed label, and the join date is
        // placed into a fixed text template.
        mUsername.setText("@" + user.Username);
        mProfileScore.setText(profile.Score + " " + "امتیاز");
        memberShipDate.setText(String.format("عضویت: %s", profile.JoinDate));
        if (user.isOfficial) {
            mOfficialImage.setVisibility(View.VISIBLE);
        }


        BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        // Emoji are stripped before detecting direction, so that only the letters decide whether
        // the biography is aligned right (RTL) or left.
        boolean isRtl = bidiFormatter.isRtl(Utilities.EmojiEreaser(profile.Biography));
        if (isRtl) {
            mBiography.setGravity(Gravity.RIGHT);
        } else {
            mBiography.setGravity(Gravity.LEFT);
        }
        // A non-empty name becomes the first line of the biography text, with the biography itself
        // on the following line.
        if (!profile.GetName().equals("")) {
            mBiography.setText(profile.Name + "\n" + profile.Biography);

        } else {
            mBiography.setText(profile.Biography);
        }
        mBiography.setClickable(true);
        mCreditCount.setText(String.valueOf(profile.Credit));
        Log.e("**-cnt_followers", "" + profile.FollowersCount);
        Log.e("**-cnt_following", String.valueOf(profile.FollowingCount));
        mFollowersCount.setText(String.valueOf(profile.FollowersCount));
        mFollowingCount.setText(String.valueOf(profile.FollowingCount));
        mPostCount.setText(String.valueOf(profile.PostCount));
        // The first-run help bubble on the settings button can't be dismissed by tapping outside
        // it. Only a tap on the target sets profileSettingHelp and saves it, so it reappears on
        // each bind until then.
        if (!UserConfig.profileSettingHelp && getActivity() != null) {
            TapTargetView.showFor(getActivity(),
                    TapTarget.forView(mSettingBtn, getString(R.string.profile_setting_help_title),
                            getString(R.string.profile_setting_help_msg))
                            .outerCircleColor(R.color.colorPrimaryDark)
                            .targetCircleColor(R.color.windowBackground)
                            .dimColor(R.color.windowBackground)
                            .textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
                            .titleTextSize(18)
                            .drawShadow(false)
                            .cancelable(false)
                            .descriptionTextSize(14),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            UserConfig.profileSettingHelp=true;
                            UserConfig.saveConfig(false);

                        }
                    }
            );

        }

        // Pulse the settings button while the user still has the default avatar
        if (user.UserAvatar.equals("https://photos01.app.example/media/assets/img/default_avatar1.jpg")) {
            // Scales the settings button toward 0.85 and back. setupStartValues records the
            // current scale as the start value.
            final PropertyValuesHolder pvhX =
                    PropertyValuesHolder.ofFloat("scaleX", .85f);
            final PropertyValuesHolder pvhY =
                    PropertyValuesHolder.ofFloat("scaleY", .85f);
            final ObjectAnimator anim =
                    ObjectAnimator.ofPropertyValuesHolder(mSettingBtn, pvhX, pvhY);

            anim.setDuration(400);
            // With repeat count 5 in REVERSE mode the animation runs 6 times (shrink, grow,
            // shrink, grow, shrink, grow) at 400 ms each, 2.4 s in total, and ends back at full
            // size.
            anim.setRepeatCount(5);
            anim.setRepeatMode(ObjectAnimator.REVERSE);

            anim.setupStartValues();
            anim.start();
        }


        RequestBuilder<Bitmap> bitmapRequest = Glide.with(mContext).asBitmap().load(user.UserAvatar);
        bitmapRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        bitmapRequest.placeholder(R.mipmap.dr_user_avatar_large);
        // FitCenter runs first, then the circle crop. The RESOURCE disk cache stores this
        // transformed bitmap, so later loads can skip decoding and cropping again.
        bitmapRequest.transform(new FitCenter(), new CropCircleTransformation(getActivity()));
        bitmapRequest.into(mProfileAvatar);

        RequestBuilder<Drawable> coverRequest = Glide.with(mContext).load(profile.Cover);
        coverRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        coverRequest.into(mProfileCover);
        // The tabs become clickable only now. The credit listener reads mGlobalProfile.Credit,
        // which getProfile assigns before calling this method.
        mFollowingTab.setClickable(true);
        mFollowingTab.setOnClickListener(goToFollowingList);
        mFollowerTab.setClickable(true);
        mFollowerTab.setOnClickListener(goToFollowersList);
        mCreditTab.setClickable(true);
        mCreditTab.setOnClickListener(goToCreditList);

        // Settings opens the ProfileSetting screen. Changes made there can come back through the
        // UpdateProfileEvent handler.
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProfileSetting.class);
                startActivity(intent);

            }
        });

    }

    private void initData() {
        // As in getProfile, guests are shown the sign-in view, and setting the flag stops later
        // data loads.
        if (!isLoggedIn()) {
            this.firstDataLoaded = true;
            setGuestView(mRecyclerView);
            return;
        }
        if (this.firstDataLoaded) {
            return;
        }

        if (!this.firstDataLoaded) {
            // While the first page loads, paging is off. The grid becomes a single full-width list
            // so that the Loading item fills the row instead of one column, and the footer is
            // paused.
            hasNext = false;
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mStreamPostsList = new ArrayList<>();
            Loading loading = new Loading();
            mStreamPostsList.add(loading);
            mAdapter.addAll(mStreamPostsList);
            mAdapter.pauseMore();


        }


        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The user id appears in the path and the session token in the query string of the
                // request for the user's own posts.
                String final_url = "https://gateway.app.example/v7/post/user/" + UserConfig.getClientUserId() + "/?token="
                        + UserConfig.getClientToken();
                NetworkRequestsManager networkRequestsManager = NetworkRequestsManager.getInstance();
                networkRequestsManager.getStreamData(final_url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        Log.e("response", result);
                        // Ends the pull-to-refresh spinner that onRefresh started, whether the
                        // request failed or succeeded.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }
                        if (hasError) {
                            // On error the list is replaced by a single full-width Empty item that
                            // carries the server message. firstDataLoaded stays false, so the next
                            // initData call retries.
                            hasNext = false;
                            mStreamPostsList.clear();
                            mAdapter.clear();
                            mRecyclerView.removeItemDecoration(itemDecoration);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mStreamPostsList = new ArrayList<>();
                            Empty empty = new Empty(R.mipmap.ic_error_view, R.string.error_general_title, result);
                            mStreamPostsList.add(empty);
                            mAdapter.addAll(mStreamPostsList);
                            return;
                        }
                        // An empty response body sets the flag but changes nothing else, so the
                        // Loading placeholder stays in the list.
                        firstDataLoaded = true;
                        if (!result.isEmpty()) {
                            ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                            NextURL = apiPostsObject.Meta.NextPage;
                            // A non-empty NextPage turns paging back on. For example, an empty
                            // NextPage leaves hasNext false and the footer pauses on its first
                            // show.
                            if (NextURL.isEmpty()) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            // Zero posts: the placeholder item is removed and replaced by a
                            // full-width "no posts" Empty item, and paging stays off.
                            if (apiPostsObject.objects.size() == 0) {
                                hasNext = false;

                                mRecyclerView.removeItemDecoration(itemDecoration);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                mStreamPostsList.clear();
                                mAdapter.remove(0);
                                Empty empty = new Empty(R.mipmap.ic_not_found, R.string.profile_empty_post_title, R.string.profile_empty_post_note);
                                mStreamPostsList.add(empty);
                                mAdapter.addAll(mStreamPostsList);

                                return;
                            }
                            // Real posts go back to the two-column grid with its spacing
                            // decoration. The decoration was removed when the placeholder was
                            // added, so it is added back only once here.
                            mRecyclerView.addItemDecoration(itemDecoration);
                            mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
                            if (mStreamPostsList != null) {
                                mStreamPostsList.clear();
                            }

                            mStreamPostsList = new ArrayList<>();

                            // Only posts with a known image height are shown
                            for (Post item : apiPostsObject.objects) {
                                int height = item.Image.ImageLow.Height;
                                int width = item.Image.ImageLow.Width;

                                if (height > 0) {
                                    // The ratio is height over width, for example 300/200 = 1.5.
                                    // It is computed in float, so a zero width gives Infinity
                                    // instead of throwing.
                                    float ratio = (float) height / (float) width;
                                    item.Image.ImageLow.setRatio(ratio);
                                    mStreamPostsList.add(item);
                                }
                            }
                            // Clears the Loading placeholder out of the adapter before the posts
                            // are added, so the placeholder does not stay above them.
                            if (mAdapter != null && mAdapter.getCount() > 0) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(mStreamPostsList);

                        }
                    }
                });
            }
        });

    }

    private void moreData() {
        Log.i("tag", "more data");
        final List mMoreList;
        // A new list for each call holds only this page's posts, so the adapter receives just the
        // new items and not the whole list again.
        mMoreList = new ArrayList<>();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String pageUrl = NextURL;
                if (NextURL != null && !NextURL.isEmpty()) {
                    // A current timestamp is appended as a hash parameter so each page request has
                    // a distinct URL. It goes into this request's URL only; the next response
                    // replaces NextURL.
                    pageUrl = NextURL + "&hash=" + System.currentTimeMillis();
                }
                NetworkRequestsManager networkRequestsManager = NetworkRequestsManager.getInstance();
                networkRequestsManager.getStreamData(pageUrl, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String result, boolean hasError) {
                        // A failed page pauses the footer. hasNext and NextURL keep their old
                        // values, so a later show of the footer retries the same page.
                        if (hasError) {
                            mAdapter.pauseMore();
                            return;
                        }
                        if (!result.isEmpty()) {
                            ApiPostsObject apiPostsObject = gson.fromJson(result, ApiPostsObject.class);
                            NextURL = apiPostsObject.Meta.NextPage;
                            // Null-safe, unlike the first-page check, so a missing NextPage also
                            // ends paging.
                            hasNext = NextURL != null && !NextURL.isEmpty();
                            // An empty page pauses paging even if a NextPage was returned.
                            if (apiPostsObject.objects.isEmpty()) {
                                mAdapter.pauseMore();
                                return;
                            } else {

                                for (Post item : apiPostsObject.objects) {
                                    int height = item.Image.ImageLow.Height;
                                    int width = item.Image.ImageLow.Width;

                                    if (height > 0) {
                                        float ratio = (float) height / (float) width;
                                        item.Image.ImageLow.setRatio(ratio);
                                        mMoreList.add(item);
                                    }
                                }
                                mStreamPostsList.addAll(mMoreList);
                                mAdapter.addAll(mMoreList);
                                // After the last page has been appended, the footer is paused so
                                // it stops calling onMoreShow.
                                if (!hasNext) {
                                    mAdapter.pauseMore();
                                }

                            }
                        } else {
                            mAdapter.pauseMore();
                        }
                    }
                });
            }
        });

    }

    private void setGuestView(MobyRecyclerView recyclerView) {
        // Fills the recycler's shared empty view. The error view is a separate view, so the two
        // never overwrite each other's texts.
        View view = recyclerView.getEmptyView();
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.empty_image_view);
        TextView emptyTextTitle = (TextView) view.findViewById(R.id.empty_text_title);
        TextView emptyTextNote = (TextView) view.findViewById(R.id.empty_text_note);
        Button emptyButton = (Button) view.findViewById(R.id.empty_button);
        emptyTextTitle.setTypeface(mNormalTypeface);
        emptyTextNote.setTypeface(mLightTypeface);
        emptyButton.setTypeface(mNormalTypeface);
        emptyImageView.setBackgroundResource(R.mipmap.ic_unathurized);
        emptyTextTitle.setText(R.string.guest_user_empty_title);
        emptyTextNote.setText(R.string.guest_user_profile_note);
        emptyButton.setText(getString(R.string.signIn));
        emptyButton.setVisibility(View.VISIBLE);
        // The sign-in button opens AuthenticateActivity. Nothing here reloads this screen after
        // that activity returns.
        emptyButton.setOnClickListener(v -> {
            startActivity(new Intent(mContext, AuthenticateActivity.class));
        });


        recyclerView.showEmpty();

    }

    private void setErrorView(MobyRecyclerView recyclerView, String result) {
        View view = recyclerView.getErrorView();
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.error_image_view);
        TextView emptyTextTitle = (TextView) view.findViewById(R.id.error_text_title);
        TextView emptyTextNote = (TextView) view.findViewById(R.id.error_text_note);
        emptyTextTitle.setTypeface(mNormalTypeface);
        emptyTextNote.setTypeface(mLightTypeface);
        emptyImageView.setBackgroundResource(R.mipmap.ic_error_view);
        emptyTextTitle.setText(R.string.error_general_title);
        // An empty message falls back to the generic note. Otherwise the server's text is shown as
        // is.
        if (result.isEmpty())
            emptyTextNote.setText(R.string.error_general_note);
        else
            emptyTextNote.setText(result);

        recyclerView.showError();
    }

    @Override
    public void onRefresh() {
        // Both flags are cleared so that getProfile and then initData make fresh requests instead
        // of returning early.
        firstDataLoaded = false;
        firstProfileLoaded = false;
        if (mRecyclerView != null) {
            // A non-null list means initData has run before. Clearing it and the adapter empties
            // the old posts before the reload.
            if (mStreamPostsList != null) {
                mStreamPostsList.clear();
                mAdapter.clear();
                mRecyclerView.showRecycler();
            }
            // Waits 1000 ms and then calls getProfile, which calls initData on success. The
            // refreshing spinner is turned off once initData gets its response.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProfile();
                }
            }, 1000);
        }

    }

    @Override
    public void showMenu(Post post, int item_position, boolean canShowItem) {
        // Owner ids are compared as strings, because the client user id is stored as a String.
        boolean byUser = String.valueOf(post.Owner.UserId).equals(UserConfig.getClientUserId());
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        CharSequence[] items;
        int[] itemIcon;
        // Signed-in users get one of four menus, chosen by owner and video type. For example, the
        // user's own video post uses user_items_include_video. Guests always get the general items
        // set.
        if (isLoggedIn()) {
            if (post.contentType == ContentType.VIDEO) {
                if (byUser) {
                    items = Constants.user_items_include_video;
                    itemIcon = Constants.user_itemIcons_include_video;
                } else {
                    items = Constants.items_include_video;
                    itemIcon = Constants.itemIcons_include_video;
                }
            } else {
                if (byUser) {
                    items = Constants.user_items;
                    itemIcon = Constants.user_itemIcons;
                } else {
                    items = Constants.items;
                    itemIcon = Constants.itemIcons;
                }
            }

        } else {
            items = Constants.items;
            itemIcon = Constants.itemIcons;
        }
        builder.setItems(items, itemIcon,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final boolean fCanShowItem = canShowItem;
                        final boolean fByUser = byUser;
                        // The tapped index is handed to menuAction together with this screen's
                        // list, adapter and recycler, so an action can change the list in place.
                        menuAction(which, fByUser, post, mStreamPostsList, mAdapter, mRecyclerView, fCanShowItem);
                    }
                });

        showDialog(builder.create());
    }

    @Override
    public void showToast(String msg) {
        // The toast is skipped when the root view is gone. Otherwise it shows the message for 1300
        // ms.
        if (this.mRootView != null) {
            TopToast topToast = TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"), msg, 1300L);
            topToast.show();
        }
    }

    @Override
    public void didClickImage(Post mPost) {
        Intent intent = new Intent(getContext(), PostActivity.class);
        // The whole Post is sent as JSON in the "post_object" extra, the same key the comment
        // screen uses.
        intent.putExtra("post_object", gson.toJson(mPost));
        startActivity(intent);
    }


    @Override
    public void didClickPostOwner(User mUser) {
        // Every post here belongs to the current user, so tapping the owner only scrolls back to
        // the top.
        refresh();
    }

    @Override
    public void didClickComment(Post post) {
        String post_object = gson.toJson(post);
        Intent intent = new Intent(getContext(), CommentActivity.class);
        intent.putExtra("post_object", post_object);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again, because EventBus throws on a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static listener together with the view, so that the adapter's target does not
        // outlive it.
        mListener = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * A null profile means only the biography changed. Its text, alignment and clickability are
     * updated. Otherwise the whole header is rebound while attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileUpdate(UpdateProfileEvent profileUpdate) {
        if (profileUpdate.profile == null) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            boolean isRtl = bidiFormatter.isRtl(Utilities.EmojiEreaser(profileUpdate.profileBio));
            if (isRtl) {
                mBiography.setGravity(Gravity.RIGHT);
            } else {
                mBiography.setGravity(Gravity.LEFT);
            }
            if (profileUpdate.profileName != null && !profileUpdate.profileName.equals("")) {
                mBiography.setText(profileUpdate.profileName + "\n" + profileUpdate.profileBio);
            } else {
                mBiography.setText(profileUpdate.profileBio);
            }
            mBiography.setClickable(true);
        } else if(isAttached) {
            setProfileView(profileUpdate.profile, profileUpdate.user);
        }


    }

    private View.OnClickListener showAccounts = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Loads the stored accounts and removes every one whose username matches the current
            // user, so only the other accounts are offered.
            final AccountList accountList = AndroidUtilities.getAccountList();
            Iterator<Account> iterator = accountList.iterator();
            while (iterator.hasNext())
                if (iterator.next().getUserName().equals(UserConfig.getClientUsername()))
                    iterator.remove();

            BottomSheet.Builder builder = new BottomSheet.Builder(mContext);
            View test = LayoutInflater.from(mContext).inflate(R.layout.switch_account_list, null);
            final List<String> userNames = new ArrayList<>();
            for (int i = 0; i < accountList.size(); i++) {
                userNames.add(accountList.get(i).getUserName());
            }
            // The last entry opens the add-account screen
            userNames.add(getString(R.string.add_account));
            SwitchAccountAdapter switchAccountAdapter = new SwitchAccountAdapter(userNames);
            switchAccountAdapter.setSwitchAccountListenet(new SwitchAccountAdapter.SwitchAccountListenet() {
                @Override
                public void onAccountSelect(int position) {
                    // The last row is always the add-account entry. For example, with 2 other
                    // accounts the rows are 0, 1 and 2, and 2 opens AddAccountActivity.
                    if (position == userNames.size() - 1) {
                        startActivity(new Intent(getActivity(), AddAccountActivity.class));
                    } else {
                        final Account account = accountList.get(position);
                        AndroidUtilities.runOnUIThread(() ->
                                NetworkRequestsManager.getInstance()
                                        .switchAccount(account.getUserId(), account.getToken(), new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String t, boolean hasError) {
                                                // Switch errors are shown in this screen's error
                                                // view. Nothing is saved in that case, so the
                                                // current account stays signed in.
                                                if (hasError) {
                                                    setErrorView(mRecyclerView, t);
                                                } else {
                                                    Log.e("response-profile-**", t);

                                                    ApiProfileObject apiProfileObject = gson.fromJson(t, ApiProfileObject.class);
                                                    Profile profile = apiProfileObject.Profile;
                                                    mGlobalProfile = profile;
                                                    mGlobalUser = apiProfileObject.User;
                                                    AuthUser authUser = new AuthUser(account.getToken(), account.getUserId(), mGlobalUser.UserAvatar, mGlobalUser.Username);
                                                    // The old config is cleared before the new user and
                                                    // profile are written, so the earlier account's
                                                    // saved settings are not carried over. The new
                                                    // session is saved with true.
                                                    UserConfig.clearConfig();
                                                    UserConfig.setCurrentUser(authUser);
                                                    UserConfig.setCurrentProfile(mGlobalProfile);
                                                    UserConfig.saveConfig(true);
                                                    if (getActivity() != null) {
                                                        // Closes every activity in the task and starts
                                                        // MainActivity again, so all screens reload under
                                                        // the new account.
                                                        getActivity().finishAffinity();
                                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                                    }

                                                }
                                            }
                                        })
                        );
                    }
                }

                @Override
                public void onButtonSelect(int position) {
                    if (position == userNames.size() - 1) {
                        startActivity(new Intent(getActivity(), AddAccountActivity.class));
                    } else {
                        // Removing an account asks for confirmation first, with the username
                        // placed into the prompt.
                        new AlertDialog.Builder(getContext()).setMessage(String.format(getString(R.string.sure_to_remove_account_from_list), userNames.get(position)))
                                .setNegativeButton(R.string.no, null)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Every saved entry with that username is removed and the
                                        // list is saved again, so the account is gone after a
                                        // restart.
                                        AccountList storedAccounts = AndroidUtilities.getAccountList();
                                        Iterator<Account> iterator = storedAccounts.iterator();
                                        while (iterator.hasNext())
                                            if (iterator.next().getUserName().equals(userNames.get(position)))
                                                iterator.remove();
                                        AndroidUtilities.saveAccountList(storedAccounts);
                                        // The same entry is also removed from the list shown here,
                                        // so its positions keep matching userNames for later
                                        // onAccountSelect taps.
                                        Iterator<Account> shown = accountList.iterator();
                                        while (shown.hasNext())
                                            if (shown.next().getUserName().equals(userNames.get(position)))
                                                shown.remove();
                                        // The name is removed last and the adapter is notified for
                                        // that one row only, so the rows below it shift up.
                                        userNames.remove(position);

                                        switchAccountAdapter.notifyItemRemoved(position);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            });
            RecyclerView textView = (RecyclerView) test.findViewById(R.id.account_list);
            textView.setLayoutManager(new LinearLayoutManager(mContext));
            textView.setAdapter(switchAccountAdapter);
            builder.setCustomView(test);
            builder.setUseFullWidth(true);
            builder.setApplyTopPadding(false);
            showDialog(builder.create());
        }
    };


    private View.OnClickListener goToFollowingList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent followingIntent = new Intent(getContext(), FollowingActivity.class);
            // The client user id is parsed as a long. Long.parseLong throws NumberFormatException
            // if the id is not numeric.
            followingIntent.putExtra("user_id", Long.parseLong(UserConfig.getClientUserId()));
            startActivity(followingIntent);
        }
    };
    private View.OnClickListener goToFollowersList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent followingIntent = new Intent(getContext(), FollowersActivity.class);
            followingIntent.putExtra("user_id", Long.parseLong(UserConfig.getClientUserId()));
            startActivity(followingIntent);
        }
    };

    private View.OnClickListener goToCreditList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads Credit from the profile that getProfile stored. setProfileView attaches this
            // listener only after that assignment.
            goToCreditList(mGlobalProfile.Credit);
        }
    };
}
