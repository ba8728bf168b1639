/*
 * Shows user search results in a swipe-to-refresh list that loads more pages as the user scrolls.
 * A keyword arrives by broadcast while the fragment is resumed. If the fragment is marked
 * displayed and the keyword differs from the one last saved in shared preferences, the list is
 * cleared and initData fetches the first page, then fills the adapter or shows the error or empty
 * view. The load-more footer calls moreData, which follows the next-page address kept from the
 * previous response. willBeDisplayed repeats the keyword check, so a keyword received while hidden
 * is searched once the fragment is shown.
 */
package com.dralarix.android.fragments.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.adapters.UsersListAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration;
import ir.may3am.topmessagebar.TopToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's UsersListInterface and as the list's refresh listener. The fields below
 * are shared by the UI-thread runnables and the network callbacks.
 */
public class UserSearchFragment extends MainBaseFragment implements UsersListInterface, SwipeRefreshLayout.OnRefreshListener {

    private RequestManager mGlide;

    /**
     * Holds every user loaded for the current keyword. It is created on the first non-empty
     * result, cleared before each new search or refresh, and appended to by moreData.
     */
    private List<UserListObject> mUsersList;
    private UsersListAdapter mAdapter;
    /**
     * Next-page address taken from Meta.NextPage of the last response; while it is null, moreData
     * only pauses the footer.
     */
    private String NextURL;
    private Gson gson = new Gson();

    /**
     * Shared-preferences key under which initData saves the last searched keyword, so a repeated
     * keyword is not searched again.
     */
    private static final String LOCAL_SEARCH_KEY = "user_search_key";
    /**
     * Written only by the broadcast receiver; stays null until the first keyword arrives.
     */
    private String mSearchKey;

    private MobyRecyclerView mRecyclerView;

