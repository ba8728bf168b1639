/*
 * Shows a staggered stream of posts and a list of recent search terms saved through RecentSearchs.
 * The view model's shownPosts flow is collected into the base class's adapter. Whenever shownPosts
 * is switched, the collecting job must be relaunched, because a running collector keeps reading
 * the old flow. Video playback pauses on pause and while comments are open, resumes when comments
 * close, and the player is released on destroy.
 */
package com.dralarix.android.ui.fragment.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.dralarix.android.R
import com.dralarix.android.ui.fragment.post.BasePostStreamFragment
import com.dralarix.android.util.settings.RecentSearchs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentExploreBinding
import unnamed.LatestAllPostViewModel
import unnamed.PostStreamCallbacks
import unnamed.RecentSearchAdapter
import unnamed.AppLogger

class LatestAllPostFragment :
    BasePostStreamFragment<FragmentExploreBinding, LatestAllPostViewModel>(
        R.layout.fragment_explore,
        BasePostStreamFragment.ListLayout.STAGGERED
    ),
    PostStreamCallbacks {

    override val viewModel: LatestAllPostViewModel by viewModel()
    override val postListViewId: Int = R.id.topPostListView
    override var childFragmentName: String = "LATEST_ALL_POST"
    private var postListJob: Job? = null

    /**
     * Loaded once on first use, as a mutable copy, so edits can be made in memory and the whole
     * list saved back.
     */
    val recentList: MutableList<String> by lazy { RecentSearchs.loadSearches().toMutableList() }
    private val recentListAdapter: RecentSearchAdapter by lazy {
        RecentSearchAdapter(recentList, object : RecentSearchAdapter.Listener {
            override fun onItemClick(position: Int) {}
            // The on-screen list and stored list both change here, so storage keeps the same order
            // as the screen.
            override fun onItemRemove(position: Int) {
                recentList.removeAt(position)
                recentListAdapter.notifyDataSetChanged()
                RecentSearchs.saveSearches(recentList)
            }
        })
    }


    /**
     * A repeated term is moved to the front rather than added twice; for example, [a, b, c] with c
     * becomes [c, a, b].
     */
    private fun addToRecentSearch(latestSearch: String) {
        if (recentList.contains(latestSearch))
            recentList.remove(latestSearch)

        recentList.add(0, latestSearch)
        recentListAdapter.notifyDataSetChanged()
        RecentSearchs.saveSearches(recentList)
    }

    override fun loadContent() {
    }

    private fun getPostList() {
        // The old job is cancelled so only one collector feeds the adapter, and collectLatest
        // drops an unfinished submitData when newer paging data arrives.
        postListJob?.cancel()
        postListJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.shownPosts.collectLatest {
                postListAdapter?.submitData(it)
            }
        }
    }

    /**
     * A smooth scroll is followed by a plain jump to position 0 after 200 ms, so the list ends at
     * the top.
     */
    private fun scrollToTop() {
        // Scroll once more after a short delay
        AppLogger.postDelayed2(200L) {
            postListView?.recyclerView?.scrollToPosition(0)
        }
        postListView?.recyclerView?.smoothScrollToPosition(0)
    }

    private fun setUpRecentList() {
        binding.recentSearchLayout.recentSearchList.run {
            addItemDecoration(DividerItemDecoration(this@LatestAllPostFragment.context, DividerItemDecoration.VERTICAL))
            adapter = recentListAdapter
        }
    }

    override fun getFragmentName() {
        childFragmentName = "LATEST_ALL_POST"
    }

    override fun onCloseCommentFragment() {
        postListAdapter?.resumePlayback()
    }

    override fun onOpenCommentFragment() {
        postListAdapter?.pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        postListAdapter?.releasePlayer()
    }


    override fun onPause() {
        super.onPause()
        postListAdapter?.pausePlayback()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        handleBackPress {
            // When search results are on screen, back press returns to the latest posts instead of
            // leaving. The collector must restart because shownPosts now holds another flow.
            if (viewModel.shownPosts == viewModel.searchResults) {
                (parentFragment as SearchFragment).clearSearch(binding.searchView)
                viewModel.setShownPosts(viewModel.latestPosts)
                getPostList()
                postListAdapter?.refresh()
            } else {
                (requireActivity().supportFragmentManager.popBackStack())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecentList()
        getPostList()
    }

    override fun onStop() {
        // The search text is cleared before super.onStop runs, so the field is empty when the
        // fragment comes back.
        binding.searchView.setText("")
        super.onStop()
    }

}
