/*
 * Shows the hashtag tab of the search screen: trending hashtags, live hashtag suggestions while
 * typing, and a panel of recent searches. Text of more than two characters asks the view model for
 * suggestions, and focusing an empty search box switches to recent mode, which shows the recent
 * panel and turns the search icon into a back arrow. Choosing a suggestion, a trend, a recent
 * entry or submitting the keyboard search builds a posts URL and navigates to the post stream
 * through a deep link. Suggestions and submitted searches are also pushed onto the recent list,
 * which is saved through RecentSearchs. The view model's isAutoRefresh flag decides whether the
 * trend list or the post list is visible.
 */
package com.dralarix.android.ui.fragment.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.fragment.post.BasePostStreamFragment
import com.dralarix.android.util.settings.RecentSearchs
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.data.model.hashtag.Trend
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import unnamed.ChildFragmentNameHolder
import unnamed.CommentTextWatcher
import unnamed.HashtagBinding
import unnamed.HashtagSearchEvent
import unnamed.HashtagSuggestionAdapter
import unnamed.HashtagViewModel
import unnamed.AppLogger
import unnamed.RecentSearchAdapter
import unnamed.TrendListAdapter
import unnamed.hide

/**
 * Several handlers cast the parent fragment to SearchFragment, so this fragment is only usable as
 * a child of that screen.
 */
