/*
 * Stand-in for the maker's unserved mobyrecyclerview library: a RecyclerView inside a
 * SwipeRefreshLayout, with progress, empty and error views of which one shows at a time. Their
 * layouts come from the attributes layout_progress, layout_empty and layout_error, else a
 * ProgressBar and the library's own moby_empty_view and moby_error_view.
 */
package ir.may3am.mobyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralarix.android.R;

public class MobyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeToRefresh;
    private final RecyclerView mRecycler;
    private final FrameLayout mProgressView, mEmptyView, mErrorView;

    public MobyRecyclerView(Context context) {
        this(context, null);
    }

    public MobyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MobyRecyclerView);
        int emptyId = a.getResourceId(R.styleable.MobyRecyclerView_layout_empty, R.layout.moby_empty_view);
        int progressId = a.getResourceId(R.styleable.MobyRecyclerView_layout_progress, 0);
        int errorId = a.getResourceId(R.styleable.MobyRecyclerView_layout_error, R.layout.moby_error_view);
        a.recycle();

        mSwipeToRefresh = new SwipeRefreshLayout(context);
        mSwipeToRefresh.setEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        content.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = stateView(content, progressId);
        mEmptyView = stateView(content, emptyId);
        mErrorView = stateView(content, errorId);
        if (progressId == 0) {
            mProgressView.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mSwipeToRefresh.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list inside the FrameLayout decides whether a pull starts a refresh.
        mSwipeToRefresh.setOnChildScrollUpCallback((parent, child) ->
                mRecycler.getVisibility() == VISIBLE && mRecycler.canScrollVertically(-1));
        addView(mSwipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showRecycler();
    }

    private FrameLayout stateView(FrameLayout content, int layoutId) {
        FrameLayout view = new FrameLayout(getContext());
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, view);
        }
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View view) {
        mRecycler.setVisibility(view == mRecycler ? VISIBLE : GONE);
        mProgressView.setVisibility(view == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(mRecycler);
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public View getProgressView() {
        return mProgressView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mSwipeToRefresh;
    }

    /** The list comes into view as soon as the adapter holds rows. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mRecycler.getAdapter() == adapter && adapter.getItemCount() > 0) {
                    showRecycler();
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        if (adapter.getItemCount() > 0) {
            showRecycler();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeToRefresh.setEnabled(true);
        mSwipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeToRefresh.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        mSwipeToRefresh.setColorSchemeColors(colors);
    }
}
