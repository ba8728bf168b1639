/*
 * Runs the challenge home screen: a profile header above a fragment container, inside a scroll
 * view with pull-to-refresh. onCreate builds the toolbar, binds the views, then configures
 * refresh, and every onResume puts a fresh main challenge fragment in the container and refills
 * the header from UserConfig and stored preferences. Header buttons swap the container for a web
 * page or profile-completion fragment and disable pull-to-refresh while it shows. Back and refresh
 * both look up the fragment tagged as main, to decide whether to restore it, reload it or close
 * the screen.
 */
package com.dralarix.challenge.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.glide.Logging.LoggingListener;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.FittedImageView;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.challenge.adapters.ChallengeListAdapter;
import com.dralarix.challenge.fragments.CompleteProfileFragment;
import com.dralarix.challenge.fragments.MainChallengeFragment;
import com.dralarix.challenge.fragments.WebViewFragment;

public class ChallengeListActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private Animation alertAnim;
    private Gson gson = new Gson();
    private TextView profileName, username, readHashTag, profileScore;
    private ImageButton policyBtn, helpBtn;
    private Button completeProfile;
    private FittedImageView profileCover;
    private ImageView profileAvatar;
    /**
     * Static, so every instance of this activity shares one value, and other classes can read it
     * without a reference to the activity.
     */
    public static String userId;
    private String mProfileUsername;
    private android.graphics.Typeface mLightTypeface,mNormalTypeface;

    /**
     * openWebFragment stores the setting type in the web fragment's arguments under this key.
     */
    public static final String WEB_VIEW_BUNDLE_KEY = "web_view_bundle";


    /**
     * Only showMainFragment attaches a fragment with this tag, so onBackPressed and onRefresh use
     * it to tell whether the main fragment or a secondary one is showing.
     */
    private static final String MAIN_FRAGMENT_TAG = "main_fragment_tag";
    private NestedScrollView scrollView;
    private Toolbar mToolbar;
    private ImageView mActivity_Icon;

    /**
     * Order matters: the toolbar and view lookups need the layout set first, and initialize
     * configures swipeRefreshLayout, which findViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_list);

        setupToolbar();
        findViews();
        initialize();
    }

    /**
     * context is set here and used afterwards by getProfile and the listeners, all of which run
     * after onCreate.
     */
    private void initialize() {
        context = this;

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.swipeStartColor)
                , ContextCompat.getColor(context, R.color.swipeSecondColor)
                , ContextCompat.getColor(context, R.color.swipeThirdColor)
                , ContextCompat.getColor(context, R.color.swipeEndColor));

        swipeRefreshLayout.setOnRefreshListener(this);

        // Loaded once and replayed on the profile-completion button each time
        // challengeListListener fires.
        alertAnim = AnimationUtils.loadAnimation(context, R.anim.alert_anim);

    }

    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Inflated with no parent, so its size comes from mParams when it is set as the action
        // bar's custom view.
        View mActivity_Image = getLayoutInflater().inflate(
                R.layout.view_main_toolbar, null);

        mActivity_Icon = (ImageView) mActivity_Image.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_logo);
        TextView mActivity_title = (TextView) mActivity_Image.findViewById(R.id.title);
        mActivity_title.setText(R.string.challenge_title);
        mActivity_title.setTypeface(AndroidUtilities
                .getTypeface("fonts/IRANSansMobile_Medium.ttf"));

        ActionBar mActionBar = getSupportActionBar();

        ActionBar.LayoutParams mParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The default home icon, logo and title are switched off so only the inflated
        // logo-and-title view shows.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mActivity_Image, mParams);

        // The navigation icon follows the same fragment logic as the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registering a listener makes the custom view clickable, so taps on the title area land
        // here and do nothing.
        mActivity_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void findViews() {
        // Read once when the screen is created.
        mProfileUsername = UserConfig.getClientUsername();
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");


        profileCover = (FittedImageView) findViewById(R.id.profile_cover);
        profileAvatar = (ImageView) findViewById(R.id.user_avatar);
        profileName = (TextView) findViewById(R.id.user_profile_name);
        profileName.setTypeface(mNormalTypeface);
        username = (TextView) findViewById(R.id.user_name);
        username.setTypeface(mLightTypeface);
        readHashTag = (TextView) findViewById(R.id.read_hash_tag);
        readHashTag.setTypeface(mLightTypeface);
        profileScore = (TextView) findViewById(R.id.top_score);
        profileScore.setTypeface(mLightTypeface);
        helpBtn = (ImageButton) findViewById(R.id.help_btn);
        policyBtn = (ImageButton) findViewById(R.id.policy_btn);
        completeProfile = (Button) findViewById(R.id.profile_button_complete);

        // All four header controls share this activity's onClick, which branches on the view id.
        policyBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        completeProfile.setOnClickListener(this);
        readHashTag.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
    }

    private void getProfile() {

        profileScore.setText(String.valueOf(MyPreferenceManager.getInstance(context).getCredit()));
        username.setText(String.format("@%s", UserConfig.getClientUsername()));
        profileName.setText(UserConfig.getProfileName());

        String avatar = UserConfig.getClientAvatar();

        // A null or empty avatar is never requested, so the view keeps whatever image the layout
        // gives it.
        if (avatar != null && !avatar.isEmpty()) {
            //glide w mask
            RequestBuilder<Bitmap> avatarRequestBuilder = Glide.with(getApplicationContext())
                    .asBitmap().load(UserConfig.getClientAvatar());
            // RESOURCE caches the decoded, transformed image on disk, so the circle crop is not
            // redone on the next load.
            avatarRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The placeholder shows while the load runs; FitCenter scales the image first, then
            // the circle crop masks it.
            avatarRequestBuilder.placeholder(R.mipmap.dr_user_avatar_large);
            avatarRequestBuilder.
                    transform(new FitCenter(),
                            new CropCircleTransformation(context));
            avatarRequestBuilder.into(profileAvatar);
        }

        // This local shadows the profileCover field, which is why the image target below is
        // written as this.profileCover.
        String profileCover = UserConfig.getProfileCover();
        if (profileCover != null && !profileCover.isEmpty()) {

            RequestBuilder<Drawable> builder = Glide.with(getApplicationContext())
                    .load(profileCover);
            builder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            builder.listener(new LoggingListener<>());
            builder.into(this.profileCover);
        }
    }

    /**
     * Policy and help open the web fragment with different setting types, the complete button
     * opens the profile form in the container, and the hashtag text starts a separate activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy_btn:
                openWebFragment(Constants.settingTypePrivacyPolicy);
                break;
            case R.id.help_btn:
                openWebFragment(Constants.settingTypeHelp);
                break;
            case R.id.profile_button_complete:
                showFragment(new CompleteProfileFragment());
                break;
            case R.id.read_hash_tag:
                Intent intent = new Intent(context, SuggestQuestionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The setting type goes into the fragment's arguments rather than a constructor.
     */
    private void openWebFragment(String type) {

        Fragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_BUNDLE_KEY, type);
        fragment.setArguments(bundle);

        showFragment(fragment);
    }

    /**
     * Reacts to a challenge pick by scrolling the page to the top, so the profile-completion
     * button is in view, then shows a toast and shakes that button with alertAnim.
     */
    private ChallengeListAdapter.ChallengeListListener challengeListListener =
            new ChallengeListAdapter.ChallengeListListener() {
        @Override
        public void onChallengeSelected() {
            scrollView.smoothScrollTo(0, 0);
            Toast.makeText(context, getString(R.string.complete_profile), Toast.LENGTH_SHORT).show();
            completeProfile.startAnimation(alertAnim);
        }
    };

    /**
     * Pull-to-refresh is switched off while a secondary fragment fills the container; only
     * showMainFragment turns it back on. The transaction goes on the back stack without a name.
     */
    private void showFragment(Fragment fragment) {
        swipeRefreshLayout.setEnabled(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.profile_fragment_container, fragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }

    /**
     * Each call replaces the container with a new MainChallengeFragment, so its content reloads,
     * and the transaction is not added to the back stack.
     */
    private void showMainFragment() {

        swipeRefreshLayout.setEnabled(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.profile_fragment_container,
                new MainChallengeFragment(), MAIN_FRAGMENT_TAG);

        transaction.commit();
    }

    /**
     * super is never called, so back never pops the fragment back stack. If the main fragment is
     * missing or hidden, it is put back; only when it is already visible does back close the
     * activity.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(MAIN_FRAGMENT_TAG);
        if (fragment == null || !fragment.isVisible())
            showMainFragment();
        else
            finish();
    }

    /**
     * A pull while a secondary fragment shows does nothing; while the main fragment is visible it
     * is replaced with a fresh instance. This class stops the spinner only through
     * hideSwipeRefresh.
     */
    @Override
    public void onRefresh() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(MAIN_FRAGMENT_TAG);
        if (fragment != null && fragment.isVisible())
            showMainFragment();
    }

    /**
     * Public so other classes holding this activity can stop the refresh spinner.
     */
    public void hideSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Public counterpart of hideSwipeRefresh that starts the spinner.
     */
    public void showSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Runs on first start and on every return, including from SuggestQuestionActivity, so the main
     * fragment and header are rebuilt each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showMainFragment();
        getProfile();
    }
}
