package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dralarix.android.BuildConfig;
import com.dralarix.android.R;
import com.dralarix.database.utils.UserSettings;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.fragments.main.AddPostMainFragment;
import com.dralarix.android.fragments.main.CategoryMainFragment;
import com.dralarix.android.fragments.main.EditorChoicesMainFragment;
import com.dralarix.android.fragments.main.LatestMainFragment;
import com.dralarix.android.fragments.main.NotificationMainFragment;
import com.dralarix.android.fragments.main.ProfileMainFragment;
import com.dralarix.android.fragments.main.StreamMainFragment;
import com.dralarix.android.data.model.settings.AppVersion;
import com.dralarix.android.data.model.story.Story;
import com.dralarix.android.ui.components.FontTabLayout;
import com.dralarix.database.model.media.Pin;
import com.dralarix.wismediaeditor.EditorActivity;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

import kotlin.jvm.internal.Reflection;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import unnamed.AppUtils;
import unnamed.DirectSocketManager;
import unnamed.MediaStoreHelper;
import unnamed.StartupViewModel;

/**
 * The main screen: a bottom tab bar over one fragment container. The `active_tab` extra picks the
 * first tab (4, the profile, after sign-in). Each tab's fragment is made once and kept; switching
 * hides the old one and shows the new one.
 */
public class MainActivity extends BaseActivity {

    public static final String ACTIVE_TAB_KEY = "active_tab";

    interface TabFactory {
        Fragment create();
    }

    static class Tab {
        final int title;
        final TabFactory factory;

        Tab(int title, TabFactory factory) {
            this.title = title;
            this.factory = factory;
        }
    }

    /**
     * One line a tab: its title and how to make its fragment (null while that fragment is not in
     * the build). The order is the `active_tab` index.
     */
    private final Tab[] tabs = {
            new Tab(R.string.tab_stream, StreamMainFragment::newInstance),
            new Tab(R.string.tab_categories, CategoryMainFragment::newInstance),
            new Tab(R.string.tab_add_post, AddPostMainFragment::newInstance),
            new Tab(R.string.tab_notifications, NotificationMainFragment::newInstance),
            new Tab(R.string.tab_profile, ProfileMainFragment::newInstance),
            new Tab(R.string.tab_editor_choices, EditorChoicesMainFragment::newInstance),
            new Tab(R.string.tab_latest, LatestMainFragment::newInstance),
    };

    private final Fragment[] fragments = new Fragment[tabs.length];
    private FontTabLayout tabLayout;
    private int currentTab = -1;
    private boolean isNewUser;
    private NavHostFragment navHost;
    private StartupViewModel startupViewModel;
    private int storyIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        int activeTab = extras != null ? extras.getInt(ACTIVE_TAB_KEY, 0) : 0;
        isNewUser = extras != null && extras.getBoolean("isNewUserBundleKey", false);

