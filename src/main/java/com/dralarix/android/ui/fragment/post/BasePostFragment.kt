/*
 * Provides a shared base for fragments that show posts, turning actions on a post (options, share,
 * like, follow, report, comments, downloads, promotion, pinning, stories) into view-model calls,
 * dialogs and deep-link navigation. The postListener object is handed to post views. Its handlers,
 * and the option and share sheets they open, call the helper methods below, and the login-gated
 * ones first send guests with an empty token to the login deep link. Results come back through two
 * view-model LiveData streams observed in onViewCreated, which open the collection sheet or the
 * promotion list. The dialogs and comments sheet are tracked in fields so onPause, onResume and
 * onDestroyView can hide, re-show or dismiss them.
 */
package com.dralarix.android.ui.fragment.post

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.collection.AddEditCollectionDialog
import com.dralarix.android.ui.collection.CollectionListDialog
import com.dralarix.android.ui.dialog.PostShareBottomSheetDialogFragment
import com.dralarix.android.ui.dialog.PromotPostDialogFragment
import com.dralarix.android.ui.dialog.ReportReasonBottomSheetDialogFragment
import com.dralarix.android.ui.fragment.comment.CommentsFragment
import com.dralarix.android.ui.fragment.search.SearchFragment
import com.dralarix.android.ui.fragment.ProfileFragment
import com.dralarix.android.ui.post.option.LinkQRViewSheet
import com.dralarix.android.ui.post.option.PostOptionDialog
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.model.collection.CollectionPreview
import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.post.Post
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.dialog.GoToSettingDialogFragment
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.EventObserver
import unnamed.FollowState.FollowUserData
import unnamed.LifecycleCallback
import unnamed.MediaDownloadHelper
import unnamed.PermissionManager
import unnamed.PermissionRequest
import unnamed.PermissionStatus
import unnamed.PermissionUtils
import unnamed.PostActionViewModel
import unnamed.PostClickListener
import unnamed.PostHandler
import unnamed.StoryLinkBuilder
import unnamed.StoryPublisher
import unnamed.isFragmentResumed
import unnamed.logDebug
import unnamed.shareText
import unnamed.showConfirmDialog
import unnamed.showFragmentSnackbar

/**
 * Subclasses supply the layout id, a binding and a view model extending PostActionViewModel. They
 * also serve as the CommentsFragment listener, so the comments sheet can report its opening and
 * closing back to them.
 */
