/*
 * Shows the server's category tree as an expandable list with pull-to-refresh and an error view.
 * Loading happens only while the fragment is visible, whether on view creation or when the tab is
 * displayed. A pull-to-refresh runs the same initData path. isGotResult and mData are shared
 * across these calls, so a successful load is fetched once and reused until a refresh clears it.
 * Each successful response replaces the adapter with a new one over the updated mData.
 */
package com.dralarix.android.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.adapters.CategoryExpandableAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiCategoriesObject;
import com.dralarix.android.data.CategoryParent;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.expandablerecyclerview.model.ParentListItem;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryMainFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static CategoryMainFragment newInstance() {
        return new CategoryMainFragment();
    }

    private Gson gson = new Gson();
    private RequestManager mGlide;
    /**
     * Set from the response's Meta.NextPage after each successful load.
     */
    private String mNextURL = "";

    MobyRecyclerView mRecyclerView;
    List<ParentListItem> mData = new ArrayList<>();
    CategoryExpandableAdapter mAdapter;
    /**
     * Becomes true only after a successful response, and only a pull-to-refresh sets it back to
     * false.
     */
    boolean isGotResult = false;

    @Override
    public void onResume() {
        super.onResume();
        // report the category list as the screen name
        DralarixApp.getInstance().trackScreenView(getString(R.string.CategoryList));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // to tracking the crash
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (oldHandler instanceof ExceptionReporter) {
            ExceptionReporter myCrashReporter = (ExceptionReporter) oldHandler;
            myCrashReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGlide = Glide.with(mContext);

        mContext = getContext();

        mRecyclerView = view.findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built over mData itself, so items already loaded reappear when the view
        // is recreated.
        mAdapter = new CategoryExpandableAdapter(mContext, mGlide, mData, null);

        DividerDecoration divider = new DividerDecoration(
                ContextCompat.getColor(mContext, R.color.separate_line),
                (int) AndroidUtilities.convertDpToPixel(0.5f, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext),
                (int) AndroidUtilities.convertDpToPixel(16, mContext));
        divider.setDrawLastItem(false);
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setRefreshingColor(ContextCompat.getColor(mContext, R.color.swipeStartColor),
                ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                ContextCompat.getColor(mContext, R.color.swipeEndColor));

        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The progress view stays up until a response sets an adapter or the error view replaces
        // it.
        mRecyclerView.showProgress();

        // A fragment not yet shown does not load here. willBeDisplayed starts the load when its
        // tab appears.
        if (isVisible() && getUserVisibleHint()) {
            initData();
        }
    }


    private void initData() {

        // A pull-to-refresh clears the list and resets the flag, even after an empty result, so the early
        // return below lets the request go out again.
        if (mRecyclerView.getSwipeToRefresh().isRefreshing()) {
            mData.clear();
            isGotResult = false;
        }

        // Repeat displays reuse the loaded list without another request.
        if (isGotResult)
            return;

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The request is started from a runnable handed to AndroidUtilities.runOnUIThread,
                // and its result arrives in the listener below.
                NetworkRequestsManager.getInstance().getCategories(new GeneralNetworkListener<String>() {

                    @Override
                    public void getResult(String result, boolean isError) {

                        // isGotResult stays false on error, so the next display or pull-to-refresh
                        // retries the request.
                        if (isError) {
                            if (mRecyclerView != null) {
                                setErrorView(mRecyclerView, result);
                                mRecyclerView.setRefreshing(false);
                            }
                            return;
                        }

                        isGotResult = true;
                        ApiCategoriesObject apiCategoriesObject = gson.fromJson(result, ApiCategoriesObject.class);
                        mNextURL = apiCategoriesObject.Meta.NextPage;

                        // Categories are appended to mData. On a refresh the list was cleared
                        // first, so earlier items are not repeated.
                        for (CategoryParent category : apiCategoriesObject.objects) {
                            mData.add(category);
                        }

                        // A new adapter wraps the filled list in place of notifying the existing
                        // one.
                        mAdapter = new CategoryExpandableAdapter(
                                mContext, mGlide, mData, null);

                        mRecyclerView.setAdapter(mAdapter);

                        // The spinner is stopped only if a pull-to-refresh started it.
                        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
                            mRecyclerView.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        // Only scrolls back to the top. Reloading comes from onRefresh.
        mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void willBeDisplayed() {
        // Skipped when the fragment is not visible. onViewCreated covers loading once the view
        // exists.
        if (isVisible()) {
            initData();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is already on here, which makes initData clear mData and reset
        // isGotResult before requesting.
        initData();
    }

    private void setErrorView(MobyRecyclerView recyclerView, String error) {

        View errorView = recyclerView.getErrorView();
        ImageView errorImageView = errorView.findViewById(R.id.error_image_view);
        TextView errorText1 = errorView.findViewById(R.id.error_text_title);
        TextView errorText2 = errorView.findViewById(R.id.error_text_note);

        errorText1.setTypeface(mNormalTypeface);
        errorText2.setTypeface(mLightTypeface);

        errorImageView.setBackgroundResource(R.mipmap.ic_error_view);
        errorText1.setText(R.string.error_general_title);
        // The note shows the error text passed back by the network listener.
        errorText2.setText(error);

        // Switches the list from progress or content to this error view.
        recyclerView.showError();
    }

    @Override
    public void willBeHidden() {

    }
}
