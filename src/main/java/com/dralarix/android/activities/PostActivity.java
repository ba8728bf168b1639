/*
 * Displays one post in a PostFragment and routes incoming view links. An in-app start with no
 * action reads the post text from the "post_object" extra and shows it at once. An ACTION_VIEW
 * start reads the link's path segments and then does one of four things: fetches a post by numeric
 * id and shows the result or the error, hands off to HashTagActivity or ProfileActivity, or
 * restarts LaunchActivity and finishes. The fragment reports its list through setRecyclerView,
 * which goToTop uses when the toolbar is tapped, and cameFromApp decides where Back leads.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.eventbus.DeletePostEvent;
import com.dralarix.android.fragments.PostFragment;
import com.dralarix.android.interfaces.ChangeFragment;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.networks.SpecificNetworkListener;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostActivity extends BaseActivity implements ChangeFragment {

    /**
     * PostFragment most recently added here or passed to replaceFragment; it is assigned only when
     * savedInstanceState is null, so after recreation it stays null until replaceFragment sets it.
     */
    PostFragment mFragment;
    private Toolbar mToolbar;
    /**
     * Logo view created in setupToolbar; showFirstRunHelp anchors its tap target on it, so
     * setupToolbar has to run before that delayed call.
     */
    private ImageView mActivity_Icon;
    /**
     * Supplied by the fragment through setRecyclerView; while it is null, goToTop does nothing.
     */
    MobyRecyclerView mRecyclerView;

    /**
     * Stays true for in-app starts and becomes false for any ACTION_VIEW start; onBackPressed
     * reads it and it is forwarded to ProfileActivity.
     */
    private boolean cameFromApp = true;

    /**
     * Reports a screen view on every resume, including returns from other screens, not only on the
     * first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Post));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Without an intent nothing can be shown, so LaunchActivity takes over; the return skips
        // all layout and toolbar work on the finishing activity.
        if (intent == null) {
            Intent dummyIntent = new Intent(this, LaunchActivity.class);
            startActivity(dummyIntent);
            finish();
            return;
        }
        // A null action marks an in-app start that carries the post itself in the extras.
        if (intent.getAction() == null) {
            setContentView(R.layout.activity_fragment_container);
            //set analytic
            Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
            // The analytics parser is installed only when the current default handler is an
            // ExceptionReporter; any other handler is left as it is.
            if (def instanceof ExceptionReporter) {
                ExceptionReporter reporter = (ExceptionReporter)def;
                reporter.setExceptionParser(new AnalyticsExceptionParser());
            }

            final Bundle b = intent.getExtras();

            String post = b.getString("post_object");

            // Only a fresh start adds the fragment; after recreation the fragment manager restores
            // the one it already holds, and adding again would stack a second copy in the
            // container.
            if (savedInstanceState == null) {
                mFragment = PostFragment.newInstance(post, false, 0);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The fragment's own key is used as its tag.
                ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved, at the cost of the change being lost if the state is restored.
                ft.commitAllowingStateLoss();
            }
            setupToolbar();
            // The help overlay is posted to run 100 ms later, after onCreate has returned and
            // setupToolbar has created the icon it points at.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showFirstRunHelp();
                }
            }, 100);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Every link entry is marked here, before routing, so every later branch and
            // onBackPressed see false.
            cameFromApp = false;
            Uri data = intent.getData();
            // A VIEW intent with no URI opens LaunchActivity; NEW_TASK together with CLEAR_TASK
            // starts it in a fresh task and clears the task this activity ran in.
            if (data == null) {
                Intent launchIntent = new Intent(this, LaunchActivity.class);
                launchIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(launchIntent);
                finish();
            } else {
                // Routing by segment count: two or more go by the first segment ("pin", "hashtag"
                // or anything else), exactly one is a post id with a "∞" prefix, a user with "@",
                // or a bare user name, and zero goes to LaunchActivity.
                List<String> paths = data.getPathSegments();
                if (paths.size() > 1) {
                    if (paths.get(0).equals("pin")) {
                        setContentView(R.layout.activity_fragment_container);
                        //set analytic
                        Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
                        if (def instanceof ExceptionReporter) {
                            ExceptionReporter reporter = (ExceptionReporter)def;
                            reporter.setExceptionParser(new AnalyticsExceptionParser());
                        }

                        // Every non-digit is removed from the second segment, so "12a3" becomes
                        // "123"; a segment with no digits leaves an empty string, which
                        // Long.parseLong rejects, sending control to the catch below.
                        String tmpPostId = paths.get(1).replaceAll("[^\\d]", "");
                        try {
                            final long postIdLong = Long.parseLong(tmpPostId);

                            // The fetch runs only on a fresh start; after recreation the restored
                            // fragment is shown instead of fetching again.
                            if (savedInstanceState == null) AndroidUtilities.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener receives the raw result string, an error flag
                                    // and a code, and the branches below pass all three to
                                    // PostFragment.newInstance.
                                    NetworkRequestsManager.getInstance().getPostById(postIdLong, new SpecificNetworkListener<String>() {
                                        @Override
                                        public void getResult(String result, boolean isError, int code) {
                                            if (isError) {
                                                // The result can arrive after the activity has begun
                                                // finishing, and then no fragment is added.
                                                // isError and code are handed to the fragment
                                                // unchanged.
                                                if (!isFinishing()) {
                                                    mFragment = PostFragment.newInstance(result, true, code);
                                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                    ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                                                    ft.commitAllowingStateLoss();
                                                }
                                            } else {
                                                if (!isFinishing()) {
                                                    mFragment = PostFragment.newInstance(result, false, code);
                                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                    ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                                                    ft.commitAllowingStateLoss();
                                                }
                                            }

                                        }
                                    });
                                }
                            });


                        } catch (Exception e) {
                            // Reached when the digits do not fit a long, for example an empty
                            // string or a value above Long.MAX_VALUE; the current task is cleared
                            // and LaunchActivity started.
                            Intent launchIntent = new Intent(this, LaunchActivity.class);
                            launchIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(launchIntent);
                            finish();
                        }


                        setupToolbar();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                showFirstRunHelp();
                            }
                        }, 100);
                    } else if (paths.get(0).equals("hashtag")) {
                        // The second segment goes to HashTagActivity as the hashtag text;
                        // getPathSegments has already percent-decoded it, and this activity
                        // finishes right after.
                        String title = paths.get(1);
                        Intent intent1 = new Intent(DralarixApp.applicationContext,HashTagActivity.class);
                        intent1.putExtra("hash_tag_content",title);
                        intent1.putExtra("came_from_out_key",true);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        finish();
                    } else {
                        // Any first segment other than "pin" or "hashtag" is unknown and leads to
                        // LaunchActivity in a cleared task.
                        Intent launchIntent = new Intent(this, LaunchActivity.class);
                        launchIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(launchIntent);
                        finish();
                    }
                } else if (paths.size() == 1) {
                    // A single segment is either a post id or a user name, told apart by its first
                    // character.
                    String userOrPId = paths.get(0);
                    if (userOrPId.startsWith("∞")) {
                        setContentView(R.layout.activity_fragment_container);
                        //set analytic
                        Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
                        if (def instanceof ExceptionReporter) {
                            ExceptionReporter reporter = (ExceptionReporter)def;
                            reporter.setExceptionParser(new AnalyticsExceptionParser());
                        }

                        // substring(1) drops only the one-character "∞" prefix and, unlike the
                        // "pin" route, does not strip non-digits; "∞12x" therefore fails to parse
                        // and reaches the outer catch, which finishes without opening
                        // LaunchActivity.
                        String tmpPostId = userOrPId.substring(1);
                        try {
                            final long postIdLong = Long.parseLong(tmpPostId);
                            // The inner catch restarts LaunchActivity for failures while
                            // scheduling the fetch; number-format failures are thrown before this
                            // try and land in the outer catch.
                            try {

                                if (savedInstanceState == null) AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NetworkRequestsManager.getInstance().getPostById(postIdLong, new SpecificNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError, int code) {
                                                // Same handling as the pin route: isError and code
                                                // go to the fragment.
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (isError) {
                                                    mFragment = PostFragment.newInstance(result, true, code);
                                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                    ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                                                    ft.commitAllowingStateLoss();
                                                } else {
                                                    mFragment = PostFragment.newInstance(result, false, code);

                                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                    ft.add(R.id.fragment_container, mFragment, mFragment.getKey());
                                                    ft.commitAllowingStateLoss();
                                                }

                                            }
                                        });
                                    }
                                });


                            } catch (Exception e) {
                                Intent launchIntent = new Intent(this, LaunchActivity.class);
                                launchIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(launchIntent);
                                finish();
                            }


                            setupToolbar();
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    showFirstRunHelp();
                                }
                            }, 100);
                        } catch (Exception e) {
                            // Parse failures on the "∞" route only log and finish, leaving no
                            // screen from this activity.
                            e.printStackTrace();
                            finish();
                        }
                    } else if(userOrPId.startsWith("@")) {
                        // The "@" is removed and the rest is URL-encoded as UTF-8 before being
                        // passed as "username"; for example "@a b" becomes "a+b", since URLEncoder
                        // turns a space into "+".
                        String userUrl = userOrPId.substring(1);
                        try {
                            // UTF-8 is a charset every Java platform must support, so this catch
                            // is not expected to run; if it did, userUrl would keep the unencoded
                            // text.
                            userUrl = URLEncoder.encode(userUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                        Intent intent1 = new Intent(this, ProfileActivity.class);
                        intent1.putExtra("username", userUrl);
                        // cameFromApp is always false on this path, so the profile screen's Back
                        // leads to LaunchActivity.
                        intent1.putExtra(ProfileActivity.CameFromApp, cameFromApp);
                        intent1.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                        finish();
                    } else {
                        // A segment with no known prefix is taken whole as a user name and encoded
                        // the same way as the "@" form.
                        String userUrl = userOrPId;
                        try {
                            userUrl = URLEncoder.encode(userUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                        Intent intent1 = new Intent(this, ProfileActivity.class);
                        intent1.putExtra("username", userUrl);
                        intent1.putExtra(ProfileActivity.CameFromApp, cameFromApp);
                        intent1.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                        finish();
                    }
                } else {
                    // A URI with no path segments has nothing to route, so LaunchActivity starts
                    // in a cleared task.
                    Intent launchIntent = new Intent(this, LaunchActivity.class);
                    launchIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(launchIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Replaces the container's fragment with a fade in both directions and records it on the back
     * stack under title. mFragment is updated only for PostFragment instances, and that assignment
     * happens before the finishing check, so it changes even when no transaction runs.
     */
    @Override
    public void replaceFragment(Fragment f, String title) {

        if (f instanceof PostFragment) mFragment = (PostFragment) f;

        if (isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.transition_fade_in, R.anim.transition_fade_out,
                R.anim.transition_fade_in, R.anim.transition_fade_out);
        ft.replace(R.id.fragment_container, f);
        ft.addToBackStack(title);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setRecyclerView(MobyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Replaces the action bar's title and logo with an inflated custom view that holds the post
     * icon and the fixed post title in a light font. Tapping the custom view scrolls the list to
     * the top, and the navigation button goes through onBackPressed. The layout must already be
     * set, because R.id.toolbar is looked up in it.
     */
    private void setupToolbar() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the MATCH_PARENT size is applied later through setCustomView.
        View customView = inflater.inflate(R.layout.view_main_toolbar,
                null);

        mActivity_Icon = (ImageView)customView.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_photo);

        TextView mTitleTextView = (TextView)customView.findViewById(R.id.title);

        mTitleTextView.setText(R.string.post_title);
        Typeface typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mTitleTextView.setTypeface(typeface);

        ActionBar actionBar = getSupportActionBar();

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Home, logo and the default title are all hidden, so only the custom view shows in the
        // bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView, params);

        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTop();
            }
        });
    }

    /**
     * Lists of more than 50 items jump straight to the top, and shorter ones scroll there
     * smoothly; for example 51 items jump and 50 animate.
     */
    private void goToTop() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getRecyclerView().getAdapter().getItemCount() > 50)
                mRecyclerView.scrollToPosition(0);
            else mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Shows the help overlay only while UserConfig.userListActivityHelp is false; ProfileActivity
     * reads and sets the same flag, so once it is seen on either screen it is hidden on both.
     */
    private void showFirstRunHelp() {

        if (UserConfig.userListActivityHelp) return;
        TapTarget tapTarget = TapTarget.forView(mActivity_Icon, getString(R.string.user_list_help_title), getString(R.string.user_list_help_note));
        tapTarget.outerCircleColor(R.color.colorPrimaryDark);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.tintTarget(false);
        Typeface typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        tapTarget.textTypeface(typeface);
        tapTarget.titleTextSize(18);
        tapTarget.drawShadow(false);
        tapTarget.descriptionTextSize(14);


        // Each of the four outcomes (target tap, outer tap, cancel and dismiss) sets the flag and
        // saves the config, so however the overlay closes it does not return.
        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);

                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onOuterCircleClick(TapTargetView view) {
                super.onOuterCircleClick(view);

                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onTargetCancel(TapTargetView view) {
                super.onTargetCancel(view);

                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }

            @Override
            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                super.onTargetDismissed(view, userInitiated);

                UserConfig.userListActivityHelp = true;
                UserConfig.saveConfig(false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Link entries always leave for LaunchActivity, started without task flags. In-app entries pop
     * one entry from the manager returned by getFragmentManager if it has any, and otherwise fall
     * back to the default Back.
     */
    @Override
    public void onBackPressed() {
        if (!cameFromApp) {
            Intent launchIntent = new Intent(this, LaunchActivity.class);
            startActivity(launchIntent);
            finish();
        } else {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onStart and
     * onStop; the screen closes only when the event's delete flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePostEvent deletePostEvent) {
        if(deletePostEvent.delete){
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so events posted while the
        // activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event is handled after the stop has begun.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