class HashTagsFragment :
    BasePostStreamFragment<HashtagBinding, HashtagViewModel>(
        R.layout.fragment_hasgtag,
        BasePostStreamFragment.StreamType.EXPLORE,
    ),
    ChildFragmentNameHolder {

    override val viewModel: HashtagViewModel by viewModel()

    /**
     * Set by the first back press when the token is empty; a callback passed to postDelayed2 with
     * 2000 resets it.
     */
    private var doubleBackToExitPressedOnce = false

    /**
     * True while the recent panel is shown; only setFocusStateToFragments changes it.
     */
    private var isInRecentMode = false

    override val postListViewId: Int = R.id.hashtagListView

    override var childFragmentName: String = "HASHTAGS"

    /**
     * Loaded on first access; entries carry a leading "#" and the newest is first, because
     * addToRecentSearch inserts at index 0.
     */
    val recentList: MutableList<String> by lazy { RecentSearchs.getList().toMutableList() }

    private val recentListAdapter: RecentSearchAdapter by lazy {
        RecentSearchAdapter(recentList, object : RecentSearchAdapter.Listener {

            // Every "#" is stripped because stored entries carry the prefix and addToRecentSearch
            // adds it back, so "#cats" becomes "cats" and is stored again as "#cats" at the top.
            override fun onItemClick(position: Int) {
                (requireParentFragment() as SearchFragment).setInRecentMode(false)
                binding.recent.recentLayout.hide()
                showPostByHashtag(recentList[position].replace("#", ""))
            }

            override fun onItemRemove(position: Int) {
                // The list is shared with the adapter, so it is refreshed before the whole list is
                // saved.
                recentList.removeAt(position)
                recentListAdapter.notifyDataSetChanged()
                RecentSearchs.save(recentList)
            }

        })
    }

    private val trendList = mutableListOf<Trend>()
    private var trendListAdapter: TrendListAdapter? = null

    private val hashTagSuggestionAdapter: HashtagSuggestionAdapter by lazy {
        // Clearing the keyword and query lets the same text start suggestions again, since
        // hashTagSearchTextChanged skips text equal to either value.
        HashtagSuggestionAdapter { hashtag ->
            viewModel.setTrendKeyword("")
            viewModel.setHashtagQuery("")
            addToRecentSearch(hashtag)
            AppLogger.logDebug("HashTagSuggestionAdapter")
            val url = AppLogger.formatString(
                ApiEndpoints.instance.hashtagPostsUrl,
                hashtag
            )
            // The URL and title are passed through Uri.encode so characters such as "&" or "#" in
            // a tag cannot break the deep link's query string.
            binding.root.findNavController().navigate(
                "dralarix://post_stream/?post_list_url=${Uri.encode(url)}&title=${Uri.encode(hashtag)}&come_from=HASHTAGS".toUri()
            )
        }
    }

    override fun getFragmentName() {
        childFragmentName = "HASHTAGS"
    }

    override fun loadContent() {
        // Trends are fetched only when none are held yet, so coming back to the tab reuses earlier
        // results.
        if (viewModel.trendResults.value.isNullOrEmpty()) {
            viewModel.fetchTrends()
            viewModel.setLoadingMore(true)
        }
    }

    override fun onCloseCommentFragment() {
        postListAdapter?.reloadPosts()
    }

    override fun onOpenCommentFragment() {
        postListAdapter?.pausePlayback()
    }

    override fun onPause() {
        super.onPause()
        // The subscription is active only between onResume and onPause.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The adapters are detached so the destroyed views drop them; setUpTrendList builds a new
        // trend adapter for the next view, and the recent adapter is attached again on entering
        // recent mode because its slot is null.
        binding.suggestionList.adapter = null
        binding.recent.list.adapter = null
        trendListAdapter = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()

        // EventBus throws if the same subscriber is registered twice, so the check guards repeated
        // resumes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        handleBackPress {
            // From the trend view, back goes to the parent's handling; from a keyword result it
            // returns to the trend view.
            if (viewModel.isAutoRefresh) {
                (parentFragment as SearchFragment).backAction(
                    binding.searchView
                )
            } else {
                viewModel.setAutoRefresh(true)
                updateUi()
            }
        }
    }


    /**
     * The event is sticky, so one posted while this fragment was paused is delivered on register;
     * it is removed so it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHashTagSearchButtonPressed(event: HashtagSearchEvent) {
        AppLogger.logDebug("onHashTagSearchButtonPressed")
        EventBus.getDefault().removeStickyEvent(event)
        binding.searchView.setText("")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecentList()

        setUpTrendList()

        updateUi()

        // A keyword search was active, so its post list is restored with the alternate hashtag
        // URL.
        if (!viewModel.isAutoRefresh) {
            showPostList(
                AppLogger.formatString(
                    ApiEndpoints.instance.hashtagPostsAltUrl,
                    viewModel.trendKeyword,
                )
            )
        }


        viewModel.trendResults.observe(viewLifecycleOwner) {
            // Null results are ignored; the adapter holds trendList by reference, so the list is
            // refilled in place, and stopRefresh ends a pull-to-refresh started in setUpTrendList.
            if (it != null) {
                trendList.clear()
                trendList.addAll(it)
                trendListAdapter?.notifyDataSetChanged()
                binding.trendList.stopRefresh()
            }
        }

        binding.suggestionList.adapter = hashTagSuggestionAdapter
        viewModel.hashtagResults.observe(viewLifecycleOwner) {
            hashTagSuggestionAdapter.replaceItems(it)
            binding.suggestionList.visibility = View.VISIBLE
        }

        binding.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showPostByHashtag(binding.searchView.text.toString())
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }

        // Recent mode is wanted only when the box has focus and is empty.
        binding.searchView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                val state = hasFocus &&
                    binding.searchView.text != null &&
                    binding.searchView.text!!.isEmpty()
                setFocusStateToFragments(state)
            }

        binding.searchView.addTextChangedListener(
            CommentTextWatcher { s ->
                s?.let {
                    when {
                        s.isEmpty() -> {
                            // Clearing the text returns to the trend view, because an empty query
                            // turns auto refresh on without navigating.
                            showPostByHashtag("")
                            hashTagSearchTextChanged("")
                        }
                        else -> hashTagSearchTextChanged(s.toString())
                    }

                    val state = binding.searchView.hasFocus() && s.isEmpty()
                    setFocusStateToFragments(state)
                }
            }
        )

        binding.searchIcon.setOnClickListener {
            AppLogger.hideFragmentKeyboard(this)
            // In recent mode the icon works as a back arrow: clearing focus fires the focus
            // listener, which leaves recent mode.
            if (isInRecentMode) {
                binding.searchView.clearFocus()
            } else {
                showPostByHashtag("")
            }
        }

        handleBackPress {
            backAction()
        }

    }


    private fun backAction() {
        when {
            // Leaving focus or recent mode comes before any exit handling.
            binding.searchView.isFocused || isInRecentMode -> {
                binding.searchView.clearFocus()
            }

            // With an empty token, exiting takes a double press instead of the activity's back
            // navigation.
            UserSettings.token.isEmpty() -> {
                this.doubleBackToExit()
            }

            else -> {
                (requireActivity() as MainActivity).handleBackNavigation()
            }
        }
    }


    private fun doubleBackToExit() {
        // A second press while the flag is still set closes every activity in the task.
        if (doubleBackToExitPressedOnce) {
            getSafeActivity().finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        AppLogger.showFragmentSnackbar(
            this@HashTagsFragment,
            getString(R.string.back_twice_to_exit)
        )
        AppLogger.postDelayed2(2000) { doubleBackToExitPressedOnce = false }
    }


    private fun addToRecentSearch(hashtag: String) {

        val tag = String.format("#%s", hashtag)

        // Existing entries are moved, not duplicated: with ["#a", "#b"], adding "b" gives ["#b",
        // "#a"].
        if (recentList.contains(tag)) {
            recentList.remove(tag)
        }
        recentList.add(0, tag)

        recentListAdapter.notifyDataSetChanged()

        RecentSearchs.save(recentList)
    }


    private fun exitSuggestionMode() {
        // The binding is touched only once the lifecycle has reached CREATED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            binding.suggestionList.visibility = View.GONE
        }
    }

    private fun hashTagSearchTextChanged(query: String) {
        // Suggestions start at three characters: "ab" hides the list, and "abc" asks the view
        // model unless it matches the current keyword or query.
        if (query.length > 2) {
            if (query != viewModel.trendKeyword && query != viewModel.hashtagQuery) {
                (requireParentFragment() as SearchFragment).setSearchView(binding.searchView)
                viewModel.searchHashtags(query)
            } else {
                exitSuggestionMode()
            }
        } else {
            exitSuggestionMode()
        }
    }

    private fun setFocusStateToFragments(focusState: Boolean) {
        // Nothing happens unless the state actually changes, so repeated focus and text events are
        // cheap.
        if (focusState != isInRecentMode) {
            if (focusState) {
                binding.searchIcon.setImageResource(R.drawable.ic_baseline_arrow_back_24)
            } else {
                binding.searchIcon.setImageResource(R.drawable.search_icon)
            }

            isInRecentMode = focusState

            if (isInRecentMode) {
                // The recent adapter is attached only on the first entry into recent mode after a
                // view is created.
                if (binding.recent.list.adapter == null) {
                    binding.recent.list.adapter = recentListAdapter
                }
                binding.recent.recentLayout.visibility = View.VISIBLE
            } else {
                binding.recent.recentLayout.visibility = View.GONE
            }
        }
    }


    private fun setUpRecentList() {
        binding.recent.list.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }


    private fun setUpTrendList() {
        // Trend taps navigate directly and, unlike suggestions, are not added to recent searches.
        trendListAdapter = TrendListAdapter(trendList) { trend ->

            val url = AppLogger.formatString(
                ApiEndpoints.instance.hashtagPostsUrl,
                trend.name
            )
            val title = trend.name
            binding.root.findNavController().navigate(
                "dralarix://post_stream/?post_list_url=${Uri.encode(url)}&title=${Uri.encode(title)}&come_from=HASHTAGS".toUri()
            )
        }
        binding.trendList.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.trendList.setAdapter(trendListAdapter)
        binding.trendList.setItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The refresh indicator is stopped by the trendResults observer once new results arrive.
        binding.trendList.setOnRefresh {
            binding.trendList.startRefresh()
            viewModel.fetchTrends()
        }
    }

    /**
     * Also called from the recent list and the keyboard search action. An empty query only
     * switches back to trends, while any other query is recorded, turns auto refresh off and opens
     * its post stream.
     */
    fun showPostByHashtag(query: String) {
        exitSuggestionMode()
        viewModel.setTrendKeyword(query)
        if (query.isEmpty()) {
            viewModel.setAutoRefresh(true)
        } else {
            addToRecentSearch(query)
            viewModel.setAutoRefresh(false)
            val url = AppLogger.formatString(
                ApiEndpoints.instance.hashtagPostsUrl,
                viewModel.trendKeyword
            )
            val title = viewModel.trendKeyword
            binding.root.findNavController().navigate(
                "dralarix://post_stream/?post_list_url=${Uri.encode(url)}&title=${Uri.encode(title)}&come_from=HASHTAGS".toUri()
            )

            // When postListAdapter is null the comparison is also true, but the safe call then
            // does nothing.
            if (postListAdapter?.itemCount != 0) {
                postListAdapter?.clear()
            }
        }
        updateUi()
    }

    private fun updateUi() {
        // Visibility is swapped only while the fragment is visible; otherwise the lists keep their
        // current state.
        if (isVisible) {
            if (viewModel.isAutoRefresh) {
                postListView?.visibility = View.GONE
                binding.trendList.visibility = View.VISIBLE
            } else {
                postListView?.visibility = View.VISIBLE
                binding.trendList.visibility = View.GONE
            }
        }
    }


}
