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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
            swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
            emptyView.isVisible = it.refresh is LoadState.NotLoading && adapter.itemCount == 0
        }
    }

    fun setOnRefresh(onRefresh: () -> Unit) {
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }
}
