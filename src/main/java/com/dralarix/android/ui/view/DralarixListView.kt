package com.dralarix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull-to-refresh list with a text shown when it is empty.
 */
class DralarixListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    private val swipeRefreshLayout = SwipeRefreshLayout(context)
    private val emptyView = TextView(context)

    init {
        swipeRefreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyView.isVisible = false
        addView(emptyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setup(adapter: RecyclerView.Adapter<*>, showTopDivider: Boolean = true, emptyText: String? = null, emptyIcon: Int? = null) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (showTopDivider) recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
        emptyView.text = emptyText
        emptyIcon?.let { emptyView.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
        // A paged list shows the refresh spinner while its first page loads, and the empty text
        // once it has loaded nothing.
        (adapter as? PagingDataAdapter<*, *>)?.addLoadStateListener {
            swipeRefreshLayout.isRefreshing = mustShowLoading && it.refresh is LoadState.Loading
            emptyView.isVisible = it.refresh is LoadState.NotLoading && adapter.itemCount == 0
        }
    }

    enum class LayoutType { LINEAR, GRID_4 }

    /** emptyHeaderText over emptyText shows while the list is empty. */
    fun bind(adapter: RecyclerView.Adapter<*>, layoutType: LayoutType, emptyText: String, emptyHeaderText: String) {
        setup(adapter, false, "$emptyHeaderText\n$emptyText")
        if (layoutType == LayoutType.GRID_4) recyclerView.layoutManager = GridLayoutManager(context, 4)
    }

    /** emptyTitle over emptyNote shows while the list is empty. */
    fun setup(adapter: RecyclerView.Adapter<*>, layoutType: LayoutType, emptyTitle: String, emptyNote: String) =
        bind(adapter, layoutType, emptyNote, emptyTitle)

    enum class Mode { GRID_4 }

    /** A grid of four columns, showing the title over the description while it is empty. */
    fun setup(adapter: RecyclerView.Adapter<*>, mode: Mode, emptyTitleMessage: String, emptyDescriptionMessage: String) =
        bind(adapter, LayoutType.GRID_4, emptyDescriptionMessage, emptyTitleMessage)

    /** A post stream's layouts: EXPLORE a grid of three columns, STAGGERED two staggered columns. */
    enum class ListType { EXPLORE, STAGGERED }

    fun bindAdapter(adapter: RecyclerView.Adapter<*>, listType: ListType) {
        setup(adapter, false)
        recyclerView.layoutManager = if (listType == ListType.EXPLORE) GridLayoutManager(context, 3)
        else StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /** Placeholder tiles while the first page loads: here the refresh spinner shows instead. */
    var useSkeletonLoading = false
    var skeletonCount = 0

    fun setItemDecoration(decoration: RecyclerView.ItemDecoration) = recyclerView.addItemDecoration(decoration)

    fun startRefresh() = showLoading()

    fun stopRefresh() = hideLoading()

    /** Off while a refresh should not show the spinner (a reload the user didn't ask for). */
    private var mustShowLoading = true

    fun setup(adapter: RecyclerView.Adapter<*>, layoutType: LayoutType) {
        setup(adapter, false)
        if (layoutType == LayoutType.GRID_4) recyclerView.layoutManager = GridLayoutManager(context, 4)
    }

    /** title: the text shown while the list is empty. */
    fun setup(adapter: RecyclerView.Adapter<*>, title: String) = setup(adapter, emptyText = title)

    fun setMustShowLoading(show: Boolean) {
        mustShowLoading = show
    }

    fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    fun getLayoutManager() = recyclerView.layoutManager

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun setOnRefresh(onRefresh: () -> Unit) {
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    val adapter: RecyclerView.Adapter<*>? get() = recyclerView.adapter

    /** The text shown when the list loads nothing. */
    fun setEmptyListErrorMessage(message: String) {
        emptyView.text = message
    }

    /** A message with an icon and a button under it, which runs onClick. */
    fun showMessage(icon: Int, title: String, message: String, buttonText: String, onClick: () -> Unit) {
        showMessage(title, "$message\n\n$buttonText")
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        emptyView.setOnClickListener { onClick() }
    }

    /** A message with an icon over it. */
    fun showMessage(icon: Int, title: String, message: String) {
        showMessage(title, message)
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    /** A message with an icon over it and, when tagTitle is given, a tap that runs onClick. */
    fun showEmptyState(image: Int, message: String, tagTitle: String?, onClick: () -> Unit) {
        if (tagTitle == null) showMessage(image, "", message) else showMessage(image, "", message, tagTitle, onClick)
    }

    /** Replaces the list's content with a message (a title over its text). */
    fun showMessage(title: String, message: String) {
        swipeRefreshLayout.isRefreshing = false
        emptyView.text = "$title\n$message"
        emptyView.isVisible = true
    }
}
