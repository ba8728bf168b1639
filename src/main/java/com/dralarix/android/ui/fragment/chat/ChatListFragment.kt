/*
 * Shows the user's paged chat list and a separate paged user-search list on one screen, with both
 * streams supplied by the view model. Typing more than two characters builds a search URL on the
 * view model and refreshes the search adapter, while shorter text hides the search results. The
 * chat adapter's callback opens a bottom sheet that mutes or unmutes the chat or deletes it. Chat
 * notifications arriving over the event bus refresh the list, but only while the fragment is
 * resumed. The list's scroll state is saved on pause and reapplied when the view state is
 * restored. When chat is turned off in the user settings, the lists are hidden and no paging data
 * is collected.
 */
package com.dralarix.android.ui.fragment.chat

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.data.model.direct.Chat
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.database.utils.UserSettings
import java.net.URLEncoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiUrls
import unnamed.BaseFragment
import unnamed.ChatListAdapter
import unnamed.ChatListViewModel
import unnamed.ChatNotificationEvent
import unnamed.ChatSearchAdapter
import unnamed.EventObserver
import unnamed.FragmentChatListBinding
import unnamed.OptionsBottomSheet
import unnamed.StoryRepository

class ChatListFragment : BaseFragment<FragmentChatListBinding, ChatListViewModel>(R.layout.fragment_chat_list) {

    override val viewModel: ChatListViewModel by viewModel()
    private val storyRepository: StoryRepository by inject()

    companion object {
        const val NO_POSITION = 0
    }

    /**
     * Held on the fragment rather than the view, so it survives view destruction and recreation
     * while the fragment instance stays alive.
     */
    var savedLayoutState: Parcelable? = null

    /**
     * These are cleared in onDestroyView, so later access goes through ?. or !!.
     */
    var chatAdapter: ChatListAdapter? = null
    var placeholderAdapter: ChatSearchAdapter? = null
    var searchAdapter: ChatSearchAdapter? = null


    /**
     * Hides only the results; the typed text and the view model's searchUrl are left as they are.
     */
    fun resetSearch() {
        binding.searchListView.visibility = View.GONE
        binding.searchIcon.setImageResource(R.drawable.search_icon)
        binding.searchEditText.clearFocus()
    }


    fun startSearch() {
        // The query is URL-encoded as UTF-8 before formatting, so "a b" becomes "a+b". The URL is
        // set before refresh so the reload can use it.
        viewModel.searchUrl =
            ApiUrls.getInstance().chatSearchUrl.format(URLEncoder.encode(binding.searchEditText.text.toString(), "utf-8"))

        searchAdapter?.refresh()

        binding.searchListView.visibility = View.VISIBLE
        binding.searchIcon.setImageResource(R.drawable.search_icon)
    }

    override fun onDestroyView() {
        chatAdapter = null
        placeholderAdapter = null
        searchAdapter = null

        super.onDestroyView()
    }

