/*
 * Shows a bottom sheet for sharing a story with chosen users or through a row of option actions.
 * onCreateDialog builds the sheet and pins a bottom panel holding either the option row or the
 * send panel (cover image, message field, send button). onViewCreated links the view models, the
 * paged user list and the search field. The adapter's selectedUsers decide which panel is shown
 * and who the story goes to. searchJob holds whichever list collector closeSearch or
 * showSearchedUserList started last, and starting one cancels the other.
 */
package com.dralarix.android.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.local.PostOption
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.components.CustomEditText
import com.dralarix.database.model.user.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import unnamed.ChatViewModel
import unnamed.CommentTextWatcher
import unnamed.EventObserver
import unnamed.PostOptionAdapter
import unnamed.StoryShareBottomSheetBinding
import unnamed.StoryShareViewModel
import unnamed.RecentUserListAdapter as UserListAdapter
import unnamed.hide
import unnamed.hideFragmentKeyboard
import unnamed.loadUrl
import unnamed.logInfo
import unnamed.makeInvisible
import unnamed.postDelayed
import unnamed.show
import unnamed.showFragmentSnackbar

/**
 * The story supplies the id and cover image. onOptionClick gets the action of a tapped option, and
 * onDismissListener runs after each dismissal.
 */
class StoryShareBottomSheetDialogFragment(
    private val storyItem: StoryItem,
    private val onDismissListener: (() -> Unit)? = null,
    val currentSlideIndex: Int = 0,
    val onOptionClick: (action: PostOptionAction) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(StoryItem(), onOptionClick = {})

    /**
     * Set in initOptionList during onViewCreated and read by the dialog's show listener, which
     * runs later, when the dialog is shown in onStart.
     */
    private lateinit var optionHList: List<PostOption>
    /**
     * These panel views stay null until the show listener inflates share_horizontal_rv, so every
     * use of them goes through a safe call.
     */
    private var optionRecyclerView: RecyclerView? = null
    private var sendButton: MaterialButton? = null
    private var etMessagePostShare: CustomEditText? = null
    private var ivCover: ImageView? = null
    private var sharePostLayout: ConstraintLayout? = null
    private var commonListAdapter: UserListAdapter? = null
    /**
     * Cancelled and replaced each time the list switches between recent and searched users, so the
     * two collectors do not feed the adapter at once.
     */
    private var searchJob: Job? = null

    val viewModel: StoryShareViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()
    lateinit var binding: StoryShareBottomSheetBinding
    lateinit var recentUsersListAdapter: UserListAdapter

    private fun closeSearch() {
        searchJob?.cancel()
        // It runs in the view lifecycle scope, so the collection ends when the view is destroyed.
        searchJob = this.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults.collectLatest {
                // Selected users are pinned on top, the rest of the list leaves them out
                val mappedUser = it.map { it.participant }
                var mappedUserList = mappedUser.filter {
                    // Users are matched by id. For selected [A, B] and results [A, C], only C
                    // remains here.
                    recentUsersListAdapter.selectedUsers.none { user -> user.id == it.id }
                }
                for (selectedUser in recentUsersListAdapter.selectedUsers) {
                    it.map { chat -> chat.participant }
                    // Each insert goes to the front, so the last selected user ends up first.
                    // Selected [A, B] over [C] gives B, A, C.
                    mappedUserList = mappedUserList.insertHeaderItem(item = selectedUser)
                }
                recentUsersListAdapter.submitData(mappedUserList)
            }
        }
    }

    private fun doSearch(text: String) {
        // The text is URI-encoded before it is put into the search URL template. The list then
        // switches to chatUsers.
        viewModel.search(
            String.format(
                ApiEndpoints.getInstance().userSearchUrl, Uri.encode(text)
            )
        )
        showSearchedUserList()
    }

    private fun hideShareButton() {
        // Swaps the send panel back to the option row once no user is selected.
        sharePostLayout?.hide()
        optionRecyclerView?.show()
    }

    private fun initOptionList() {
        this.optionHList = listOf(
            PostOption(
                PostOptionAction.SHARE,
                requireActivity().getString(R.string.share),
                R.drawable.option_menu_share
            ),
            PostOption(
                PostOptionAction.COPY_ADDRESS,
                requireActivity().getString(R.string.copy_post_address_clipboard),
                R.drawable.ic_link_2
            ),
            PostOption(
                PostOptionAction.QR, requireActivity().getString(R.string.qr_code), R.drawable.ic_qr
            ),
            PostOption(
                PostOptionAction.PROMOTE,
                requireActivity().getString(R.string.promote_post_menu),
                R.drawable.ic_promot_menu
            ),
        )
    }

    private fun initRv() {
        // After each selection the callback checks the current selection: any selected user shows
        // the send panel, and none brings back the option row.
        recentUsersListAdapter = UserListAdapter(onSelect = { _: Int, _: User ->
            if (recentUsersListAdapter.selectedUsers.isNotEmpty()) {
                showShareButton()
            } else {
                hideShareButton()
            }
        }) {
            // The trailing lambda clears the search field and sends the list back to searchResults
            // with the selected users pinned.
            binding.searchEditText.text?.clear()
            closeSearch()
        }

        binding.rvUsers.setAdapter(recentUsersListAdapter)

        // launchWhenResumed pauses the collection while the fragment is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            recentUsersListAdapter.loadStateFlow.collectLatest {
                when (it.refresh) {
                    is LoadState.Loading -> {
                        // A refresh in progress shows the shimmer and keeps the list's space with
                        // makeInvisible. An error leaves both views as they are.
                        binding.shimmerRvUsers.show()
                        binding.rvUsers.makeInvisible()
                    }
                    is LoadState.Error -> {
                        // Do nothing
                    }
                    else -> {
                        binding.shimmerRvUsers.hide()
                        binding.rvUsers.show()
                    }
                }
            }
        }

        binding.rvUsers.bind(
            adapter = recentUsersListAdapter,
            layoutType = DralarixListView.LayoutType.GRID_4,
            emptyText = getString(R.string.user_not_found),
            emptyHeaderText = getString(R.string.user_not_found)
        )

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, since the dialog takes the theme when it
        // is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        // The sheet is laid out left to right whatever the locale.
        dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Attach the share panel to the bottom of the sheet once it is shown
        dialog.setOnShowListener { dialogInterface: DialogInterface ->

            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val coordinatorLayout =
                bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
            val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)
            // The panel is inflated without a parent, so its layout params are set by hand;
            // Gravity.BOTTOM places it at the bottom of the sheet's container.
            val inflate = dialog.layoutInflater.inflate(R.layout.share_horizontal_rv, null)

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            inflate.layoutParams = params
            optionRecyclerView = inflate.findViewById(R.id.optionHListView)
            sendButton = inflate.findViewById(R.id.share_media_button)
            ivCover = inflate.findViewById(R.id.iv_post_cover)
            etMessagePostShare = inflate.findViewById(R.id.et_message_post_share)
            sharePostLayout = inflate.findViewById(R.id.share_post_layout)

            optionRecyclerView?.apply {
                isNestedScrollingEnabled = true
                adapter = PostOptionAdapter(optionHList) {
                    onOptionClick(it.action)
                    // Each option forwards its action, and the sheet then closes unless the action
                    // is ADD_TO_STORY.
                    if (it.action != PostOptionAction.ADD_TO_STORY) {
                        dismiss()
                    }
                }
                isVisible = true
            }

            ivCover?.loadUrl(storyItem.image)

            sendButton?.setOnClickListener {
                // Entries of selectedUsers are expected to be non-null; a null one would throw
                // here. Each user gets one shareStory call.
                recentUsersListAdapter.selectedUsers.forEach { shareStory(it!!) }
                showFragmentSnackbar(
                    DralarixApp.getInstance().getString(R.string.sent), isSuccess = true
                )
                // The snackbar shows at once and the sheet closes one second later.
                postDelayed(1_000) { this.dismiss() }
            }

            container!!.addView(inflate)
            // Keep the sheet content above the share panel
            inflate.post {
                // Run in post so the panel has been attached and laid out first. The coordinator's
                // bottom margin becomes the send panel's measured height.
                val coordinatorLayoutParams =
                    coordinatorLayout!!.layoutParams as ViewGroup.MarginLayoutParams
                inflate.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
                    ), View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
                    )
                )
                coordinatorLayoutParams.bottomMargin = sharePostLayout?.measuredHeight!!
                container.requestLayout()
                container.requestLayout()
            }
        }

        (dialog as BottomSheetDialog).behavior.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // The content container allows nested scrolling only from the first time
                        // the sheet reaches the expanded state, and other states never turn it
                        // off.
                        BottomSheetBehavior.STATE_EXPANDED -> binding.contentContainer.isNestedScrollingEnabled =
                            true
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The binding is inflated unattached, and its root becomes the fragment's view.
        this.binding = StoryShareBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs when the sheet is dismissed, not when the app goes to the background: switches the
     * chat model to story mode and calls the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        chatViewModel.storyMode()
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window spans the full width and wraps its content's height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // shareStory reads this id when it sends the reply, so it must be set before any send.
        viewModel.storyId = storyItem.id

        // The guid is set only when dialogChat is not null, and the chat history is then cleared.
        chatViewModel.dialogChat?.guid = "0"
        chatViewModel.clearChatHistory()


        initOptionList()
        initRv()

        // Every change to non-empty text starts a new search. Clearing the field ends searching
        // mode, and null text is ignored.
        binding.searchEditText.addTextChangedListener(CommentTextWatcher {
            if (it != null) {
                if (it.isNotEmpty()) {
                    recentUsersListAdapter.setSearching(true)
                    doSearch(it.toString())
                } else {
                    recentUsersListAdapter.setSearching(false)
                    closeSearch()
                }
            }
        })

        // Any editor action hides the keyboard and is consumed.
        binding.searchEditText.setOnEditorActionListener { _, _, _ ->
            hideFragmentKeyboard()
            return@setOnEditorActionListener true
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // This collector runs apart from searchJob and submits the searchResults participants
            // without pinning selected users. It also hides the shimmer and the searched list.
            viewModel.searchResults.collectLatest {
                binding.shimmerRvUsers.hide()
                binding.rvSearchedUsers.hide()
                binding.rvUsers.show()
                recentUsersListAdapter.submitData(it.map { chat -> chat.participant })
            }
        }

        chatViewModel.clearHistoryEvent.observe(viewLifecycleOwner, EventObserver {
            // A false event clears the chat history again.
            if (!it) {
                chatViewModel.clearChatHistory()
            }
        })

        logInfo("currentSlideIndex : $currentSlideIndex")
    }

    private fun shareStory(user: User) {
        // The user is recorded in the view model even when no reply is sent.
        viewModel.selectedUsers.add(StoryShareViewModel.Selected(user))
        // The reply with the typed message is sent only while chatViewModel.isLoadingHistory is
        // true, and the history is cleared after each send.
        if (chatViewModel.isLoadingHistory) {
            val message: String = etMessagePostShare?.text.toString()
            chatViewModel.sendStoryReply(user, message, viewModel.storyId)
            chatViewModel.clearChatHistory()
        }
    }

    private fun showSearchedUserList() {
        searchJob?.cancel()
        // launchWhenStarted pauses this collection while the fragment is stopped. Each result is
        // mapped from chat user data to its user.
        searchJob = this.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.chatUsers.collectLatest {
                recentUsersListAdapter.submitData(it.map { userInfoData -> userInfoData.user })
            }
        }
    }

    private fun showShareButton() {
        // Shown while at least one user is selected, in place of the option row.
        sharePostLayout?.show()
        optionRecyclerView?.hide()
    }
}
