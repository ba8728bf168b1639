/*
 * Shows a paged post stream inside a parent search screen and switches it between explore posts
 * and search results based on the text in a search field. A query submitted from the keyboard or
 * the search button reaches doSearch. doSearch records the query in a persisted recent-search
 * list, points the view model at search or explore posts, and restarts collection of the paged
 * flow into the list adapter. Focusing the empty field opens a recent-searches overlay and swaps
 * the button icon; while it is open, the button and back press only clear focus. EventBus
 * registration lasts from onResume to onPause.
 */
package com.dralarix.android.ui.fragment.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.fragment.post.BasePostStreamFragment
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.android.util.settings.RecentSearchs
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLogger
import unnamed.CommentTextWatcher
import unnamed.ExploreViewModel
import unnamed.FragmentExploreBinding
import unnamed.RecentSearchAdapter
import unnamed.ScrollToTopEvent
import unnamed.SearchButtonPressedEvent
import unnamed.SearchTab

class ExploreFragment :
    BasePostStreamFragment<FragmentExploreBinding, ExploreViewModel>(
        R.layout.fragment_explore,
        BasePostStreamFragment.StreamType.EXPLORE
    ), SearchTab {
    override val viewModel: ExploreViewModel by viewModel()

    /**
     * True while the recent-search overlay is visible; only setFocusStateToFragments changes it,
     * and the search button and back handling branch on it.
     */
    private var isInRecentMode = false
    private var doubleBackToExitPressedOnce = false
    override val postListViewId = R.id.topPostListView
    override var childFragmentName = "EXPLORE"
    /**
     * The last query doSearch acted on; it starts empty, so submitting an empty field first does
     * nothing.
     */
    private var currentSearchText = ""
    /**
     * Kept so getPostList can cancel the previous collector before starting another; otherwise two
     * flows could submit data to the same adapter.
     */
    private var postListJob: Job? = null

    /**
     * Loaded once on first access as a mutable copy shared with the adapter, so every change here
     * is followed by a notify and a save.
     */
    val recentList by lazy {
        RecentSearchs.loadSearches().toList().toMutableList()
    }

    internal val recentListAdapter: RecentSearchAdapter by lazy {
        RecentSearchAdapter(recentList, object : RecentSearchAdapter.Listener {
            override fun onItemClick(position: Int) {
                // Setting non-empty text fires the text watcher, which leaves recent mode first;
                // performClick then takes the search branch instead of only clearing focus.
                binding.searchView.setText(recentList[position])
                binding.searchButton.performClick()
            }

            override fun onItemRemove(position: Int) {
                // The adapter holds this same list, so it is refreshed after removal and the
                // shortened list is persisted.
                recentList.removeAt(position)
                recentListAdapter.notifyDataSetChanged()
                RecentSearchs.saveSearches(recentList)
            }

        })
    }

    private fun setUpRecentList() {
        binding.recentSearchLayout.recentSearchList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topPostListView.useSkeletonLoading = true
        binding.topPostListView.skeletonCount = 30
        // Returning false lets the editor's default action handling still run after the search.
        binding.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(binding.searchView.text.toString())
            }
            false
        }

        binding.searchView.setOnFocusChangeListener { _, hasFocus ->
            val text = binding.searchView.text
            // The overlay is shown only when the field is focused and empty; typing a character
            // closes it.
            val newRecentStat = hasFocus && text != null && text.isEmpty()
            setFocusStateToFragments(newRecentStat)
        }

        binding.searchView.addTextChangedListener(CommentTextWatcher { editable ->
            editable?.let {
                // Emptying the field re-runs the search with an empty query, which switches the
                // stream back to explore posts.
                if (it.isEmpty()) {
                    setSearchButtonPressedToFragments()
                }
                setFocusStateToFragments(
                    binding.searchView.hasFocus() && it.isEmpty()
                )
            }
        })

        binding.searchButton.setOnClickListener {
            AppLogger.hideFragmentKeyboard(this)
            if (isInRecentMode) {
                binding.searchView.clearFocus()
            } else {
                setSearchButtonPressedToFragments()
            }
        }

        handleBackPress {
            backAction()
        }

        setUpRecentList()

        getPostList()

        postListView?.setOnRefresh {
            postListAdapter?.refresh()
            postListAdapter?.resumePlayback()
        }

        // Restore the saved scroll position once the list has been laid out
        postListView?.recyclerView?.post {
            // A saved position of 0 needs no scroll, because a new list already starts at the top.
            if (viewModel.lastPosition() != 0) {
                postListView?.recyclerView?.scrollToPosition(viewModel.lastPosition())
            }
        }
    }

    override fun getFragmentName() {
        childFragmentName = "EXPLORE"
    }

    private fun doSearch(searchText: String) {
        (requireParentFragment() as SearchFragment).setSearchView(binding.searchView)
        // Repeating the current query is ignored, so the list is not reloaded for the same text.
        if (searchText != currentSearchText) {
            currentSearchText = searchText
            if (searchText.isNotEmpty()) {
                addToRecentSearch(searchText)
                viewModel.setSearchQuery(currentSearchText)
                // Changing the source flow has no effect until getPostList restarts collection,
                // and the refresh then reloads from the first page.
                viewModel.setCurrentPosts(viewModel.searchPosts())
                getPostList()
                postListAdapter?.refresh()
            } else {
                viewModel.setCurrentPosts(viewModel.explorePosts())
                getPostList()
                postListAdapter?.refresh()
            }
        }
    }

    private fun getPostList() {
        postListJob?.cancel()
        // Collection is tied to the view lifecycle, and collectLatest drops any earlier page data
        // still being submitted when new data arrives.
        postListJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentPosts().collectLatest { pagingData ->
                postListAdapter?.submitData(pagingData)
            }
        }
    }

    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null)?.firstOrNull() ?: 0
            else -> 0
        }
    }

    private fun backAction() {
        // A focused field or an open overlay takes the first back press, which only closes it.
        if (binding.searchView.isFocused || isInRecentMode) {
            binding.searchView.clearFocus()
        } else {
            // With an empty token, back needs a second press to exit; otherwise it goes to home.
            if (UserSettings.token.isEmpty()) {
                doubleBackToExit()
            } else {
                (requireActivity() as MainActivity).navigateToHome()
            }
        }
    }

    private fun doubleBackToExit() {
        if (doubleBackToExitPressedOnce) {
            // A second press within the reset window finishes this activity and those below it in
            // the task.
            getSafeActivity().finishAffinity()
            return
        }

        doubleBackToExitPressedOnce = true
        AppLogger.showFragmentMessage(this, getString(R.string.back_twice_to_exit))
        // After 2000 ms the flag clears, so a later press starts the count over.
        AppLogger.postDelayed2(2000L) {
            doubleBackToExitPressedOnce = false
        }
    }

    private fun addToRecentSearch(searchString: String) {
        // Moves an existing entry to the front rather than duplicating it: searching b in [a, b]
        // gives [b, a].
        if (recentList.contains(searchString)) {
            recentList.remove(searchString)
        }
        recentList.add(0, searchString)
        recentListAdapter.notifyDataSetChanged()
        RecentSearchs.saveSearches(recentList)
    }

    private fun setFocusStateToFragments(newRecentStat: Boolean) {
        AppLogger.log("newRecentStat: $newRecentStat")
        // Skips redundant icon and visibility updates when the mode does not change.
        if (newRecentStat == isInRecentMode) {
            return
        }

        if (newRecentStat) {
            binding.searchButton.setImageResource(R.drawable.ic_baseline_arrow_back_24)
        } else {
            binding.searchButton.setImageResource(R.drawable.search_icon)
        }

        if (newRecentStat) {
            // The adapter is attached on first entry into recent mode, so the lazy list is not
            // loaded until it is needed.
            if (binding.recentSearchLayout.recentSearchList.adapter == null) {
                binding.recentSearchLayout.recentSearchList.adapter = recentListAdapter
            }
            binding.recentSearchLayout.recentSearchContainer.visibility = View.VISIBLE
        } else {
            binding.recentSearchLayout.recentSearchContainer.visibility = View.GONE
        }

        isInRecentMode = newRecentStat
    }

    private fun setSearchButtonPressedToFragments() {
        // Text changes made while the fragment is not resumed do not start a search.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            doSearch(binding.searchView.text.toString())
        }
    }

    override fun onOpenCommentFragment() {
        postListAdapter?.pausePlayback()
    }

    override fun onCloseCommentFragment() {
        postListAdapter?.resumePlayback()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        postListAdapter?.resumePlayback()
        handleBackPress {
            // When search results are shown, back clears the search and returns to explore posts;
            // otherwise the parent handles back.
            if (viewModel.currentPosts() == viewModel.searchPosts()) {
                (parentFragment as SearchFragment)
                    .clearSearch(binding.searchView)
                viewModel.setCurrentPosts(viewModel.explorePosts())
                getPostList()
                postListAdapter?.refresh()
            } else {
                (parentFragment as SearchFragment)
                    .backAction(binding.searchView)
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Stores the first visible item so onViewCreated can scroll back to it later.
        postListView?.getLayoutManager()?.let { layoutManager ->
            viewModel.saveLastPosition(getFirstVisiblePosition(layoutManager))
        }
        postListAdapter?.pausePlayback()
        // Paired with the registration in onResume.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        postListAdapter?.releasePlayer()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSearchButtonPressed(event: SearchButtonPressedEvent) {
        // Removed so the sticky event is not delivered again at the next registration in onResume.
        EventBus.getDefault().removeStickyEvent(event)
        // Clearing the text triggers the text watcher, which resets the stream to explore posts.
        binding.searchView.setText("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollToTop(event: ScrollToTopEvent) {
        // Detaching and rebinding the adapter resets the list, which puts it back at the top.
        postListView?.setAdapter(null)
        postListView?.bindAdapter(
            postListAdapter!!,
            DralarixListView.ListType.EXPLORE
        )
    }

    override fun loadContent() {
        // Acts only once the fragment has at least reached the CREATED state.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            postListAdapter?.stopCurrentVideo(true)
            postListAdapter?.onGridScrolled(binding.topPostListView.recyclerView)
        }
    }

}
