/*
 * A bottom sheet for picking recipients from a paged user grid and sending each of them the text
 * of the given message. onCreateDialog adds a send bar to the dialog's container, outside the
 * sheet content, and raises the sheet above it with a bottom margin. onViewCreated sets up the
 * grid. Typed text switches the grid to a remote search, and empty text switches it back to the
 * recent list with the selected users first. userListJob holds the collector that closeSearch or
 * showSearchedUserList started, and each of them cancels it before starting its own. binding is
 * set in onCreateView and recentUsersListAdapter in initRv, so the send button and the
 * expanded-state callback depend on both having run.
 */
package com.dralarix.android.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.DialogChat
import com.dralarix.android.data.model.direct.Message
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.components.CustomEditText
import com.dralarix.database.model.user.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.net.URLEncoder
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import unnamed.ChatViewModel
import unnamed.CommentTextWatcher
import unnamed.EventObserver
import unnamed.RecentUserListAdapter as RecentUsersAdapter
import unnamed.StoryShareBottomSheetBinding as TextShareBottomSheetBinding
import unnamed.StoryShareViewModel as UserSearchViewModel
import unnamed.hide
import unnamed.hideKeyboardForFragment
import unnamed.logDebug
import unnamed.makeInvisible
import unnamed.postDelayed
import unnamed.show
import unnamed.showFragmentSnackbar

/**
 * message.message is the text sent to every selected user. onDismissListener runs from onDismiss,
 * and currentSlideIndex is only logged.
 */
