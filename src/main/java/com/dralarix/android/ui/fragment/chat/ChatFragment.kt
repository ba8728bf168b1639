/*
 * Shows one direct-message conversation: it reads the chat guid and recipient from the fragment
 * arguments, fills a bottom-up message list from ChatViewModel events, and sends typing state,
 * text and reload requests back through the view model. Most screen updates arrive as one-shot
 * events observed with the view lifecycle, but the socket state observer is registered forever in
 * onViewCreated and must be removed in onDestroyView. onResume and onPause switch the window's
 * soft-input mode and set or clear the active chat name in AppSettings. Reload events that arrive
 * while not resumed are held in a flag and run on the next onResume.
 */
package com.dralarix.android.ui.fragment.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.DialogChat
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.data.model.direct.SocketResponse
import com.dralarix.android.data.model.user.UserStatus
import com.dralarix.android.util.settings.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseFragment
import unnamed.ChatViewModel
import unnamed.ErrorViewHolder
import unnamed.EventObserver
import unnamed.FragmentChatBinding
import unnamed.KeyboardVisibilityListener
import unnamed.KeyboardVisibilityObserver
import unnamed.MessageListAdapter
import unnamed.hide
import unnamed.logDebug
import unnamed.runDelayed
import unnamed.show

class ChatFragment : BaseFragment<FragmentChatBinding, ChatViewModel>(R.layout.fragment_chat) {
    override val viewModel: ChatViewModel by viewModel()
    private var messageAdapter: MessageListAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Time of the latest keystroke. The typing heartbeat reads it, and incoming typing events also
     * write it.
     */
    private var lastTypingTimeMillis: Long = 0L
    private var typingStarted = false

    private var pendingScrollPosition: Int = 0

    /**
     * Makes only the first non-empty batch of messages jump to position 0.
     */
    private var hasScrolledToBottom = false
    
    /**
     * Set by a reload event that arrives before the fragment is resumed; onResume clears it and
     * reloads once.
     */
    private var pendingSocketRefresh = false

    /**
     * Kept so onDestroyView can find this listener's entry in the shared
     * KeyboardVisibilityObserver.observers map.
     */
    private var keyboardVisibilityListener: KeyboardVisibilityListener? = null

    /**
     * Built on first use; its retry action reloads the whole chat.
     */
    private val errorViewHolder by lazy {
        ErrorViewHolder {
            logDebug("user clicked on try again for recyclerview in Chat")
            viewModel.reloadChat()
        }
    }