    /**
     * Set true when the first page's response arrives, whether it succeeded or failed. initData
     * returns early while it is true, so every caller resets it to false first.
     */
    private boolean firstDataLoaded = false;
    /**
     * Tracks attachment so didUserClicked never starts an activity from a detached fragment.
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

    public static UserSearchFragment newInstance() {
        UserSearchFragment f = new UserSearchFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the default uncaught-exception handler is the analytics ExceptionReporter, its parser
        // is replaced with AnalyticsExceptionParser; any other handler is left untouched.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ((ExceptionReporter) uncaughtExceptionHandler)
                    .setExceptionParser(new AnalyticsExceptionParser());
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide request manager tied to mContext, handed to the adapter for row images.
        mGlide = Glide.with(mContext);
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
        mRecyclerView = view.findViewById(R.id.list_view);

        // Divider in the separator colour, 0.5 dp thick, inset 16 dp on both sides; it is not
        // drawn after the last row or around the header and footer.
        final DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5f, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext));
        dividerDecoration.setDrawLastItem(false);
        dividerDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setRefreshListener(this);
        // Passing this as the interface routes row taps to didUserClicked and didSettingClicked.
        mRecyclerView.setAdapter(mAdapter = new UsersListAdapter(mContext, mGlide, this));

        // Before any keyword arrives, the empty view shows the search prompt instead of a
        // no-results message.
        setSearchView(mRecyclerView);

        // When the load-more footer comes into view, the next page is fetched; clicks on the
        // footer do nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                moreData();
            }

            @Override
            public void onMoreClick() {

            }
        });

    }

    /**
     * Fetches the first page for mSearchKey. It skips the fetch if a first page already arrived
     * since the last reset.
     */
    private void initData() {
        Log.i("mTag", " user init data");
        if (firstDataLoaded) {
            return;
        }

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The keyword is saved before the request, so later broadcasts of the same keyword
                // are ignored even if this request fails.
                AndroidUtilities.saveStringInSP(LOCAL_SEARCH_KEY, mSearchKey);

                // Uri.encode percent-encodes the keyword, so a space becomes %20. The current time
                // in milliseconds makes each URL distinct, even for the same keyword.
                final String url = "https://gateway.service.example/api/v6/auth/auth/user/search/?q=" + Uri.encode(mSearchKey) + "&token=" + UserConfig.getClientToken()
                        + "&hash=" + System.currentTimeMillis();

                NetworkRequestsManager.getInstance().getUsers(url, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String data, boolean isErrorOccurs) {

                        firstDataLoaded = true;

                        // Stops the spinner that onRefresh, willBeDisplayed or the receiver turned
                        // on.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                            mRecyclerView.setRefreshing(false);
                        }

                        if (isErrorOccurs) {

                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, data);
                            }

                        } else {

                            ApiListOfUsers listOfUsers = gson.fromJson(data, ApiListOfUsers.class);
                            // NextURL is stored even when the page is empty; moreData then decides
                            // whether to continue.
                            NextURL = listOfUsers.Meta.NextPage;
                            if (listOfUsers.objects.isEmpty()) {
                                setEmptyView(mRecyclerView);
                            } else {
                                // The caller has already cleared mUsersList, so clearing the
                                // adapter and adding the list replaces the shown rows with this
                                // page alone.
                                if (mUsersList == null) {
                                    mUsersList = new ArrayList<>();
                                }
                                for (UserListObject users : listOfUsers.objects) {
                                    mUsersList.add(users);
                                }
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(mUsersList);
                            }

                        }

                    }
                });

            }
        });


    }

    /**
     * Loads the page at NextURL and appends it. pauseMore stops the footer when there is no next
     * address, on an error, on an empty body or on an empty page.
     */
    private void moreData() {
        // Created fresh on each call and filled with only this page. It is then added to both
        // mUsersList and the adapter so the two stay in step.
        List mMoreList = new ArrayList();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (NextURL == null) {
                    mAdapter.pauseMore();
                    return;
                }
                Log.e("URL", NextURL);
                NetworkRequestsManager.getInstance().getLiker(NextURL, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String data, boolean isErrorOccurs) {

                        if (isErrorOccurs) {

                            TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), data, 1300).show();
                            mAdapter.pauseMore();

                        } else {

                            if (!data.isEmpty()) {
                                ApiListOfUsers listOfUser = gson.fromJson(data, ApiListOfUsers.class);
                                // Each page updates NextURL, so repeated footer shows walk forward
                                // through the pages until the address comes back null.
                                NextURL = listOfUser.Meta.NextPage;
                                if (listOfUser.objects.isEmpty()) {
                                    mAdapter.pauseMore();
                                } else {
                                    for (UserListObject userObjects : listOfUser.objects) {
                                        mMoreList.add(userObjects);
                                    }
                                    mUsersList.addAll(mMoreList);
                                    mAdapter.addAll(mMoreList);
                                }
                            } else {
                                mAdapter.pauseMore();
                            }

                        }

                    }
                });
            }
        });

    }

    /**
     * Set by willBeHidden and willBeDisplayed; the receiver starts a search only while it is true.
     */
    private boolean isFragmentVisible = false;

    @Override
    public void willBeHidden() {
        isFragmentVisible = false;
    }

    /**
     * Picks up a keyword that arrived while hidden. For example, if the receiver stored "cat" and
     * the saved key is "dog", the list clears and "cat" is searched; if the saved key is already
     * "cat", nothing happens.
     */
    @Override
    public void willBeDisplayed() {
        isFragmentVisible = true;

        if (mSearchKey != null && !mSearchKey.equals("") && !mSearchKey.isEmpty() && !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY))) {

            firstDataLoaded = false;
            if (mUsersList != null) {
                mUsersList.clear();
            }

            mRecyclerView.setRefreshing(true);

            initData();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Opens the profile screen, passing the user's Username under the "username" extra, but only
     * while attached and with a non-null context.
     */
    @Override
    public void didUserClicked(User user) {
        if (isAttached && getContext() != null) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("username", user.Username);
            startActivity(intent);
        }
    }

    /**
     * Tapping a row's setting control behaves exactly like tapping the row.
     */
    @Override
    public void didSettingClicked(User user) {
        didUserClicked(user);
    }

    @Override
    public void showMessage(String message) {
        TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300).show();
    }

    /**
     * With no keyword yet, the spinner stops and the search prompt is restored. Otherwise the
     * current keyword is reloaded. Unlike the receiver path, this path skips the saved-key
     * comparison, so the same keyword is fetched again.
     */
    @Override
    public void onRefresh() {
        if (mSearchKey == null) {
            mRecyclerView.setRefreshing(false);
            setSearchView(mRecyclerView);
        } else {
            firstDataLoaded = false;
            if (mUsersList != null) {
                mUsersList.clear();
            }

            mRecyclerView.setRefreshing(true);

            initData();
        }

    }

    /**
     * Fills the error view with the general error title and the message passed in as data, then
     * shows it in place of the list.
     */
    private void setErrorView(MobyRecyclerView recyclerView, String data) {
        View errorView = recyclerView.getErrorView();
        ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_image_view);
        TextView text_title = (TextView) errorView.findViewById(R.id.error_text_title);
        TextView text_note = (TextView) errorView.findViewById(R.id.error_text_note);
        text_title.setTypeface(mNormalTypeface);
        text_note.setTypeface(mLightTypeface);
        errorImage.setBackgroundResource(R.mipmap.ic_error_view);
        text_title.setText(R.string.error_general_title);
        text_note.setText(data);
        recyclerView.showError();
    }

    /**
     * Fills the shared empty view with the no-results image and texts.
     */
    private void setEmptyView(MobyRecyclerView recyclerView) {
        View emptyView = recyclerView.getEmptyView();
        ImageView errorImage = (ImageView) emptyView.findViewById(R.id.empty_image_view);
        TextView text_title = (TextView) emptyView.findViewById(R.id.empty_text_title);
        TextView text_note = (TextView) emptyView.findViewById(R.id.empty_text_note);
        text_title.setTypeface(mNormalTypeface);
        text_note.setTypeface(mLightTypeface);
        errorImage.setBackgroundResource(R.mipmap.ic_not_data);
        text_title.setText(R.string.search_empty_title);
        text_note.setText(R.string.search_empty_note);
        recyclerView.showEmpty();
    }

    /**
     * Reuses the same empty view as setEmptyView, so whichever of the two runs last decides what
     * the empty view shows.
     */
    private void setSearchView(MobyRecyclerView recyclerView){
        View search = recyclerView.getEmptyView();
        ImageView errorImage = (ImageView) search.findViewById(R.id.empty_image_view);
        TextView text_title = (TextView) search.findViewById(R.id.empty_text_title);
        TextView text_note = (TextView) search.findViewById(R.id.empty_text_note);
        text_title.setTypeface(mNormalTypeface);
        text_note.setTypeface(mLightTypeface);
        errorImage.setBackgroundResource(R.mipmap.ic_search);
        text_title.setText(R.string.search_title);
        text_note.setText(R.string.search_note);
        recyclerView.showEmpty();

    }

    /**
     * Matches the action that onReceive checks; the receiver is registered with this filter in
     * onResume.
     */
    IntentFilter filter = new IntentFilter("com.dralarix.android.search");
    Receiver mSearchReceiver = new Receiver();

    /**
     * Receives new keywords. The keyword is stored whether or not the fragment is displayed, but a
     * search starts only when displayed.
     */
    protected class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dralarix.android.search")) {
                // The keyword is read from the "Search_Keyword" extra.
                mSearchKey = intent.getExtras().getString("Search_Keyword");

                Log.i("mTag", " isFragmentVisible: " +isFragmentVisible);

                // Uses the same test as willBeDisplayed, plus the visibility flag; a blank keyword
                // or the last saved keyword starts nothing.
                if (isFragmentVisible && (!mSearchKey.equals("") && !mSearchKey.isEmpty() && !mSearchKey.equals(AndroidUtilities.getStringFromSP(LOCAL_SEARCH_KEY)))) {

                    firstDataLoaded = false;
                    if (mUsersList != null){
                        mUsersList.clear();
                        mRecyclerView.setRefreshing(true);
                    }
                    mRecyclerView.setRefreshing(true);
                    initData();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered as not exported, so broadcasts from other apps are not delivered. Because it
        // is unregistered in onPause, keywords broadcast while the fragment is paused are missed.
        mContext.registerReceiver(mSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        DralarixApp.getInstance().trackScreenView(getString(R.string.SearchUser));
    }

    @Override
    public void onPause() {
        super.onPause();
        mContext.unregisterReceiver(mSearchReceiver);
    }
}
