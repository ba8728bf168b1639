package com.dralarix.android.ui.fragment.post

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.dralarix.android.ui.adapter.paging.StreamListAdapter
import com.dralarix.android.ui.view.DralarixListView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.CategoryRepository2
import unnamed.PostActionViewModel
import unnamed.RelatedStreamPagingSource

/**
 * Base of the fragments that show a stream of posts. Mode says how the stream's adapter lays a post
 * out; the full-screen pager shows one post a page. The search screen's pages show their stream in
 * the list postListViewId names, laid out as listType says (StreamType.EXPLORE: the explore grid,
 * ListLayout.STAGGERED: staggered columns); a tap on a post opens it through postListener.
 */
abstract class BasePostStreamFragment<Binding : ViewDataBinding, VM : PostActionViewModel>(
    layoutId: Int,
    private val listType: DralarixListView.ListType = DralarixListView.ListType.EXPLORE
) : BasePostFragment<Binding, VM>(layoutId) {

    constructor(layoutId: Int, streamType: StreamType) : this(layoutId, DralarixListView.ListType.EXPLORE)

    constructor(layoutId: Int, listLayout: ListLayout) : this(layoutId, DralarixListView.ListType.STAGGERED)

    enum class Mode { FULLSCREEN }

    enum class StreamType { EXPLORE }

    enum class ListLayout { STAGGERED }

    abstract val postListViewId: Int

    var postListView: DralarixListView? = null

    var postListAdapter: StreamListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postListAdapter = postListAdapter ?: StreamListAdapter(lifecycle, postListener).apply {
            registerAdapterDataObserver(PostAdapterObserver(this@BasePostStreamFragment))
        }
        postListView = view.findViewById(postListViewId)
        postListView?.bindAdapter(postListAdapter!!, listType)
    }

    private val postRepository: CategoryRepository2 by inject()

    /** Shows the posts of the stream at url in the post list. */
    fun showPostList(url: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            Pager(PagingConfig(15)) { RelatedStreamPagingSource(postRepository, url) }.flow
                .collectLatest(PagingDataCollector(this@BasePostStreamFragment)::collectPagingData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        postListView = null
    }
}
