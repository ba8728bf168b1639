/*
 * Explore screen that shows a post stream plus a search box with a persisted recent-search list.
 * Typing, the IME search action or the search button goes through doSearch, which sets the view
 * model's query and chooses searchFlow or postsFlow as currentFlow; getPostList then collects
 * currentFlow into postListAdapter, cancelling the previous collector. Focusing the empty search
 * box enters "recent mode", which shows the saved searches and turns the button into a back arrow.
 * EventBus subscriptions are live only between onResume and onPause, and the scroll position is
 * saved in onPause and restored in onViewCreated.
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
import unnamed.CommentTextWatcher
import unnamed.FragmentExploreBinding
import unnamed.PostSearchViewModel
import unnamed.RecentSearchAdapter
import unnamed.ScrollToTopEvent
import unnamed.SearchButtonPressedEvent
import unnamed.SearchPage
import unnamed.hideKeyboardForFragment
import unnamed.logDebug
import unnamed.runDelayed
import unnamed.showToast

class ShopExploreFragment :
    BasePostStreamFragment<FragmentExploreBinding, PostSearchViewModel>(
        R.layout.fragment_explore,
        BasePostStreamFragment.StreamType.EXPLORE,
    ),
    SearchPage {
    override val viewModel: PostSearchViewModel by viewModel()

    override val postListViewId: Int
        get() = R.id.topPostListView

    /**
     * Starts empty, so a first doSearch("") is a no-op; typing "shoes" then clearing back to ""
     * switches to search results and then back to the default stream.
     */
    private var currentSearchText = ""
    private var postListJob: Job? = null

    override var childFragmentName = "SHOP_EXPLORE"

    /**
     * Loaded once on first access and copied into a mutable list, so edits stay in memory and the
     * whole list is rewritten on each save.
     */
    val recentList: MutableList<String> by lazy {
        RecentSearchs.loadSearches().toList().toMutableList()
    }

    private val recentListAdapter: RecentSearchAdapter by lazy {
        RecentSearchAdapter(
            recentList,
            object : RecentSearchAdapter.Listener {
                // Setting the text fires the text watcher, which leaves recent mode because the
                // text is non-empty. performClick then reaches the non-recent branch of the button
                // listener and runs the search.
                override fun onItemClick(position: Int) {
                    binding.searchView.setText(recentList[position])
                    binding.searchButton.performClick()
                }

                override fun onItemRemove(position: Int) {
                    // Removes by adapter position and then persists the whole list, so the stored
                    // order matches what is shown.
                    recentList.removeAt(position)
                    recentListAdapter.notifyDataSetChanged()

                    RecentSearchs.saveSearches(recentList)
                }
            },
        )
    }

    /**
     * Moves a repeated search to the front instead of duplicating it, for example [a, b, c] plus b
     * gives [b, a, c].
     */
    private fun addToRecentSearch(search: String ) {
        if (recentList.contains(search)) {
            recentList.remove(search)
        }
        recentList.add(0, search)
        recentListAdapter.notifyDataSetChanged()

        RecentSearchs.saveSearches(recentList)
    }

    /**
     * The parameter shadows the field, so the comparison uses this. Repeating the same text does
     * nothing, which avoids restarting the stream.
     */
    private fun doSearch(currentSearchText: String ) {
        if (currentSearchText != this.currentSearchText) {
            this.currentSearchText = currentSearchText

            if (currentSearchText.length > 0) {
                addToRecentSearch(currentSearchText)
                viewModel.query = currentSearchText
                viewModel.currentFlow = viewModel.searchFlow

                // The collection is restarted before refresh so the adapter receives PagingData
                // from the newly chosen flow.
                getPostList()
                postListAdapter?.refresh()
            } else {
                viewModel.currentFlow = viewModel.postsFlow

                getPostList()
                postListAdapter?.refresh()
            }
        }
    }

    /**
     * Returns 0 for any other layout manager. For a staggered grid it takes the first span's entry
     * from the per-span array, or 0 if that array is empty.
     */
    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        var firstVisibility = 0
        if (layoutManager is GridLayoutManager) {
            firstVisibility = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            firstVisibility = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val into = layoutManager.findFirstVisibleItemPositions(null)
            firstVisibility = into?.let { it.firstOrNull() } ?: 0
        }
        return firstVisibility
    }

    /**
     * Throws ClassCastException unless the parent is a SearchFragment.
     */
    private fun getPostList() {
        (requireParentFragment() as SearchFragment).setSearchView(binding.searchView)

        // Cancelling keeps a single collector feeding the adapter. The job runs in the view
        // lifecycle scope, so it also ends when the view is destroyed.
        postListJob?.cancel()
        postListJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentFlow.collectLatest {
                postListAdapter?.submitData(it)
            }
        }
    }

    private fun onViewCreatedSearchAction(actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                doSearch(binding.searchView.text.toString())
            }
        }
        // Returning false reports the action as not consumed, so the text view's default handling
        // still runs.
        return false
    }

    /**
     * True while the search box is focused and empty.
     */
    private var isInRecentMode = false

    private fun setFocusStateToFragments(newRecentStat: Boolean) {
        logDebug("newRecentStat: $newRecentStat")
        // The UI is updated only on a real state change; the adapter is attached to the recent
        // list the first time recent mode is entered.
        if (newRecentStat != isInRecentMode) {
            if (newRecentStat) {
                binding.searchButton.setImageResource(R.drawable.ic_baseline_arrow_back_24)
            } else {
                binding.searchButton.setImageResource(R.drawable.search_icon)
            }
            if (newRecentStat) {
                if (binding.recentSearchLayout.recentSearchList.adapter == null) {
                    binding.recentSearchLayout.recentSearchList.adapter = recentListAdapter
                }
                binding.recentSearchLayout.recentSearchContainer.visibility = View.VISIBLE
            } else {
                binding.recentSearchLayout.recentSearchContainer.visibility = View.GONE
            }

            isInRecentMode = newRecentStat
        }
    }

    private fun setSearchButtonPressedToFragments() {
        // Searches only while RESUMED. Clearing the text in onStop therefore triggers the watcher
        // without starting a search, because the fragment is already past onPause.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            doSearch(binding.searchView.text.toString())
        }
    }

    private fun setUpRecentList() {
        binding.recentSearchLayout.recentSearchList.addItemDecoration(
            DividerItemDecoration(context, LinearLayoutManager.VERTICAL),
        )
    }

    /**
     * Handle back press
     */
    fun backAction() {
        // The first back press only leaves the search box or recent mode. After that, an empty
        // token means double-back-to-exit, and otherwise the app navigates home.
        if (binding.searchView.isFocused || isInRecentMode) {
            binding.searchView.clearFocus()
        } else {
            if (UserSettings.token .isEmpty()) {
                doubleBackToExit()
            } else {
                (requireActivity() as MainActivity).navigateToHome()
            }
        }
    }

    /**
     * Two presses within 2000 ms call finishAffinity. The delayed reset clears the flag so that a
     * later single press only shows the toast again.
     */
    private var doubleBackToExitPressedOnce = false
    fun doubleBackToExit() {
        if (doubleBackToExitPressedOnce) {
            getSafeActivity().finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true

        showToast(getString(R.string.back_twice_to_exit))
        runDelayed(2000) { doubleBackToExitPressedOnce = false }
    }

    override fun getFragmentName() {
        childFragmentName = "SHOP_EXPLORE"
    }

    override fun loadContent() {
        // Restarts collection only if the adapter is empty, so existing pages are kept. Current
        // video playback is stopped before the grid scroll handling runs.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            postListAdapter?.let {
                if (it.getItemCount() == 0) {
                    getPostList()
                }
                it.stopCurrentVideo(true)
                it.onGridScrolled(binding.topPostListView.recyclerView);
            }
        }
    }

    override fun onCloseCommentFragment() {
        postListAdapter?.resumePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()

        postListAdapter?.releasePlayer()
    }

    override fun onOpenCommentFragment() {
        postListAdapter?.pausePlayback()
    }

    override fun onPause() {
        super.onPause()

        // The first visible position is stored in the view model so it survives view recreation
        // and is restored in onViewCreated.
        postListView?.getLayoutManager()?.let {
            viewModel.currentPage = getFirstVisiblePosition(it)
        }

        postListAdapter?.pausePlayback()

        // EventBus Unregister
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // EventBus Register
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        postListAdapter?.resumePlayback()

        handleBackPress {
            // When search results are showing, back clears the search and returns to the default
            // stream instead of leaving the screen.
            if (viewModel.currentFlow == viewModel.searchFlow) {
                (parentFragment as SearchFragment).clearSearch(binding.searchView)

                viewModel.currentFlow = viewModel.postsFlow

                getPostList()
                postListAdapter?.refresh()
            } else {
                (parentFragment as SearchFragment).backAction(binding.searchView)
            }
        }
    }

    /**
     * Being sticky, an event posted while paused is delivered on the next registration. It is
     * removed so it is not delivered again, and clearing the text lets the watcher switch back to
     * the default stream.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSearchButtonPressed( event: SearchButtonPressedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        binding.searchView.setText("")
    }

    override fun onStop() {
        binding.searchView.setText("")
        super.onStop()
    }

    override fun onViewCreated(
         view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecentList()

        binding.searchView.setOnEditorActionListener { _, actionId, _ ->
            onViewCreatedSearchAction(actionId)
        }

        // Recent mode needs both focus and empty text, so focusing a box that already has text
        // keeps showing results.
        binding.searchView.setOnFocusChangeListener { _, hasFocus ->
            setFocusStateToFragments(hasFocus && binding.searchView.text?.length == 0)
        }

        binding.searchView.addTextChangedListener(
            CommentTextWatcher { s ->
                s?.let {
                    // An emptied box triggers a search with "", which restores postsFlow through
                    // doSearch.
                    if (it.isEmpty()) {
                        setSearchButtonPressedToFragments()
                    }
                    setFocusStateToFragments(
                        binding.searchView.hasFocus() && it.isEmpty(),
                    )
                }
            },
        )

        binding.searchButton.setOnClickListener {
            hideKeyboardForFragment()

            // In recent mode the button is a back arrow; clearing focus fires the focus listener,
            // which leaves recent mode.
            if (isInRecentMode) {
                binding.searchView.clearFocus()
            } else {
                setSearchButtonPressedToFragments()
            }
        }

        handleBackPress { backAction() }

        postListView?.setOnRefresh {
            postListAdapter?.refresh()
            postListAdapter?.resumePlayback()
        }

        // Posted so the scroll runs after the list is laid out; position 0 needs no scroll.
        postListView?.recyclerView?.post(
            Runnable {
                if (viewModel.currentPage != 0) {
                    postListView?.recyclerView?.scrollToPosition(viewModel.currentPage)
                }
            },
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollToTop( event: ScrollToTopEvent) {
        // Scrolls to top by detaching and re-binding the same adapter. postListAdapter must be
        // non-null here, or the !! throws.
        postListView?.setAdapter(null)
        postListView?.bindAdapter(postListAdapter!!, DralarixListView.ListType.EXPLORE)
    }
}
