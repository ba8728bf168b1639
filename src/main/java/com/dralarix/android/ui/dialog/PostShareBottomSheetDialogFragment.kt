/*
 * Lets the user send a post to chosen users, with an optional message, or pick one of a row of
 * post actions. onViewCreated stores the post id and chat context, builds the action list and
 * starts feeding recent chats into recentUsersListAdapter. Typing in the search field switches the
 * adapter between search results and recent chats through userListJob. The action row and share
 * bar are inflated separately when the dialog is shown and pinned to its bottom. The send button
 * shares the post with every user in the adapter's items, shows a snackbar and closes the sheet a
 * second later.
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
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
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
import com.dralarix.android.data.model.direct.DialogChat
import com.dralarix.android.data.model.local.PostOption
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.components.CustomEditText
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ApiEndpoints
import unnamed.ChatViewModel
import unnamed.CommentTextWatcher
import unnamed.PostOptionAdapter
import unnamed.PostShareSheetBinding
import unnamed.RecentUserListAdapter
import unnamed.SharePostViewModel
import unnamed.hide
import unnamed.hideKeyboardForFragment
import unnamed.loadUrl
import unnamed.logDebug
import unnamed.makeInvisible
import unnamed.postDelayed
import unnamed.show
import unnamed.showFragmentSnackbar

/**
 * A bottom sheet dialog for sharing a post to other users.
 *
 * This dialog loads post options, search results, and chat-related flow states,
 * and dynamically adjusts its UI based on user interaction.
 *
 * @param post The [Post] object to be shared; null only in a sheet the framework recreates.
 * @param onDismissListener Optional listener for when the dialog is dismissed.
 * @param currentSlideIndex Index of the current image slide in the post.
 * @param dialogChat Optional pre-existing [DialogChat] for chat context.
 * @param onOptionClick Callback triggered when a post option is clicked.
 */