        if (savedInstanceState != null) {
            // The fragment manager brings the tabs' fragments back; they are kept, hidden until shown.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (fragments[i] != null) restored.hide(fragments[i]);
            }
            restored.commitNow();
        }
        tabLayout = (FontTabLayout) findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i].title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                refreshTab(tab.getPosition());
            }
        });
        final TabLayout.Tab firstTab = tabLayout.getTabAt(activeTab >= 0 && activeTab < tabs.length ? activeTab : 0);
        firstTab.select();
        // Scrolls the strip to the selected tab once it has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(firstTab.getPosition(), 0f, true);
            }
        });
        openLink(getIntent());

        // The startup data once a session: the badge count, the settings it carries and the
        // newest version.
        startupViewModel = (StartupViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(StartupViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null);
        startupViewModel.getNotificationCountLiveData().observe(this, count -> ShortcutBadger.applyCount(this, count));
        startupViewModel.getAppVersionLiveData().observe(this, event -> checkVersion(event.getContentIfNotHandled()));
        if (savedInstanceState == null) {
            startupViewModel.fetchStartupData();
            // The direct-message socket, so the outbox (a story's reply, a shared post) is sent with no chat open.
            if (isLoggedIn()) ((DirectSocketManager) KoinJavaComponent.get(DirectSocketManager.class)).start();
        }
    }

    /**
     * A version newer than this build is downloaded; the download's notification opens it.
     */
    private void checkVersion(AppVersion version) {
        if (version != null && version.getDirectPath() != null && version.getVersionCode() != null
                && Integer.parseInt(version.getVersionCode()) > BuildConfig.VERSION_CODE) {
            AppUtils.INSTANCE.downloadFile(version.getDirectPath(), version.getVersion());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openLink(intent);
    }

    /**
     * A dralarix:// link opens its destination in the navigation host, made over the tabs'
     * container by the first link.
     */
    private void openLink(Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        if (!addNavHost()) {
            navHost.getNavController().handleDeepLink(intent);
        }
    }

    /** Adds the navigation host over the tabs unless it is there; returns whether it was added. */
    private boolean addNavHost() {
        if (navHost != null) {
            return false;
        }
        navHost = NavHostFragment.create(R.xml.main_navigation);
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, navHost).setPrimaryNavigationFragment(navHost).commitNow();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Main));
    }

    /**
     * Opens the story viewer on stories.get(index), at the item updateStoryIndex set (-1: the
     * first unseen one).
     */
    public void showStories(List<Story> stories, int index) {
        addNavHost();
        Bundle args = new Bundle();
        args.putString("serialized_story", new Gson().toJson(stories.get(index)));
        args.putInt("index_story", storyIndex);
        navHost.getNavController().navigate(R.id.storyFragment, args);
    }

    public void updateStoryIndex(int index) {
        storyIndex = index;
    }

    /** A post was pinned or unpinned: the profile tab shows its posts again. */
    public void setPinMode(boolean pinMode) {
        if (pinMode) refreshTab(4);
    }

    /** Opens the media editor in story mode on bitmap (saved to the cache first), with the post's pin. */
    public void openStoryEditor(Bitmap bitmap, Pin pin) {
        EditorActivity.startStory(this, MediaStoreHelper.INSTANCE.saveBitmap(this, bitmap, "story_" + System.currentTimeMillis() + ".jpg"), pin);
    }

    /** The signed-in user's details changed: the profile tab shows them again. */
    public void updateUserState() {
        refreshTab(4);
    }

    public boolean isLoggedIn() {
        return !UserSettings.INSTANCE.getToken().isEmpty();
    }

    /** Closes the link screens over the tabs and shows the first tab. */
    public void navigateToHome() {
        if (navHost != null) {
            getSupportFragmentManager().beginTransaction().remove(navHost).commit();
            navHost = null;
        }
        tabLayout.getTabAt(0).select();
    }

    /** Back on a link screen that leaves it to the activity: the screen before it, else the tabs. */
    public void handleBackNavigation() {
        if (navHost == null || !navHost.getNavController().navigateUp()) {
            navigateToHome();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    private void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        if (fragments[position] == null && tabs[position].factory != null) {
            fragments[position] = tabs[position].factory.create();
            // Not yet shown: its onViewCreated leaves the loading to willBeDisplayed.
            fragments[position].setUserVisibleHint(false);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragments[position], "main_tab_" + position).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
            ((MainBaseFragment) fragments[currentTab]).willBeHidden();
        }
        if (fragments[position] != null) {
            transaction.show(fragments[position]);
        }
        transaction.commitNow();
        currentTab = position;
        if (fragments[position] != null) {
            // Posted, so it runs once the fragment's view is attached (the first tab is shown in
            // onCreate) and the fragment reports itself visible.
            final MainBaseFragment shown = (MainBaseFragment) fragments[position];
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (shown == fragments[currentTab]) {
                        shown.setUserVisibleHint(true);
                        shown.willBeDisplayed();
                    }
                }
            });
        }
    }

    private void refreshTab(int position) {
        if (fragments[position] != null) {
            ((MainBaseFragment) fragments[position]).refresh();
        }
    }
}