    override fun onPause() {
        // The layout state is captured here so onViewStateRestored can reapply it after the view
        // is rebuilt.
        EventBus.getDefault().unregister(this)
        savedLayoutState = binding.chatListView.getLayoutManager()?.onSaveInstanceState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check avoids EventBus throwing on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceived(event: ChatNotificationEvent) {
        // The list's loading flag is switched off just for the refresh call and switched back on
        // afterwards.
        binding.chatListView.setMustShowLoading(false)
        chatAdapter?.refresh()
        binding.chatListView.setMustShowLoading(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A searched user's story opens in the story viewer.
        searchAdapter = ChatSearchAdapter { user ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Only the first tray entry is shown, starting at index 0. A null response or an
                // empty tray does nothing, and a null user id throws.
                storyRepository.getUserHighlights(user.id!!)?.tray?.firstOrNull()
                    ?.let { (requireActivity() as MainActivity).showStories(listOf(it), 0) }
            }
        }

        placeholderAdapter = ChatSearchAdapter {}

        chatAdapter = ChatListAdapter { chat ->

            if (chat.is_muted) {
                OptionsBottomSheet(
                    listOf(
                        getString(R.string.unmute_notifications),
                        getString(R.string.delete)
                    ),
                    listOf(
                        R.drawable.ic_unmute,
                        R.drawable.ic_baseline_delete_24,
                    ),

                    redItemPositions = listOf(1),
                    onItemSelected = { position ->
                        when (position) {
                            0 -> viewModel.unmuteChat(chat)
                            1 -> viewModel.deleteChat(chat)
                        }
                    }
                ).show(childFragmentManager, "options")
            } else {
                OptionsBottomSheet(
                    listOf(
                        getString(R.string.mute_notifications),
                        getString(R.string.delete)
                    ),
                    listOf(
                        R.drawable.ic_mute,
                        R.drawable.ic_baseline_delete_24,
                    ),

                    redItemPositions = listOf(1),
                    onItemSelected = { position ->
                        when (position) {
                            0 -> viewModel.muteChat(chat)
                            1 -> viewModel.deleteChat(chat)
                        }
                    }
                ).show(childFragmentManager, "options")
            }

        }

        binding.chatListView.setup(chatAdapter!!, DralarixListView.LayoutType.LINEAR)

        binding.chatListView.setOnRefresh {
            chatAdapter?.refresh()
        }

        binding.chatListView.showLoading()

        // PREVENT keeps RecyclerView from restoring its scroll position on its own; the position
        // comes from savedLayoutState instead.
        chatAdapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT


        binding.searchListView.setup(searchAdapter!!, DralarixListView.LayoutType.LINEAR)

        binding.searchListView.setOnRefresh {
            searchAdapter?.refresh()
        }


        binding.searchEditText.doAfterTextChanged { text ->
            text?.let {
                // "ab" hides the results and "abc" starts a search. Every further keystroke past
                // two characters rebuilds the URL and refreshes again.
                if (it.length > 2) {
                    startSearch()
                } else {
                    resetSearch()
                }
            }
        }



        binding.searchIcon.setOnClickListener {
            resetSearch()
        }

        // Only an explicit false takes this branch. The paging flows are then never collected, so
        // both lists stay empty.
        if (UserSettings.user.isChatEnable == false) {

            binding.enableChatButton.visibility = View.VISIBLE
            binding.chatDisabledLayout.visibility = View.VISIBLE

            binding.chatDisabledText.text = getString(R.string.chats_is_disabled)

            binding.enableChatButton.setOnClickListener {
                findNavController().navigate(R.id.settingsFragment)
            }

            binding.searchBar.visibility = View.GONE

            binding.headerDivider.visibility = View.GONE
            binding.searchListView.visibility = View.GONE
            binding.chatListView.visibility = View.GONE

        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels an unfinished submitData when newer PagingData arrives,
                // and the view lifecycle scope stops collection when the view is destroyed.
                viewModel.chats.collectLatest {
                    chatAdapter?.submitData(it)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.searchResults.collectLatest {
                    searchAdapter?.submitData(it)
                }
            }

        }

        binding.chatListView.setAdapter(chatAdapter)

        resetSearch()

        // The deleted chat's id is recorded in the adapter's deletedChatIds and every row is
        // redrawn, instead of reloading the paged data.
        viewModel.deleteChatEvent.observe(viewLifecycleOwner, EventObserver { chat: Chat ->
            chatAdapter?.deletedChatIds?.add(chat.id)
            chatAdapter?.notifyDataSetChanged()
        })

    }

    /**
     * On first creation savedLayoutState is null and nothing happens. After the view is rebuilt,
     * for example on returning from settings, the state saved in the last onPause is reapplied.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedLayoutState?.let {
            binding.chatListView.getLayoutManager()?.onRestoreInstanceState(
                it
            )
        }
    }

}