class PostShareBottomSheetDialogFragment(
    private val post: Post?,
    private val onDismissListener: (() -> Unit)? = null,
    val currentSlideIndex: Int = 0,
    val dialogChat: DialogChat? = null,
    val onOptionClick: (PostOptionAction) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(null, onOptionClick = {})

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window, including from the sheet callback or pending collectors.
     */
    private var _binding: PostShareSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * Both view models come from Koin and are scoped to this fragment.
     */
    val viewModel: SharePostViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()

    /**
     * Assigned in initRv; closeSearch, the send button and the text watcher all read it, so initRv
     * must run before any of them.
     */
    lateinit var recentUsersListAdapter: RecentUserListAdapter

    /**
     * These five views come from share_horizontal_rv, which is added in the show listener; they
     * stay null until the dialog is shown and again after onDestroyView, hence the ?. calls.
     */
    private var ivCover: ImageView? = null
    private var etMessagePostShare: CustomEditText? = null
    private var optionRecyclerView: RecyclerView? = null
    private var sharePostLayout: ConstraintLayout? = null
    private var sendButton: MaterialButton? = null
    /**
     * Built by initOptionList, possibly shortened by isUserPrivate, then read by the show listener
     * to build the action row.
     */
    private lateinit var optionHList: List<PostOption>
    private var onKeyListener: DialogInterface.OnKeyListener? = null
    /**
     * Holds the one collection that feeds the adapter from either recent chats or search results;
     * each switch cancels it before starting another, so two flows never submit to the adapter at
     * once.
     */
    private var userListJob: Job? = null

    /**
     * Shows the recent chats again, with the selected users placed at the top of the list.
     */
    private fun closeSearch() {
        userListJob?.cancel()
        // collectLatest drops work on the previous page set when uiState emits a new one.
        userListJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { pagingData ->
                var users = pagingData.map { it.participant }.filter { user ->
                    recentUsersListAdapter.items.firstOrNull { it.id == user.id } == null
                }
                // Participants already in items are filtered out first, then each item is
                // prepended as a header, so items [A, B] end up ordered B, A, then the remaining
                // participants.
                for (user in recentUsersListAdapter.items) {
                    pagingData.map { it.participant }
                    users = users.insertHeaderItem(item = user)
                }
                recentUsersListAdapter.submitData(users)
            }
        }
    }

    /**
     * Performs a user search based on the given query.
     *
     * @param query The search keyword entered by the user.
     */
    private fun doSearch(query: String) {
        val apiEndPoint = ApiEndpoints.getInstance().userSearchUrl
        // The query is URL-encoded before formatting, so "a b" is inserted as "a%20b"; username
        // then holds the whole URL, not the raw query.
        val url = String.format(apiEndPoint, Uri.encode(query))
        viewModel.username = url
        // Switches userListJob over to collecting search results.
        showSearchedUserList()
    }

    /**
     * Hides the "Share" button and shows the option RecyclerView.
     */
    private fun hideShareButton() {
        // These two helpers keep exactly one of the share bar and the action row visible.
        sharePostLayout?.hide()
        optionRecyclerView?.show()
    }

    /**
     * Shows the "Share" button and hides the option RecyclerView.
     */
    private fun showShareButton() {
        sharePostLayout?.show()
        optionRecyclerView?.hide()
    }

    /**
     * Initializes horizontal list of post options.
     */
    private fun initOptionList() {
        // The order matters: isUserPrivate removes index 4, which is ADD_TO_STORY only while it
        // stays fifth here.
        optionHList = listOf(
            PostOption(PostOptionAction.SHARE, requireActivity().getString(R.string.share), R.drawable.option_menu_share),
            PostOption(PostOptionAction.COPY_ADDRESS, requireActivity().getString(R.string.copy_post_address_clipboard), R.drawable.ic_link_2),
            PostOption(PostOptionAction.QR, requireActivity().getString(R.string.qr_code), R.drawable.ic_qr),
            PostOption(PostOptionAction.PROMOTE, requireActivity().getString(R.string.promote_post_menu), R.drawable.ic_promot_menu),
            PostOption(PostOptionAction.ADD_TO_STORY, requireActivity().getString(R.string.add_to_story), R.drawable.add_to_story)
        )
    }

    /**
     * Initializes the adapter and handles its state updates.
     */
    private fun initRv() {
        binding.run {
            // On select, any entries in items bring up the share bar, otherwise the action row; on
            // deselect the search text is cleared and the list goes back to recent chats.
            recentUsersListAdapter = RecentUserListAdapter(
                onSelect = { _, _ ->
                    if (recentUsersListAdapter.items.isNullOrEmpty().not()) {
                        showShareButton()
                    } else {
                        hideShareButton()
                    }
                },
                onDeselect = {
                    binding.searchInput.text?.clear()
                    closeSearch()
                }
            )

            listView.setup(
                adapter = recentUsersListAdapter,
                mode = DralarixListView.Mode.GRID_4,
                emptyTitleMessage = getString(R.string.user_not_found),
                emptyDescriptionMessage = getString(R.string.user_not_found),
            )

            // On a refresh Loading, the shimmer shows and the list turns invisible, keeping its
            // space; an Error leaves both as they were; any other state hides the shimmer and
            // shows the list.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                recentUsersListAdapter.loadStateFlow.collectLatest { loadState ->
                    when (loadState.refresh) {
                        is LoadState.Loading -> {
                            binding.shimmerLayout.show()
                            binding.listView.makeInvisible()
                        }
                        is LoadState.Error -> Unit
                        else -> {
                            binding.shimmerLayout.hide()
                            binding.listView.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes "Add to Story" option if the post is from a private user.
     */
    private fun isUserPrivate() {
        // Depends on initOptionList having run; a private author loses the Add to Story action.
        if (post!!.user.isPrivate) {
            optionHList = optionHList.toMutableList().apply { removeAt(4) }
        }
    }

    /**
     * Shares the post with the given user and optionally sends a message.
     */
    private fun sharePost(user: User) {
        with(viewModel) {
            // Every user is recorded in the view model; the message is sent only while
            // isLoadingHistory is true, and chat history is cleared after each user either way.
            items.add(SharePostViewModel.SharePostData(user))
            if (chatViewModel.isLoadingHistory) {
                val message = etMessagePostShare?.text.toString()
                chatViewModel.sendPinnedMessage(user, message, postId)
            }
            chatViewModel.clearChatHistory()
        }
    }

    /**
     * Collects user search results from the ViewModel and updates the adapter.
     */
    private fun showSearchedUserList() {
        userListJob?.cancel()
        // Unlike closeSearch, this collection starts once the view lifecycle is created and maps
        // each search result to its user.
        userListJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.userUiState.collectLatest { state ->
                recentUsersListAdapter.submitData(state.map { it.user })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle has to come before super.onCreateDialog so the created dialog picks up the
        // bottom sheet theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)

        onKeyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }

        // Back is handled on key up only: the sheet closes and the event is consumed; key down and
        // other keys return false and fall through.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }

        // Forces left-to-right layout on the dialog whatever the locale.
        dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // The coordinator and container are looked up inside the BottomSheetDialog's own layout,
        // so this work waits until the dialog is shown.
        dialog.setOnShowListener { d ->
            val sheetDialog = d as BottomSheetDialog
            val bottomSheet = sheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
            val container = sheetDialog.findViewById<FrameLayout>(R.id.container)

            val inflater = dialog.layoutInflater
            // Inflated with no parent, so its layout params are set here; bottom gravity keeps the
            // bar at the foot of the container.
            val view = inflater.inflate(R.layout.share_horizontal_rv, null)
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.BOTTOM }

            optionRecyclerView = view.findViewById(R.id.optionHListView)
            sendButton = view.findViewById(R.id.share_media_button)
            ivCover = view.findViewById(R.id.iv_post_cover)
            etMessagePostShare = view.findViewById(R.id.et_message_post_share)
            sharePostLayout = view.findViewById(R.id.share_post_layout)

            optionRecyclerView?.apply {
                isNestedScrollingEnabled = true
                // ADD_TO_STORY is the only action that leaves the sheet open after the callback.
                adapter = PostOptionAdapter(optionHList) {
                    onOptionClick(it.action)
                    if (it.action != PostOptionAction.ADD_TO_STORY) dismiss()
                }
            }

            // The cover shown next to the message field is the post's thumbnail.
            val thumbnail = post!!.images.thumbnail
            ivCover?.loadUrl(thumbnail.url)

            sendButton?.setOnClickListener {
                // Shares with every entry in the adapter's items, then closes the sheet 1000 ms
                // later so the snackbar can be seen.
                recentUsersListAdapter.items.forEach { sharePost(it) }
                showFragmentSnackbar(DralarixApp.getInstance().getString(R.string.sent), isLong = true)
                1000L.postDelayed { dismiss() }
            }

            // Added beside the coordinator in the dialog's container, not inside the sheet
            // content.
            container!!.addView(view)

            // Runs after the next layout pass. The view is measured with unspecified specs, and
            // the coordinator gets a bottom margin equal to the share bar's measured height, so a
            // 200 px bar leaves a 200 px margin.
            view.post {
                val params = bottomSheet!!.layoutParams as ViewGroup.MarginLayoutParams
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                params.bottomMargin = sharePostLayout?.measuredHeight!!
                container.requestLayout()
                container.requestLayout()
            }
        }

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.recyclerView.isNestedScrollingEnabled = true
                }
            }
        })

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the dialog fragment places the returned view into the
        // dialog itself.
        _binding = PostShareSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the views added in the show listener so they do not outlive the
        // view.
        ivCover = null
        optionRecyclerView = null
        sendButton = null
        sharePostLayout = null
        etMessagePostShare = null
        // Story mode is reset here and again in onDismiss, so either path leaves it reset.
        chatViewModel.resetStoryMode()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs only when the sheet is dismissed, not when the host goes to the background.
        chatViewModel.resetStoryMode()
        // The caller's listener runs after story mode is reset.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full width, height wrapping the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Post id and chat context are set, and history cleared, before any user can press send.
        viewModel.postId = post!!.id
        chatViewModel.clearChatHistory()
        chatViewModel.dialogChat = dialogChat

        initOptionList()

        binding.also {
            initRv()

            // Non-empty text marks the adapter loading and runs a search; empty text clears the
            // flag and restores recent chats; a null editable is ignored.
            it.searchInput.addTextChangedListener(CommentTextWatcher { editable ->
                if (editable != null) {
                    if (editable.length > 0) {
                        recentUsersListAdapter.isLoading = true
                        doSearch(editable.toString())
                    } else {
                        recentUsersListAdapter.isLoading = false
                        closeSearch()
                    }
                }
            })

            // Any editor action hides the keyboard and is consumed.
            it.searchInput.setOnEditorActionListener { _, _, _ ->
                hideKeyboardForFragment()
                true
            }
        }

        // This collection is not held in userListJob, so closeSearch and showSearchedUserList do
        // not cancel it; each emission hides the shimmer and the other list and submits the
        // participants.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectLatest { pagingData ->
                binding.shimmerLayout.hide()
                binding.recyclerView.hide()
                binding.listView.show()
                recentUsersListAdapter.submitData(pagingData.map { it.participant })
            }
        }

        chatViewModel.chatEmptyEvents.observe(viewLifecycleOwner) {
            // Chat history is cleared whenever chatEmptyEvents emits false.
            if (!it) chatViewModel.clearChatHistory()
        }

        logDebug("currentSlideIndex : $currentSlideIndex")
        // Runs before the dialog is shown in onStart, so the show listener builds the action row
        // from the already trimmed list.
        isUserPrivate()
    }
}