abstract class BasePostFragment<Binding : ViewDataBinding, ViewModel : PostActionViewModel>(layoutId: Int) :
    DataBindingFragment<Binding, ViewModel>(layoutId), CommentsFragment.CommentListener {

    /**
     * Set by commentClicked; while true, onResume shows the comments dialog again after onPause
     * hid it.
     */
    private var isShowComment: Boolean = false
    /**
     * Rebuilt from the fragment arguments in onViewCreated and again before each user or post
     * navigation, and its build output is appended to those deep links. Being lateinit, reading it
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var utParameterManager: StoryLinkBuilder

    /**
     * Sent as the come_from value of every login link and passed to the link builder.
     * onPostClicked may overwrite it with a search tag, so subclasses must implement it as a var.
     */
    abstract var childFragmentName: String
    /**
     * Called by onPostClicked when the search text is empty; it returns Unit, so any effect must
     * come from side effects such as setting childFragmentName.
     */
    abstract fun getFragmentName()
    abstract override fun onOpenCommentFragment()
    abstract override fun onCloseCommentFragment()
    /**
     * Hook run on each volume up or down key-down while the root view has focus; the default does
     * nothing.
     */
    open fun onVolumeKeyPressed() {}


    var isCommentFragmentOpen = false
    /**
     * Strong reference to the current option dialog; showPostOptionList replaces it, and
     * onDestroyView dismisses it if it is resumed and then drops it.
     */
    var postOptionDialog: PostOptionDialog? = null
    /**
     * Held weakly so this fragment does not keep a closed share sheet alive; onDestroyView
     * dismisses and clears it.
     */
    var postShareBottomSheetDialogFragment:
            WeakReference<PostShareBottomSheetDialogFragment>? = null
    /**
     * Held weakly and set by showCollectionListDialog; a new sheet dismisses the previous one if
     * it is still resumed.
     */
    var collectionListDialog:
            WeakReference<CollectionListDialog>? = null
    /**
     * Open so subclasses can override it; commentClicked stores the sheet here, and onPause,
     * onResume and onDestroyView act on it.
     */
    open var commentsFragment:
            WeakReference<CommentsFragment>? = null

    /**
     * When set, onPostClicked hands the click to this listener instead of building the post deep
     * link.
     */
    var customPostListener: PostClickListener? = null

    /**
     * Tears down every tracked dialog when the view goes away. Sheets are dismissed allowing state
     * loss because state may already be saved, exceptions are printed rather than rethrown, and
     * each reference is cleared so nothing outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        collectionListDialog?.get()?.let { dialog ->
            if (dialog.isAdded) {
                try { dialog.dismissAllowingStateLoss() } catch (e: Exception) { e.printStackTrace() }
            }
        }
        collectionListDialog?.clear()
        collectionListDialog = null


        val fragment = commentsFragment?.get()
        if (fragment?.isAdded == true) {
            try {
                fragment.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        commentsFragment?.clear()
        commentsFragment = null


        val shareSheet = postShareBottomSheetDialogFragment?.get()

        if (shareSheet?.isAdded == true) {
            try {
                shareSheet.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        postShareBottomSheetDialogFragment?.clear()
        postShareBottomSheetDialogFragment = null

        // The option dialog is dismissed only while resumed, and with a plain dismiss rather than
        // the state-loss variant.
        postOptionDialog?.let {
            try {
                if (it.isFragmentResumed()) {
                    it.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        postOptionDialog = null
    }

    /**
     * Hides rather than dismisses the comments dialog, so the sheet stays added and onResume can
     * show the same dialog again.
     */
    override fun onPause() {
        super.onPause()
        val commentsFragment = this.commentsFragment?.get()
        if (commentsFragment?.isFragmentResumed() == true) {
            this.commentsFragment?.get()?.dialog?.hide()
        }
    }

    override fun onResume() {
        super.onResume()


        if (isShowComment) {
            commentsFragment?.get()?.dialog?.show()
        }

        // Run on every resume so the root view requests focus again and keeps its volume key
        // listener.
        setupVolumeKeyListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logDebug("childFragmentName", childFragmentName)
        // Builds link parameters from this fragment's arguments before any click handler can
        // append them to a deep link.
        utParameterManager = StoryLinkBuilder(arguments)

        // The pair holds the user's collections and the post they were fetched for, as requested
        // by addToCollection or onAddToCollection.
        viewModel.userCollectionsLiveData.observe(viewLifecycleOwner, EventObserver { pair ->
            showCollectionSheet(pair.first, pair.second)
        })

        // Fired after loadPromotionItems; the loaded items become the promotion picker.
        viewModel.promotionItemsLiveData.observe(viewLifecycleOwner, EventObserver { promotionItems ->

            showPromotionList(promotionItems)
        })

    }

    /**
     * With an empty list the view model is asked to create a collection for the post, instead of
     * showing an empty picker.
     */
    fun showCollectionSheet(collectionList: List<CollectionPreview>, post: Post) {
        if (collectionList.isEmpty()) {
            viewModel.createCollectionForPost(post)
        } else {
            showCollectionListDialog(collectionList, post)
        }
    }


    /**
     * Builds a fresh option dialog on each call, first dismissing a previous one that is still
     * resumed so only one is on screen. The callback maps each PostOptionAction to a helper here;
     * any action not listed falls to the empty else.
     */
    fun showPostOptionList(post: Post, position: Int) {
        if (postOptionDialog?.isFragmentResumed() == true) {
            postOptionDialog?.dismiss()
        }
        postOptionDialog = PostOptionDialog(getSafeActivity(), post, position) { action ->

            when (action) {
                PostOptionAction.EDIT -> editPost(post)
                PostOptionAction.ADD_TO_COLLECTION -> viewModel.viewModelScope.launch { addToCollection(post) }
                PostOptionAction.DELETE -> showConfirmDialog(
                    title = getString(com.dralarix.android.R.string.delete_post_title),
                    message = getString(com.dralarix.android.R.string.delete_post_message),
                    positiveCallback = { viewModel.deletePostById(post.id) })

                PostOptionAction.SHARE -> sharePostLink(post)
                PostOptionAction.COPY_TEXT -> copyTextToClipboard(post)
                PostOptionAction.COPY_ADDRESS -> copyURLToClipboard(post)
                // Guests are sent to login and return@PostOptionDialog leaves only this callback.
                // In dev mode the post is reported at once with reason "0", skipping the reason
                // picker.
                PostOptionAction.REPORT -> {
                    if (UserSettings.token.isEmpty()) {
                        navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                        return@PostOptionDialog
                    } else {
                        if (AppConfig.instance.isDevMode()) {
                            viewModel.reportPost("0", post.id)
                        } else {
                            showReportDialog(post.id)
                        }
                    }
                }

                // Exceptions thrown while starting the image download are caught and printed here.
                PostOptionAction.DOWNLOAD_IMAGE -> {
                    try {
                        requestDownload(post, position, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                PostOptionAction.DOWNLOAD_VIDEO -> {
                    requestDownload(post, position, false)
                }

                // Needs a logged-in user; the loaded items arrive through promotionItemsLiveData
                // and open showPromotionList.
                PostOptionAction.PROMOTE -> {
                    if (UserSettings.token.isEmpty()) {
                        navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                        return@PostOptionDialog
                    } else {
                        viewModel.loadPromotionItems(post)
                    }
                }

                // Sends the opposite of the current pin state to the view model, then flips
                // post.isPinned locally so the next tap sends the reverse. If the host is a
                // MainActivity it enters pin mode.
                PostOptionAction.ADD_PIN -> {
                    viewModel.toggleUserBlock(!post.isPinned, post.id.toString())
                    post.isPinned = !post.isPinned
                    (activity as? MainActivity)?.setPinMode(true)
                }

                PostOptionAction.QR -> {
                    showPostQR(post)
                }

                else -> {}
            }
        }
        // Shown on the child fragment manager under the tag "options".
        postOptionDialog?.show(childFragmentManager, "options")
    }

    /**
     * Each item becomes one label from the promote_item_text string filled with its visitors and
     * price; for example, visitors 500 and price 20 fill its two placeholders with "500" and "20".
     */
    fun showPromotionList(promotionItems: List<PromotionItem>) {
        val items = mutableListOf<String>()
        promotionItems.forEachIndexed { index, promItem ->
            items.add(
                String.format(
                    getString(com.dralarix.android.R.string.promote_item_text),
                    "${promItem.visitors}",
                    "${promItem.price}"
                )
            )
        }
        // The picker returns only the chosen label, so every item is formatted again and compared
        // by text to recover its index and price. On a match, a bold line is added under the
        // title, rendered with Html.fromHtml, and confirming buys the promotion by index and
        // price. return@forEachIndexed ends only the current element's lambda, so later items are
        // still compared.
        val dialog = PromotPostDialogFragment(items, null, null) { title ->
            promotionItems.forEachIndexed { index, promItem ->
                val item = String.format(
                    getString(com.dralarix.android.R.string.promote_item_text),
                    "${promItem.visitors}",
                    "${promItem.price}"
                )
                if (item == title) {
                    val styledLinkText =
                        title + "<br><b>" + getString(com.dralarix.android.R.string.check_dralarix_standards) + "</b>"
                    showConfirmDialog(
                        title = getString(com.dralarix.android.R.string.promote_post_dialog_title),
                        message = Html.fromHtml(
                            styledLinkText
                        ),
                        positiveCallback = {
                            viewModel.purchasePromotion(index, promItem.price)
                        })
                    return@forEachIndexed
                }
            }
        }

        dialog.show(childFragmentManager, "options")
    }

    /**
     * Uses the activity's fragment manager rather than the child manager. A previous collection
     * sheet is dismissed only when it is both added and resumed. A picked collection is passed on
     * as a fragment result under collectionListKey, holding the post id and collection id.
     */
    private fun showCollectionListDialog(list: List<CollectionPreview>, post: Post) {
        val fm = requireActivity().supportFragmentManager
        collectionListDialog?.get()?.let { dialog ->
            if (dialog.isAdded) {
                if (dialog.isFragmentResumed()) {
                    try {
                        dialog.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        val newDialog = CollectionListDialog(
            post,
            list,
            onNewCollectionClicked = { showAddCollectionDialog(post) }
        ) { postId, collectionId ->
            setFragmentResult(
                "collectionListKey", bundleOf(
                    "dataKey" to postId,
                    "COLLECTION_ID_KEY" to collectionId,
                )
            )

        }

        // Kept weakly so onDestroyView can dismiss it.
        collectionListDialog = WeakReference(newDialog)
        newDialog.show(fm, "CollectionListDialog")
    }

    /**
     * Shown on the parent fragment's child manager; if this fragment has no parent, nothing is
     * shown.
     */
    private fun showAddCollectionDialog(post: Post) {
        getParentFragment()?.childFragmentManager?.let { fm ->
            val dialogFragment = AddEditCollectionDialog(post, null)
            dialogFragment.show(
                fm, "AddEditCollectionDialog"
            )
        }
    }

    @Throws(IOException::class)
    private fun addToStory(bitmap: Bitmap, pin: Pin) {
        hideLoading()
        (requireActivity() as MainActivity).openStoryEditor(bitmap, pin)
    }

    /**
     * Guests go to login. A post already in a collection is removed from post.collectionId.
     * Otherwise the post id is stored as selectedCollectionId and the user's collections are
     * fetched; they come back through userCollectionsLiveData to showCollectionSheet.
     */
    internal fun addToCollection(post: Post) {
        if (UserSettings.token.isEmpty()) {
            navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
            return
        } else if (post.isInCollection) {
            viewModel.removePostFromCollection(collectionId = post.collectionId, postId = post.id)
        } else {
            viewModel.selectedCollectionId = post.id
            viewModel.fetchCollectionsForPost(post, false)
        }
    }

    /**
     * Serializes the whole post to JSON with Gson and URL-encodes it as UTF-8 for the
     * serialized_post query value.
     */
    internal fun editPost(post: Post) {
        val encoded = Gson().let {
            java.net.URLEncoder.encode(it.toJson(post), "utf-8")
        }
        // escape the encoded JSON again for the deep link query
        var postString = encoded
        // Order matters: the * and + rewrites run before % is escaped, so their output is escaped
        // too. A space that URLEncoder turned into + becomes %20 and then %2520, and a * becomes
        // %2A and then %252A.
        postString = postString.replace("*", "%2A")
        postString = postString.replace("+", "%20")
        postString = postString.replace("%", "%25")
        navController.navigate(Uri.parse("dralarix://edit_post/?serialized_post=$postString&come_from=$childFragmentName"))
    }

    internal fun copyURLToClipboard(post: Post) {
        // In dev mode the host inside the web permalink is swapped for the development host by
        // plain text replacement.
        val url = if (AppConfig.instance.isDevMode()) {
            post.permalink.web.replace("dralarix.com", "d.dralarix.com")
        } else {
            post.permalink.web
        }
        // The snackbar appears only when the clipboard helper reports success.
        if (AppUtils.copyToClipboard(requireContext(), url))
            showFragmentSnackbar(
                getString(com.dralarix.android.R.string.url_copied_to_clipboard)
            )
    }

    internal fun copyTextToClipboard(post: Post) {
        if (AppUtils.copyToClipboard(requireContext(), post.text))
            showFragmentSnackbar(
                getString(com.dralarix.android.R.string.text_copied_to_clipboard)
            )
    }

    /**
     * Below API 29 (Q) the storage permission is checked first; from API 29 on, the download
     * starts directly. Without the permission an explanatory dialog is shown. Its onGranted builds
     * a permission request, and if every permission comes back granted the download starts,
     * otherwise the settings dialog is shown again. Declining the first dialog does nothing.
     */
    private fun requestDownload(post: Post, position: Int, isImage: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!MediaDownloadHelper.hasPermission(
                    requireActivity(), AppUtils.storagePermission
                )
            ) {
                GoToSettingDialogFragment(isCancelable = false, callback = object : LifecycleCallback {
                    override fun onGranted() {
                        val storagePermission = PermissionManager
                            .request(
                                this@BasePostFragment, AppUtils.storagePermission
                            )
                            .build()
                        storagePermission.setCallback(object : PermissionRequest.Callback {
                            override fun onResult(result: List<PermissionStatus>) {
                                if (PermissionUtils.allGranted(result)) {
                                    setupToDownload(position, isImage, post)
                                } else {
                                    GoToSettingDialogFragment().show(
                                        requireActivity().supportFragmentManager,
                                        "GoToSettingDialogFragment"
                                    )
                                }
                                // The callback unregisters itself after its first result, so it
                                // fires only once.
                                storagePermission.unregister(this)
                            }
                        }
                        )
                        storagePermission.start()

                    }

                    override fun onDenied() {
                    }
                }).show(
                    requireActivity().supportFragmentManager,
                    "GoToSettingDialogFragment"
                )
            } else {
                setupToDownload(position, isImage, post)
            }
        } else {
            setupToDownload(position, isImage, post)
        }
    }

    /**
     * Position 0 is the post's own media: its original image, or videoUrl when isImage is false.
     * Any other position n reads slide n - 1, so position 2 takes slides[1], and slides always use
     * their original image whatever isImage is. The position must be at most slides.size.
     */
    internal fun setupToDownload(
        position: Int, isImage: Boolean, post: Post
    ) {
        val url = if (position == 0) {
            if (isImage) {
                post.images.original.url
            } else {
                post.videoUrl
            }
        } else {
            post.slides[position - 1].images.original.url
        }
        // The filename is the text after the last slash, so .../media/abc.jpg gives abc.jpg. A URL
        // without a slash is used whole because lastIndexOf returns -1, and a null URL throws
        // here.
        val filename = url!!.substring(url.lastIndexOf('/') + 1)
        MediaDownloadHelper.startDownload(this, url, isImage, filename)
    }

    /**
     * Makes the root view focusable in touch mode and requests focus, since a view's key listener
     * only receives keys while it has focus.
     */
    private fun setupVolumeKeyListener() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        // Only key-down events trigger the hook, so releasing the key does not call it a second
        // time.
        view?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {

                        onVolumeKeyPressed()
                    }
                }
            }
            false // do not consume the key event
        }
    }

    /**
     * Shares only the web permalink as text through the activity; nothing happens if the fragment
     * is detached.
     */
    internal fun sharePostLink(post: Post) {
        activity?.shareText(
            post.permalink.web,
            getString(com.dralarix.android.R.string.sharePostTitle)
        )
    }

    /**
     * The reason title picked in the sheet is sent as text together with the post id.
     */
    internal fun showReportDialog(id: Long) {


        ReportReasonBottomSheetDialogFragment(getString(R.string.report_violation),
            getString(com.dralarix.android.R.string.report_desc1),
            null, { title ->
                viewModel.reportPost(title.toString(), id)
            }
        ).show(childFragmentManager, "report_reason")
    }

    /**
     * A null post title is passed as an empty string.
     */
    internal fun showPostQR(post: Post) {
        val scanSheetDialog =
            LinkQRViewSheet(post.permalink.web, post.title ?: "")

        scanSheetDialog.show(
            childFragmentManager, LinkQRViewSheet::class.java.name
        )
    }


    /**
     * Handler given to post views. Its login-gated actions (share, promote, report, add to
     * collection) test for an empty token and send guests to login with come_from set to
     * childFragmentName.
     */
    val postListener: PostHandler = object : PostHandler {
        override fun onOptionsClick(post: Post, newState: Int, position: Int) {
            showPostOptionList(post, position)
        }

        // Opens the share sheet at slide 0. Its action callback follows showPostOptionList and
        // adds ADD_TO_STORY, but has no download actions; its guest branches end by falling
        // through rather than by an explicit return.
        override suspend fun onShare(post: Post) {
            if (UserSettings.token.isEmpty()) {
                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                return
            }
            val shareSheet =
                PostShareBottomSheetDialogFragment(post, currentSlideIndex = 0) { action ->
                    when (action) {
                        PostOptionAction.EDIT -> {
                            viewModel.viewModelScope.launch {
                                editPost(post)
                            }
                        }

                        PostOptionAction.ADD_TO_COLLECTION -> {
                            viewModel.viewModelScope.launch { addToCollection(post) }
                        }

                        PostOptionAction.DELETE -> showConfirmDialog(
                            title = getString(com.dralarix.android.R.string.delete_post_title),
                            message = getString(com.dralarix.android.R.string.delete_post_message),
                            positiveCallback = { viewModel.deletePostById(post.id) })

                        PostOptionAction.SHARE -> sharePostLink(post)

                        PostOptionAction.COPY_TEXT -> copyTextToClipboard(post)

                        PostOptionAction.COPY_ADDRESS -> copyURLToClipboard(post)
                        PostOptionAction.REPORT -> {
                            if (UserSettings.token.isEmpty()) {
                                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))

                            } else if (AppConfig.instance.isDevMode()) {
                                viewModel.reportPost("0", post.id)
                            } else {
                                showReportDialog(post.id)
                            }
                        }

                        PostOptionAction.PROMOTE -> {
                            if (UserSettings.token.isEmpty()) {
                                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))

                            } else {
                                viewModel.loadPromotionItems(post)
                            }
                        }

                        PostOptionAction.ADD_PIN -> {
                            viewModel.toggleUserBlock(!post.isPinned, post.id.toString())
                            post.isPinned = !post.isPinned
                            (activity as? MainActivity)?.setPinMode(true)
                        }

                        PostOptionAction.QR -> {
                            showPostQR(post = post)

                        }

                        // Builds a story publisher from this post, the view model and the loading
                        // dialog. Loading is shown before publishStory runs in the view model
                        // scope. Below API 29 the same explain-then-request permission flow as
                        // requestDownload runs first, and its request callback unregisters itself
                        // after one result.
                        PostOptionAction.ADD_TO_STORY -> {

                            val storyPublisher = StoryPublisher(
                                requireActivity(), viewModel, post, loadingDialog
                            )

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                if (!MediaDownloadHelper.hasPermission(
                                        requireActivity(),
                                        AppUtils.storagePermission
                                    )
                                ) {
                                    GoToSettingDialogFragment(isCancelable = false, callback = object : LifecycleCallback {
                                        override fun onGranted() {
                                            val pman = PermissionManager
                                                .request(
                                                    this@BasePostFragment,
                                                    AppUtils.storagePermission
                                                )
                                                .build()
                                            pman.setCallback(object : PermissionRequest.Callback {
                                                override fun onResult(result: List<PermissionStatus>) {
                                                    if (PermissionUtils.allGranted(result)) {
                                                        showLoading()
                                                        viewModel.viewModelScope.launch {
                                                            storyPublisher.publishStory()
                                                        }
                                                    } else {
                                                        GoToSettingDialogFragment(
                                                        ).show(
                                                            requireActivity().supportFragmentManager,
                                                            "GoToSettingDialogFragment"
                                                        )
                                                    }
                                                    pman.unregister(this)
                                                }
                                            }
                                            )
                                            pman.start()

                                        }

                                        override fun onDenied() {
                                        }
                                    }).show(
                                        requireActivity().supportFragmentManager,
                                        "GoToSettingDialogFragment"
                                    )
                                } else {
                                    showLoading()
                                    viewModel.viewModelScope.launch {
                                        storyPublisher.publishStory()
                                    }
                                }
                            } else {
                                showLoading()
                                viewModel.viewModelScope.launch {
                                    storyPublisher.publishStory()
                                }


                            }

                        }

                        else -> {}
                    }
                }
            // Stored weakly so onDestroyView can dismiss it.
            postShareBottomSheetDialogFragment = WeakReference(shareSheet)
            shareSheet.show(childFragmentManager, "PostShare")
        }

        // Unshare and reshare are passed straight to the view model without a login check.
        override fun onUnShare(post: Post) {
            viewModel.unSharePost(post)
        }


        override fun onReShare(post: Post) {
            viewModel.reSharePost(post)
        }

        // Both like paths call likePost with the post id; any toggling is left to the view model.
        override fun onLike(post: Post) {
            viewModel.likePost(post.id)
        }

        override fun onLikeToggle(post: Post) {
            viewModel.likePost(post.id)
        }

        // Records the user and list position in collectionItems before following or unfollowing;
        // the source fragment name is passed only when following.
        override fun onFollow(post: Post, position: Int, forUnFollow: Boolean) {
            viewModel.collectionItems += FollowUserData(post.user, position)
            if (forUnFollow) viewModel.unfollowUser(post.user)
            else viewModel.followUser(post.user, post, childFragmentName)
        }

        override fun onPromote(post: Post) {
            if (UserSettings.token.isEmpty()) {
                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                return
            }
            viewModel.loadPromotionItems(post)
        }

        // Like the option dialog paths, guests are sent to login first.
        override fun onReport(post: Post) {
            if (UserSettings.token.isEmpty()) {
                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                return
            }
            if (AppConfig.instance.isDevMode()) {
                viewModel.reportPost("0", post.id)
            } else {
                showReportDialog(post.id)
            }
        }

        // If the current destination is the profile screen, this fragment is cast to
        // ProfileFragment and its details are shown instead of navigating; the cast throws for any
        // other subclass. Otherwise the user is sent as URL-encoded Gson JSON plus the link
        // parameters.
        override fun onUserClick(post: Post) {

            utParameterManager = StoryLinkBuilder(arguments)
            val fragmentId = navController.currentDestination?.id
            val profileFragmentIds = listOf(R.id.ProfileFragment, R.id.ProfileFragment)
            if (fragmentId in profileFragmentIds) {
                (this@BasePostFragment as ProfileFragment).showProfileDetails()
            } else {
                val encoded = Gson().let {
                    java.net.URLEncoder.encode(it.toJson(post.user), "utf-8")
                }
                // Navigation is posted to the view's message queue, so it runs after the current
                // click handling; if the view is gone, nothing is posted.
                view?.post {
                    navController.navigate(
                        Uri.parse(
                            "dralarix://user/?user=$encoded" + utParameterManager.build(
                                post, childFragmentName
                            )
                        )
                    )
                }
            }
        }

        // Without a custom listener, the parent fragment must be a SearchFragment or the cast
        // throws. Non-empty search text sets childFragmentName to SEARCH:utm_query= plus the text,
        // so "cats" gives SEARCH:utm_query=cats, and it stays set for later links; empty text
        // calls getFragmentName instead.
        override fun onPostClicked(post: Post, position: Int) {
            utParameterManager = StoryLinkBuilder(arguments)
            if (customPostListener != null) {
                customPostListener?.onPostClicked(post, position)
            } else {
                val encoded = Gson().let {
                    java.net.URLEncoder.encode(it.toJson(post), "utf-8")
                }
                // Escaped the same way as in editPost, so both deep links decode alike.
                var postString = encoded
                postString = postString.replace("*", "%2A")
                postString = postString.replace("+", "%20")
                postString = postString.replace("%", "%25")
                val searchText = (requireParentFragment() as SearchFragment).getSearchText()
                if (searchText != "") {
                    childFragmentName =
                        "SEARCH:utm_query=${searchText}"
                } else {
                    getFragmentName()
                }
                view?.post {
                    navController.navigate(
                        Uri.parse(
                            "dralarix://post/?serialized_post=$postString" + utParameterManager.build(
                                post, childFragmentName
                            )
                        )
                    )
                }
            }
        }

        // Loads stories by the author's user id.
        override fun onStoryClick(post: Post) {
            viewModel.loadStory(post.user.id)
        }

        // Differs from addToCollection: a post already in a collection is not removed here, and a
        // logged-in user always gets the collections fetched.
        override suspend fun onAddToCollection(post: Post, newState: Int) {
            if (UserSettings.token.isEmpty()) {
                navController.navigate(Uri.parse("dralarix://user/login/?is_guest=true&come_from=${childFragmentName}"))
                return
            }
            viewModel.selectedCollectionId = post.id
            viewModel.fetchCollectionsForPost(post, false)
        }

        // Unlike commentClicked, this sheet is not stored in commentsFragment and isShowComment is
        // not set, so onPause, onResume and onDestroyView leave it alone. A null commentIdToShow
        // is passed as the text "null".
        override fun onShowComments(post: Post, commentIdToShow: Long?) {
            CommentsFragment().also { fragment ->
                val args = Bundle()
                args.putString("post_id", post.id.toString())
                args.putString("post_uid", post.uid)
                args.putString("user_id", post.userId.toString())
                args.putString("comment_to_show_id", commentIdToShow.toString())
                fragment.arguments = args
                fragment.commentListener = this@BasePostFragment
                fragment.show(childFragmentManager, fragment.tag)
            }
        }

        // Removes the post from post.collectionId without a login check.
        override fun onRemoveFromCollection(post: Post, position: Int) {
            viewModel.removePostFromCollection(collectionId = post.collectionId, postId = post.id)
        }

        override fun onCommentClick(post: Post) {
            commentClicked(post)
        }
    }

    /**
     * Marks comments as shown, builds the sheet with newInstance(false), passes the post id, uid
     * and user id as strings, shows it on the child manager and keeps it weakly in
     * commentsFragment. No comment id is passed on this path.
     */
    fun commentClicked(post: Post) {
        isShowComment = true
        commentsFragment = CommentsFragment.newInstance(false).also { fragment ->
            val args = Bundle()
            args.putString("post_id", post.id.toString())
            args.putString("post_uid", post.uid)
            args.putString("user_id", post.userId.toString())
            fragment.arguments = args
            // This fragment receives the sheet's open and close callbacks through the
            // CommentListener overrides.
            fragment.commentListener = this
            fragment.show(childFragmentManager, fragment.tag)
        }.let {
            WeakReference(it)
        }
    }
}