    /**
     * Undoes what onViewCreated registered. socketState is observed forever, so without the
     * removal the observer would outlive the view. The keyboard observer is also detached from its
     * root view's layout listeners before the socket is disconnected.
     */
    override fun onDestroyView() {
        viewModel.socketState().removeObserver(socketStateObserver)
        keyboardVisibilityListener?.let { listener ->
            KeyboardVisibilityObserver.observers.remove(listener)?.let { observer ->
                observer.listener = null
                observer.rootView.viewTreeObserver.removeOnGlobalLayoutListener(observer)
            }
        }
        keyboardVisibilityListener = null
        viewModel.disconnect()
        messageAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        AppSettings.activeChatUsername = null
        // Ends any typing state the other side is showing when the screen leaves the foreground.
        viewModel.sendTyping(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        
        // Runs the reload deferred by reloadEvent before the regular refresh below.
        if (pendingSocketRefresh) {
            pendingSocketRefresh = false
            viewModel.reloadChat()
        }
        
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        
        // Before fetchRecipient has finished, the recipient is still null and the active chat name
        // stays unset for this resume.
        val user = viewModel.recipientUser().value
        if (user != null) {
            AppSettings.activeChatUsername = user.username
        }
        
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chat argument is a JSON DialogChat. Without it, the guid argument is required, and
        // the !! throws if both are absent.
        val chat = arguments?.getString("chat")?.let { Gson().fromJson(it, DialogChat::class.java) }
        viewModel.chatGuid = chat?.guid ?: arguments?.getString("guid")!!
        // The view model can already hold the recipient when only the view was recreated, so the
        // fetch is skipped then.
        if (viewModel.recipientUser().value == null) {
            // The user_id argument is a string, and toLong throws if it is not numeric.
            val userId = chat?.user_id ?: arguments?.getString("user_id")!!.toLong()
            viewModel.viewModelScope.launch {
                viewModel.fetchRecipient(userId)
            }
        }
        binding.stateLayout.loadingView.visibility = View.GONE
        // reverseLayout is true, so position 0 is drawn at the bottom.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        messageAdapter = MessageListAdapter()
        binding.messagesRecycler.layoutManager = layoutManager
        binding.messagesRecycler.adapter = messageAdapter
        // The list is drawn bottom-up: once its oldest message shows, the next older page loads.
        binding.messagesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no items the target index is -1, which equals the NO_POSITION that
                // findLastVisibleItemPosition returns for an empty list, so a scroll on an empty
                // list also asks for history.
                if (layoutManager?.findLastVisibleItemPosition() == (messageAdapter?.itemCount ?: 0) - 1) viewModel.loadMoreHistory()
            }
        })
        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.messageInput.addTextChangedListener {
            // Runs on any text change, including the clear after a message is sent.
            lastTypingTimeMillis = System.currentTimeMillis()
            if (!typingStarted) {
                viewModel.sendTyping(true)
                typingStarted = true
                // Heartbeat after the first keystroke: re-sends typing at 1 s and 2 s while the
                // last keystroke is under 3 s old. Typing at t=0 and t=1500 sends at 0, 1000 and
                // 2000. The heartbeat ending clears typingStarted so the next keystroke starts over.
                runDelayed(1000) {
                    // typing handler
                    if (!typingStarted) return@runDelayed
                    if (System.currentTimeMillis() - lastTypingTimeMillis < 3000) {
                        viewModel.sendTyping(true)
                        runDelayed(1000) {
                            if (!typingStarted) return@runDelayed
                            if (System.currentTimeMillis() - lastTypingTimeMillis < 3000) {
                                viewModel.sendTyping(true)
                            }
                            typingStarted = false
                        }
                    } else {
                        typingStarted = false
                    }
                }
            }
        }


        val activity = requireActivity()
        val keyboardListener = KeyboardVisibilityListener { isOpen ->
            try {
                if (isOpen) {
                    // True when position 0, the bottom row, is not the first visible item.
                    val visible = layoutManager?.let { it.findFirstVisibleItemPosition() != 0 } ?: false
                    if (visible) {
                        // After a 200 ms delay, brings the list back to the bottom row when the
                        // keyboard opens.
                        runDelayed(200) {
                            binding.messagesRecycler.scrollToPosition(0)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {

            }
        }
        // Replace any observer already registered for this listener
        if (KeyboardVisibilityObserver.observers.containsKey(keyboardListener)) {
            // The stale observer gets its listener cleared and stops receiving global layout
            // callbacks before its map entry is dropped.
            val observer = KeyboardVisibilityObserver.observers[keyboardListener]!!
            observer.listener = null
            observer.rootView.viewTreeObserver.removeOnGlobalLayoutListener(observer)
            KeyboardVisibilityObserver.observers.remove(keyboardListener)
        }
        // The map is keyed by listener, and the stored listener lets onDestroyView remove this
        // same entry.
        KeyboardVisibilityObserver.observers[keyboardListener] = KeyboardVisibilityObserver(activity, keyboardListener)
        keyboardVisibilityListener = keyboardListener


        viewModel.recipientStatus().observe(viewLifecycleOwner) { recipient ->
            when (recipient.user_status) {
                UserStatus.ONLINE -> binding.statusText.text = getString(R.string.user_is_online)
                UserStatus.OFFLINE -> binding.statusText.text = ""
            }
        }

        viewModel.recipientUser().observe(viewLifecycleOwner) { recipient ->
            binding.usernameText.text = recipient.profile_name
        }


        // Each non-empty batch is appended after the current items, so it is drawn above them. For
        // example, 20 shown items plus 20 results give 40 items, with the new ones at positions 20
        // to 39.
        viewModel.messages().observe(viewLifecycleOwner, EventObserver<List<MessageInfo>> { result ->
            if (result.isNotEmpty()) {
                messageAdapter?.let { adapter ->
                    val oldData = adapter.currentList
                    // currentList is read-only, and submitList needs a new list instance to diff
                    // against.
                    val newData = mutableListOf<MessageInfo>()
                    newData.addAll(oldData)
                    newData.addAll(result)
                    adapter.submitList(newData)
                    errorViewHolder.errorLayout?.visibility = View.GONE
                    viewModel.isErrorShown = false
                    binding.stateLayout.container.visibility = View.GONE
                    
                    if (!hasScrolledToBottom) {
                        hasScrolledToBottom = true
                        binding.messagesRecycler.scrollToPosition(0)
                    }
                }
            } else {
                // An empty batch shows the empty-state panel in place of the list.
                binding.stateLayout.container.visibility = View.VISIBLE
                binding.stateLayout.image.setImageResource(R.drawable.ic_not_data)
                binding.stateLayout.title.text = getString(R.string.empty_list_title)
                binding.stateLayout.retryButton.setOnClickListener {

                }
            }
        })




        // Each disconnect event shows the retry bar and schedules one openSocket attempt 2 s
        // later.
        viewModel.socketConnected().observe(viewLifecycleOwner, EventObserver<Boolean> { isConnected ->
            if (isConnected) {
                binding.socketRetryLayout.hide()
            } else {
                binding.socketRetryLayout.show()
                logDebug("tryToOpenSocket")
                runDelayed(2000) {
                    viewModel.openSocket()
                }
            }
        })


        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver<String?> { errorResId ->
            val errorMsg = errorResId ?: getString(R.string.empty_list_title)
            logDebug("show error: $errorMsg")
            errorViewHolder.errorLayout?.visibility = View.VISIBLE
            errorViewHolder.errorText?.text = errorMsg
            viewModel.isErrorShown = true
        })

        // The event's value is ignored. The error panel's retry button calls refresh.
        viewModel.generalError.observe(viewLifecycleOwner, EventObserver<String?> {
            binding.stateLayout.container.visibility = View.VISIBLE
            binding.stateLayout.image.setImageResource(R.drawable.ic_error_view)
            binding.stateLayout.title.text = getString(R.string.error_general_title)
            binding.stateLayout.retryButton.setOnClickListener {
                viewModel.refresh()
            }
        })

        // Not tied to viewLifecycleOwner, which is why onDestroyView removes it by hand.
        viewModel.socketState().observeForever(socketStateObserver)


        viewModel.seenState().observe(viewLifecycleOwner, EventObserver<Boolean> { isSeen ->
            val visible = layoutManager?.let { it.findFirstVisibleItemPosition() == 0 } ?: false

            messageAdapter?.let {
                it.isSeen = (isSeen)
                // Rebinds the two bottom rows so they redraw with the new isSeen flag. The count
                // checks skip positions that do not exist.
                if (it.itemCount > 1)
                    it.notifyItemChanged(1)
                if (it.itemCount > 0)
                    it.notifyItemChanged(0)
                // When the message was seen and the user is at the bottom, the bottom row is
                // rebound once more after 200 ms.
                if (isSeen && visible)
                    runDelayed(200) {
                        it.notifyItemChanged(0)
                    }
                logDebug("update seen in adapter isSeen : $isSeen")
            }
        })

        viewModel.reloadEvent.observe(viewLifecycleOwner, EventObserver<Boolean> {
            // Reloads at once only when resumed; otherwise pendingSocketRefresh defers the reload
            // to onResume.
            if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                viewModel.reloadChat()
            } else {
                 pendingSocketRefresh = true
            }
        })

        viewModel.typingState().observe(viewLifecycleOwner, EventObserver<Boolean> { typing ->
            if (typing) {
                // This field is shared with the local typing heartbeat, so incoming typing also
                // counts as recent activity in its 3 s check.
                lastTypingTimeMillis = System.currentTimeMillis()
                binding.typingIndicator.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the indicator's space reserved.
                binding.typingIndicator.visibility = View.INVISIBLE
            }
        })

        viewModel.deletedMessage.observe(viewLifecycleOwner, EventObserver<SocketResponse> { socketResponse ->
            messageAdapter?.let { adapter ->
                val oldData = adapter.currentList
                // Uses the last match by id, and -1 when no message matches.
                val indexToRemove = oldData.indexOfLast { (it as MessageInfo).id == socketResponse.message_id }
                
                // A missing id gives -1, which falls outside the range, so the list is left
                // unchanged.
                if (indexToRemove in 0 until adapter.itemCount) {
                    val newData = oldData.toMutableList()
                    newData.removeAt(indexToRemove)
                    adapter.submitList(newData)
                }
            }
        })


        binding.sendButton.setOnClickListener {
            // Sends the text as typed, then empties the input.
            viewModel.sendMessage(binding.messageInput.text.toString())


            binding.messageInput.text?.clear()
        }

        binding.actionButton.setOnClickListener {
            val intent = Intent(requireContext(), ActMkelaaChat::class.java)
            // Passes the user_id argument string as given; it is null when the screen was opened
            // with only a chat argument.
            intent.putExtra("user_id", arguments?.getString("user_id"))
            startActivity(intent)
        }


        binding.infoButton.setOnClickListener {
            // The info screen receives only the chat guid.
            val bundle = bundleOf("chat_guid" to viewModel.chatGuid)
            findNavController().navigate(R.id.fragment_recipient_user_info, bundle)
        }
    }

    /**
     * Lazy, so the same instance is added in onViewCreated and removed in onDestroyView.
     */
    private val socketStateObserver by lazy {
        EventObserver<Any?> { state ->
            logDebug("user is subscribed to socket and init done !** $state")
        }
    }

    companion object

}