class TextShareBottomSheetDialogFragment(
    private val message: MessageInfo,
    private val onDismissListener: (() -> Unit)? = null,
    val currentSlideIndex: Int = 0,
    private val isShareInChat: Boolean? = false,
    val onOUserClick: (User) -> Unit,
    val onTextShare: ((Message?) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(MessageInfo(), onOUserClick = {})

    /**
     * Assigned in onCreateView and read in onViewCreated, initRv and the sheet-state callback, so
     * the sheet must not reach the expanded state before the view exists.
     */
    lateinit var binding: TextShareBottomSheetBinding

    /**
     * Two sources feed the grid: searchResults holds the recent users, and chatUsers holds the
     * results of a search started with search(url).
     */
    private val viewModel: UserSearchViewModel by viewModel()
    /**
     * Sends the messages, holds the current dialog chat and its history, and is switched to story
     * mode on dismiss.
     */
    private val chatViewModel: ChatViewModel by viewModel()

    /**
     * Assigned in initRv, which onViewCreated calls; the send click, the watchers and the
     * collectors all read it afterwards.
     */
    private lateinit var recentUsersListAdapter: RecentUsersAdapter

    /**
     * These four views belong to the send bar inflated in the show listener, so they stay null
     * until the dialog is shown.
     */
    private var sendButton: MaterialButton? = null
    private var ivCover: ImageView? = null
    private var sharePostLayout: ConstraintLayout? = null
    private var etMessagePostShare: CustomEditText? = null
    /**
     * Cancelling this before starting a new collector stops the recent list and the search results
     * from both submitting to the adapter.
     */
    private var userListJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * setStyle runs before super.onCreateDialog so that the dialog is built with this theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the key-up event dismisses, so one back press closes the sheet once; returning true
        // consumes that event.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // To dismiss the fragment when the back-button is pressed.
                dismiss()
                true
            } else {
                false
            }
        }
        val window = dialog.window
        val decorView = window?.decorView
        // Keeps the dialog left-to-right whatever the locale's direction is.
        decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // The sheet's coordinator and container can be looked up only after the dialog is shown,
        // so the send bar is added here.
        dialog.setOnShowListener { dialogInterface ->

            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            val coordinator: CoordinatorLayout? = bottomSheetDialog.findViewById(R.id.coordinator)
            val container: FrameLayout? = bottomSheetDialog.findViewById(R.id.container)

            // The layout is inflated without a parent, so its layout params are set by hand;
            // BOTTOM gravity pins it to the foot of the container FrameLayout.
            val root = dialog.layoutInflater.inflate(R.layout.share_horizontal_rv,null)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            root.layoutParams = params

            sendButton = root.findViewById(R.id.share_media_button)
            ivCover = root.findViewById(R.id.iv_post_cover)
            etMessagePostShare = root.findViewById(R.id.et_message_post_share)
            sharePostLayout = root.findViewById(R.id.share_post_layout)
            ivCover?.hide()

            // sendMessage is called once for each selected user, and it!! throws if the adapter
            // holds a null entry. The one-second delay leaves the snackbar on screen before the
            // sheet closes.
            sendButton?.setOnClickListener {

                recentUsersListAdapter.selectedUsers.forEach {
                    chatViewModel.sendMessage(message.message, it!!)
                }
                showFragmentSnackbar(
                    message = DralarixApp.getInstance().getString(R.string.sent),
                    isLong = true
                )
                postDelayed(1000L) {
                    dismiss()
                }
            }

            // container!! throws if the sheet layout has no view with that id.
            container!!.addView(root)

            // Runs after the first layout pass. Measuring root with UNSPECIFIED gives the bar its
            // natural height, and that height becomes the coordinator's bottom margin, so the
            // sheet ends just above the bar. For example, a bar that measures 180 px lifts the
            // sheet's bottom edge by 180 px. sharePostLayout!! throws if the bar lacks that view.
            root.post {
                // Adjust the bottom margin of the coordinator layout
                val coordinatorLayoutParams = coordinator!!.layoutParams as ViewGroup.MarginLayoutParams
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                coordinatorLayoutParams.bottomMargin = sharePostLayout?.measuredHeight!!

                container.requestLayout()
                container.requestLayout()
            }

        }

        // super.onCreateDialog of a BottomSheetDialogFragment builds a BottomSheetDialog, so this
        // cast holds.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val sheetBehavior = bottomSheetDialog.behavior
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Nested scrolling of the content is switched on once the sheet is fully expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.contentContainer.isNestedScrollingEnabled = true
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is the only place binding is assigned; the callbacks set in onCreateDialog read it
        // later.
        binding = TextShareBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs when the sheet is dismissed, not when the app goes to the background, so the listener
     * fires once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Story mode is restored on the chat view model before the caller's listener runs.
        chatViewModel.storyMode()
        onDismissListener?.let { it() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stretches the dialog window to the full width while its height follows its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // If a dialog chat exists, its guid is set to "0"; the history is cleared either way.
        val dialogChat: DialogChat? = chatViewModel.getDialogChat()
        dialogChat?.guid = "0"
        chatViewModel.clearChatHistory()

        with(binding) {

            initRv()

            // Non-empty text puts the adapter in searching mode and starts a remote search. Empty
            // text leaves searching mode and restores the recent list. Null text is ignored.
            searchEditText.addTextChangedListener(CommentTextWatcher { text ->
                if (text != null) {
                    if (text.isNotEmpty()) {
                        recentUsersListAdapter.setSearching(true)
                        doSearch(text.toString())
                    } else {
                        recentUsersListAdapter.setSearching(false)
                        closeSearch()
                    }
                }
            })


            // Any editor action hides the keyboard and is consumed.
            searchEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
                hideKeyboardForFragment()
                true
            })

            // This collector is not stored in userListJob, so it keeps submitting recent users
            // next to the one that closeSearch or showSearchedUserList starts.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.searchResults.collectLatest { model ->
                    shimmerRvUsers.hide()
                    rvSearchedUsers.hide()
                    rvUsers.show()
                    // Each paged item is reduced to its participant user before being shown.
                    recentUsersListAdapter.submitData(model.map {
                        it.participant
                    })
                }
            }

        }
        // Clears the chat history again whenever the event carries false.
        chatViewModel.clearHistoryEvent.observe(viewLifecycleOwner, EventObserver {
            if (!it)
                chatViewModel.clearChatHistory()
        })

        logDebug("currentSlideIndex : $currentSlideIndex")
    }

    private fun initRv() {
        with(binding) {
            // onSelect shows the send bar while at least one user is selected and hides it when
            // none are. onDeselect clears the search text; if that text was non-empty, the watcher
            // also calls closeSearch, and the second call cancels the first through userListJob.
            recentUsersListAdapter =
                RecentUsersAdapter(
                    onSelect = { _, _ ->

                        if (recentUsersListAdapter.selectedUsers.isNotEmpty()) {
                            showShareButton()
                        } else {
                            hideShareButton()
                        }
                    }, onDeselect = {
                        binding.searchEditText.text?.clear()
                        closeSearch()
                    }

                )

            with(rvUsers) {
                // Shows the users in a four-column grid, with the same not-found text as both the
                // empty message and the empty header.
                bind(
                    adapter = recentUsersListAdapter,
                    layoutType = DralarixListView.LayoutType.GRID_4,
                    emptyText = getString(R.string.user_not_found),
                    emptyHeaderText = getString(R.string.user_not_found)
                )
            }

            // While a refresh is loading, the shimmer shows and the grid is made invisible, which
            // keeps its space. An error changes nothing, and any other state shows the grid again.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                recentUsersListAdapter.loadStateFlow.collectLatest { states ->
                    when (states.refresh) {
                        is LoadState.Loading -> {
                            shimmerRvUsers.show()
                            rvUsers.makeInvisible()
                        }
                        is LoadState.Error -> {
                        }
                        else -> {
                            shimmerRvUsers.hide()
                            rvUsers.show()
                        }
                    }
                }
            }
        }
    }

    private fun hideShareButton() {
        sharePostLayout?.hide()
    }

    private fun showShareButton() {
        sharePostLayout?.show()
    }

    // Shows the recent chats again, with the selected users placed at the top
    private fun closeSearch() {
        // Recent users who are already selected are dropped, then each selected user is prepended.
        // Recent [A, C, D] with selected [A, B] filters to [C, D]; inserting A gives [A, C, D] and
        // then B gives [B, A, C, D], so the last selected user ends up on top.
        userListJob?.cancel()
        userListJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults.collectLatest { model ->

                var users = model.map { it.participant }
                    .filter { user ->
                        recentUsersListAdapter.selectedUsers.firstOrNull { it.id == user.id } == null
                    }

                for (user in recentUsersListAdapter.selectedUsers) {
                    model.map { it.participant }
                    users = users.insertHeaderItem(item = user)
                }

                recentUsersListAdapter.submitData(users)
            }
        }

    }

    private fun doSearch(name: String) {
        // The URL-encoded name fills the placeholder in the search URL format.
        viewModel.search(String.format(ApiEndpoints.getInstance().getUserSearchUrl(), URLEncoder.encode(name, "UTF-8")))
        showSearchedUserList()
    }

    /**
     * Replaces the grid's source with the search results, each item reduced to its user. The
     * collector starts once the view lifecycle reaches CREATED.
     */
    private fun showSearchedUserList() {
        userListJob?.cancel()
        userListJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.chatUsers.collectLatest { model ->

                recentUsersListAdapter.submitData(model.map {
                    it.user
                })

            }
        }
    }
}
