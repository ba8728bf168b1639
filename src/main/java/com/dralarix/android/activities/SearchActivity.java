/*
 * Runs a tabbed search screen. A toolbar text field takes the query on Enter, or a history entry
 * supplies it. The query is URL-encoded, saved under "Search_Keyword" and broadcast inside the
 * app's own package for the pager's fragments to pick up. Focusing the empty field lays up to four
 * recent queries over a dimmed backdrop, and a search, losing focus, a tap on the dim area or the
 * navigation button hides them again. Selecting a tab tells the shown search fragment it is about
 * to appear, and tapping the toolbar view asks the current list fragment to refresh. onCreate must
 * build the pager before the toolbar, then schedules a one-time help overlay and starts two native
 * ad banners.
 */
package com.dralarix.android.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.R;
import com.dralarix.android.TapsellNativeBanner;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.HistoryListAdapter;
import com.dralarix.android.adapters.SearchPagerAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.fragments.main.CategoryMainFragment;
import com.dralarix.android.fragments.search.HashTagSearchFragment;
import com.dralarix.android.fragments.search.PostSearchFragment;
import com.dralarix.android.fragments.search.UserSearchFragment;
import com.dralarix.android.fragments.top.MonthFragment;
import com.dralarix.android.fragments.top.RecentFragment;
import com.dralarix.android.fragments.top.TodayFragment;
import com.dralarix.android.fragments.top.UpToNowFragment;
import com.dralarix.android.fragments.top.WeekFragment;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.EditTextUtils;
import com.dralarix.android.utils.MyPreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Extra key for the search broadcast; findSearchedString also saves the encoded query in
     * preferences under the same literal text.
     */
    public static final String SEARCH_KEY = "Search_Keyword";

    private Context mContext;
    private Fragment currentFragment;
    private ViewPager mViewPager;
    private SearchPagerAdapter adapter;
    private TabLayout mTabLayout;
    private Toolbar mToolbar;
    private EditText mToolbarSearch;
    private ImageView mActivity_Icon;
    private RecyclerView searchRecyclerView;
    private MyPreferenceManager preference;
    private View dimBackground;
    private Animation showListAnim;
    private Animation hideListAnim;

    /**
     * Set true by showHistoryList and false by hideHistoryList. The navigation button reads it to
     * decide whether a press closes the history list or leaves the screen.
     */
    private boolean isShowingHistoryList = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen is reported as a
        // new screen view.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Search));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_posts);

        Log.i("tag", "SearchActivity");
        // Only an analytics ExceptionReporter installed as the default handler gets its parser
        // swapped, so its crash reports are described by AnalyticsExceptionParser. With any other
        // handler this step does nothing.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if(handler instanceof ExceptionReporter){
            ExceptionReporter reporter = (ExceptionReporter) handler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        // Must be set before initUI, which loads the list animations with mContext.
        mContext = this;

        preference = MyPreferenceManager.getInstance(this);


        // initUI runs first because setupViewPager needs mTabLayout. setupToolbar comes after it,
        // which is why the dim-background click listener checks mToolbarSearch for null.
        initUI();
        setupToolbar();

        // Posted to the current thread's looper 100 ms later, after setupToolbar has put
        // mActivity_Icon into the action bar, because the help overlay is anchored on that view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstRunHelp();
            }
        },100);

        // Each banner gets its own frame, its own close label and its own zone string; the top and
        // bottom ads are otherwise set up the same way.
        FrameLayout nativeAdFrame = (FrameLayout) findViewById(com.dralarix.android.R.id.nativeAdFrame);
        TextView close = findViewById(R.id.close_small_native_banner);
        TapsellNativeBanner banner =
                new TapsellNativeBanner(this, nativeAdFrame, close, "YOUR_TAPSELL_ZONE_ID_TOP");
        banner.showAd();


        FrameLayout nativeAdFrameBottom = (FrameLayout) findViewById(com.dralarix.android.R.id.nativeAdFrameBottom);
        TextView closeBottom = findViewById(R.id.close_small_native_banner_bottom);
        TapsellNativeBanner bannerBottom =
                new TapsellNativeBanner(this, nativeAdFrameBottom, closeBottom, "YOUR_TAPSELL_ZONE_ID_BOTTOM");
        bannerBottom.showAd();
    }

    private void initUI() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        setupViewPager(mViewPager);

        searchRecyclerView = findViewById(R.id.search_recycler_view);
        dimBackground = findViewById(R.id.dim_background);
        DividerItemDecoration dividerItem = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        searchRecyclerView.addItemDecoration(dividerItem);
        // Clearing focus fires the search field's focus listener with false, and that listener
        // hides the history list. So a tap on the dim area dismisses the list.
        dimBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mToolbarSearch != null) {
                    mToolbarSearch.clearFocus();
                }
            }
        });

        showListAnim = AnimationUtils.loadAnimation(mContext, R.anim.show_list);
        hideListAnim = AnimationUtils.loadAnimation(mContext, R.anim.hide_list);
        // When the hide animation ends the adapter is detached, so the rows stay visible while
        // they slide out and the list is empty afterwards. showHistoryList sets a fresh adapter
        // each time it runs.
        hideListAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchRecyclerView.setAdapter(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Setup viewPager dynamically
     *
     * @param viewPager viewPager to setup
     */
    private void setupViewPager(final ViewPager viewPager) {
        // The adapter's current fragment is used later by goToTop, and the tab listener asks it
        // for the fragment at each position.
        adapter = new SearchPagerAdapter(SearchActivity.this,
                getSupportFragmentManager());

        // Keeps up to five pages on each side alive, so switching tabs does not rebuild their
        // fragments. setCurrentItem(4) then opens the screen on the fifth page.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(4);

        // setupWithViewPager creates one tab per adapter page. setupTabText must run after it,
        // because the tabs it customizes only exist from this point.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabText();


        mViewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // instantiateItem hands back the fragment already added at that position or creates one.
        // The chain of instanceof checks calls willBeDisplayed only on the four search fragment
        // types, and any other page is just shown.
        TabLayout.BaseOnTabSelectedListener listener = new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentFragment = (Fragment) adapter.instantiateItem(viewPager, tab.getPosition());
                if (currentFragment instanceof UserSearchFragment){
                    ((UserSearchFragment) currentFragment).willBeDisplayed();
                }
                if (currentFragment instanceof PostSearchFragment){
                    ((PostSearchFragment) currentFragment).willBeDisplayed();
                }
                if (currentFragment instanceof HashTagSearchFragment){
                    ((HashTagSearchFragment) currentFragment).willBeDisplayed();
                }
                if (currentFragment instanceof CategoryMainFragment){
                    ((CategoryMainFragment) currentFragment).willBeDisplayed();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        mTabLayout.addOnTabSelectedListener(listener);
        // The page it opens on was selected before the listener was added: it is told once laid out.
        viewPager.post(() -> listener.onTabSelected(mTabLayout.getTabAt(viewPager.getCurrentItem())));
    }

    /**
     * Gives each of the first four tabs a custom text view in the app font. getTabAt returns null
     * for an index past the tab count, so the adapter must supply at least four pages or this
     * throws; tabs from the fifth on keep the default view.
     */
    private void setupTabText() {
        TextView tabText = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.view_tab_text, null);
        tabText.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(0).setCustomView(tabText);

        TextView tabText2 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.view_tab_text, null);
        tabText2.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(1).setCustomView(tabText2);

        TextView tabText3 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.view_tab_text, null);
        tabText3.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(2).setCustomView(tabText3);

        TextView tabText4 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.view_tab_text, null);
        tabText4.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        mTabLayout.getTabAt(3).setCustomView(tabText4);

    }
 /**
  * Puts a custom view with the search field and an icon into the action bar. The icon sits at half
  * opacity while the field is empty and at full opacity once it holds text.
  */
 private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        View actionBarCustomView = getLayoutInflater()
                .inflate(R.layout.view_search_toolbar, null);

        mToolbarSearch = actionBarCustomView.findViewById(R.id.search_text);
        mToolbarSearch.setTypeface(AndroidUtilities.getTypeface
                ("fonts/IRANSansMobile_Light.ttf"));
        mActivity_Icon = (ImageView) actionBarCustomView.findViewById(R.id.logo);
        mActivity_Icon.setAlpha(0.5f);

        // Acts only when there is text. It removes the four per-tab search keys, empties the field
        // (the text watcher then dims the icon again), and refocuses the field with the keyboard
        // shown.
        mActivity_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mToolbarSearch.getText().length() > 0) {
                    AndroidUtilities.removeStringFromSP("user_search_key");
                    AndroidUtilities.removeStringFromSP("post_search_key");
                    AndroidUtilities.removeStringFromSP("hash_tag_search_key");
                    AndroidUtilities.removeStringFromSP("campaign_search_key");
                    mActivity_Icon.setAlpha(0.5f);
                    mToolbarSearch.setText(null);
                    mToolbarSearch.requestFocus();
                    AndroidUtilities.showKeyboard(mToolbarSearch);
                }
            }
        });

        mToolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    mActivity_Icon.setAlpha(1f);
                } else {
                    mActivity_Icon.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only ACTION_DOWN is handled, so one press of Enter searches once rather than on both
        // down and up. Returning false leaves the key event to the EditText's own handling.
        mToolbarSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Text of only spaces counts as empty and is rejected: history
                            // gets the trimmed text, while the search uses the raw text.
                            if (mToolbarSearch.getText().toString().trim().isEmpty()) {
                                Animation shake = AnimationUtils.loadAnimation(SearchActivity.this,
                                        R.anim.shake_error);
                                mToolbarSearch.startAnimation(shake);
                            } else {
                                preference.addToSearchHistory(mToolbarSearch.getText().toString().trim());
                                findSearchedString(mToolbarSearch.getText().toString());
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Gaining focus with an empty field shows the history with animation. Gaining focus with
        // text already present, or losing focus, hides it.
        mToolbarSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("tag", "onFocusChange: " + hasFocus);
                if (hasFocus) {
                    if (mToolbarSearch.getText().length() <= 0) {
                        showHistoryList(true);
                    } else {
                        hideHistoryList();
                    }
                } else {
                    hideHistoryList();
                }
            }
        });

        ActionBar yourActionBar = getSupportActionBar();
        // MATCH_PARENT plus disabling home, logo and title leaves the custom search view filling
        // the whole action bar.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        yourActionBar.setDisplayShowHomeEnabled(false);
        yourActionBar.setDisplayUseLogoEnabled(false);
        yourActionBar.setDisplayShowTitleEnabled(false);
        yourActionBar.setDisplayShowCustomEnabled(true);
        yourActionBar.setCustomView(actionBarCustomView, layout);

        // While the history list is open, the first press only closes it. A later press goes back
        // and drops the four per-tab search keys.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowingHistoryList) {
                    hideHistoryList();
                } else {
                    onBackPressed();


                    AndroidUtilities.removeStringFromSP("user_search_key");
                    AndroidUtilities.removeStringFromSP("post_search_key");
                    AndroidUtilities.removeStringFromSP("hash_tag_search_key");
                    AndroidUtilities.removeStringFromSP("campaign_search_key");
                }
            }
        });

        // A tap anywhere on the toolbar's custom view refreshes the current page through goToTop.
        actionBarCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
    }

    /**
     * History is one comma-joined string from preferences; when it is empty the list is hidden and
     * nothing else runs. Otherwise it is split and reversed so the last stored entry comes first,
     * and at most four are kept. Example: "a,b,c,d,e,f" becomes [f,e,d,c,b,a] and the list shows
     * f, e, d, c.
     */
    private void showHistoryList(boolean animate) {
        String searchString = preference.getSearchHistoryList();
        if (searchString.isEmpty()) {
            hideHistoryList();
            return;
        }
        showDimBackground();

        List<String> historyList = Arrays.asList(searchString.split(","));
        Collections.reverse(historyList);
        List<String> newHistoryList = new ArrayList<>();
        if (historyList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                newHistoryList.add(historyList.get(i));
            }
        } else {
            newHistoryList.addAll(historyList);
        }

        // Clear removes that query from stored history, then rebuilds the list without animation;
        // if that leaves the history empty, the list is hidden. Tapping a row runs the search for
        // that query.
        searchRecyclerView.setAdapter(new HistoryListAdapter(newHistoryList,
                new HistoryListAdapter.HistoryListener() {
                    @Override
                    public void onClearClicked(int position) {
                        preference.removeFromSearchHistory(newHistoryList.get(position));
                        showHistoryList(false);
                    }

                    @Override
                    public void onItemClicked(int position) {
                        findSearchedString(newHistoryList.get(position));
                    }
                }));

        // animate is false only for the rebuild after a removal, so the list does not replay its
        // entrance.
        if (animate)
            searchRecyclerView.startAnimation(showListAnim);

        isShowingHistoryList = true;
    }

    /**
     * Does nothing unless the list is showing. Clearing focus here keeps the field from reopening
     * the list, and the dim area fades out with the list.
     */
    private void hideHistoryList() {
        if (isShowingHistoryList) {
            searchRecyclerView.startAnimation(hideListAnim);
            mToolbarSearch.clearFocus();
            hideDimBackground();
            isShowingHistoryList = false;
        }
    }

    /**
     * The view is made visible before the fade to alpha 1 over 350 ms, so the fade can be seen
     * from its first frame.
     */
    private void showDimBackground() {
        dimBackground.setVisibility(View.VISIBLE);
        dimBackground.animate().setDuration(350).alpha(1).setInterpolator(
                new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dimBackground.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The view is set to GONE only when the 350 ms fade to alpha 0 ends, so it keeps catching taps
     * until the fade is over.
     */
    private void hideDimBackground() {
        dimBackground.animate().setDuration(350).alpha(0).setInterpolator(
                new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        dimBackground.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The query is URL-encoded as UTF-8, for example "cat food" becomes "cat+food". The encoded
     * form is both saved and sent as the broadcast extra, and setPackage keeps the broadcast
     * inside this app.
     */
    private void findSearchedString(String searchString) {
        String encodedSearch = null;
        try {
            encodedSearch = URLEncoder.encode(searchString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AndroidUtilities.saveStringInSP("Search_Keyword", encodedSearch);

        Intent intent = new Intent();
        intent.setAction("com.dralarix.android.search");
        intent.setPackage(getPackageName());
        intent.putExtra(SEARCH_KEY, encodedSearch);
        sendBroadcast(intent);
        // After the broadcast goes out, the keyboard is hidden, the field is emptied (which dims
        // the icon) and the history list is closed.
        AndroidUtilities.hideKeyboard(mToolbarSearch);
        mToolbarSearch.setText("");
        hideHistoryList();
    }

    /**
     * Only the five top-list fragment types are refreshed; on any other page a toolbar tap does
     * nothing.
     */
    private void goToTop() {
        Fragment fragment = adapter.getCurrentFragment();
        if (fragment instanceof RecentFragment) {
            ((RecentFragment) fragment).refresh();
        } else if (fragment instanceof TodayFragment) {
            ((TodayFragment) fragment).refresh();
        } else if (fragment instanceof WeekFragment) {
            ((WeekFragment) fragment).refresh();
        } else if (fragment instanceof MonthFragment) {
            ((MonthFragment) fragment).refresh();
        } else if (fragment instanceof UpToNowFragment) {
            ((UpToNowFragment) fragment).refresh();
        }
    }

    /**
     * The overlay is skipped once the help flag is set. Each of the four listener outcomes (target
     * tap, outer-circle tap, cancel, dismiss) sets the flag and saves config, so the help appears
     * at most once.
     */
    private void showFirstRunHelp() {
        if (UserConfig.userListActivityHelp)
            return;

        TapTarget tapTarget = TapTarget.forView(mActivity_Icon,
                getString(R.string.user_list_help_title),
                getString(R.string.user_list_help_note));

        tapTarget.outerCircleColor(R.color.colorPrimaryDark)
                .targetCircleColor(R.color.white)
                .tintTarget(false)
                .textTypeface(AndroidUtilities.getTypeface
                        ("fonts/IRANSansMobile_Light.ttf"))
                .titleTextSize(18)
                .drawShadow(false)
                .descriptionTextSize(14);

        TapTargetView.showFor(this,
                tapTarget,
                new TapTargetView.Listener() {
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
    protected void onStop() {
        super.onStop();
        // Clears EditTextUtils' text line cache each time the screen stops being visible.
        EditTextUtils.clearTextLineCache();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
