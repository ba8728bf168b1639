/*
 * Plays one user's story, or one saved highlight, as a sequence of image and video items, with a
 * segmented progress bar, an ExoPlayer and tappable overlay elements placed over the media.
 * setupStory decodes the fragment arguments into storyItemList and user during onViewCreated.
 * onResume then picks the starting index, rebuilds the progress bar and posts updateStory, which
 * renders the item at currentPosition. The StoriesProgressView.Listener callbacks onBegin, onPrev,
 * onNext and onComplete step through the list. The player listener, zoom listener, window-focus
 * listener and reply input all pause and resume playback through pauseStory and resumeStory.
 * View-model LiveData results open dialogs for options, highlights, promotion, muting and
 * deletion, and onDestroyView releases the player and every registered listener.
 */
package com.dralarix.android.ui.fragment.story

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.android.data.model.story.Story
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.android.data.model.story.highlight.AddToHighlightModel
import com.dralarix.android.data.model.story.highlight.Highlight
import com.dralarix.android.data.model.story.post_to_story.MetaData
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.dialog.BottomSheetDialogFragment
import com.dralarix.android.ui.dialog.CreateHighlightDialog
import com.dralarix.android.ui.dialog.HighlightListDialog
import com.dralarix.android.ui.dialog.MyStoryDetailsBottomSheet
import com.dralarix.android.ui.dialog.PromotPostDialogFragment
import com.dralarix.android.ui.dialog.ReportReasonBottomSheetDialogFragment
import com.dralarix.android.ui.dialog.StoryShareBottomSheetDialogFragment
import com.dralarix.android.ui.view.StoriesProgressView
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.model.media.ViewInfoWithDimensionsForServer
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.user.User
import com.dralarix.database.utils.UserSettings

import java.net.URLEncoder

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.AppLogger
import unnamed.AppUtils
import androidx.core.content.ContextCompat
import unnamed.EventObserver
import unnamed.MediaUtils
import unnamed.PageViewOperator
import unnamed.ReactionEmojiAdapter
import unnamed.StoryBinding
import unnamed.StoryViewModel2
import unnamed.TooltipManager
import unnamed.UserTickBadgeBinder
import unnamed.ZoomHelper
import unnamed.loadUrl
import unnamed.show
import unnamed.hide
import unnamed.loadImageWithCallbacks

/**
 * Implements the progress view's listener so that segment events move currentPosition. The view
 * model comes from Koin, and the layout is bound through the DataBindingFragment base.
 */
class StoryFragment : DataBindingFragment<StoryBinding, StoryViewModel2>(R.layout.fragment_story),
    StoriesProgressView.Listener {

    /**
     * Argument keys. The story and highlight values are JSON strings that setupStory parses with
     * Gson, and when a highlight is present it is used instead of the story.
     */
    companion object {
        const val STORY_ARG_KEY = "serialized_story"
        const val HIGHLIGHT_ARG_KEY = "serialized_highlight"
        const val INDEX_ARG_KEY = "index_story"
    }

    /**
     * Koin's viewModel() delegate gives a view model scoped to this fragment.
     */
    override val viewModel: StoryViewModel2 by viewModel()

    /**
     * Set in onResume only when the parent fragment implements PageViewOperator. onComplete asks
     * it for the next page, so when it stays null, finishing the last segment goes nowhere from
     * here.
     */
    var pageViewOperator: PageViewOperator? = null
    /**
     * Index into storyItemList of the item on screen. Many methods index the list with it
     * directly. onPrev and onNext keep it in range, and the deletion observer pops back when a
     * removal leaves it past the end.
     */
    var currentPosition: Int = 0
    var pressTime: Long = 0L
    /**
     * Code-point strings that setupReactionEmojiList turns into characters with
     * MediaUtils.decodeEmoji. They are used exactly as written, mixed case included.
     */
    val reactionEmojiList = listOf(
        "u+1f602",
        "u+1f62e",
        "u+1f60d",
        "u+1f625",
        "u+1f44f",
        "u+1f525",
        "U+1F389",
        "U+1F4AF"
    )
    /**
     * Filled from the story or highlight in setupStory and shrunk by the deletion observer. The
     * progress bar segment count is taken from its size.
     */
    var storyItemList: MutableList<StoryItem> = mutableListOf()
    /**
     * Built lazily by the first video in setupVideo and reused for later videos. onDestroyView
     * releases it and resets it to null, so the next view gets a new instance.
     */
    private var player: ExoPlayer? = null
    /**
     * Copied from the decoded Story. It controls the follow button, the per-item author switch,
     * the icon list and the utm_is_add flag in the profile link.
     */
    private var isPromoted = false
    var user: User? = null
    /**
     * Assigned in onViewCreated once user is known, and rebuilt after each mute result so the
     * options sheet offers the matching mute or unmute entry.
     */
    private lateinit var titleList: List<String>
    private lateinit var iconsList: List<Int>
    /**
     * A value of -1 means "start at the first unseen item". Any other value is an explicit start
     * index, which setupStoryView uses once and then sets to 0.
     */
    private var indexStory: Int = -1
    /**
     * Created in onViewCreated and anchored to goToPost. updateStory and onDestroyView both call
     * it, so it must exist before either runs.
     */
    lateinit var tooltipManager: TooltipManager
    private var isListenerAdded = false

    /**
     * Adds an invisible TextView that stands in for one interactive element. ACTION_DOWN shows
     * that element's tooltip at the raw screen touch point and pauses the story. Up and cancel are
     * consumed too, so the gesture does not reach the tap areas underneath. Size and position are
     * set later by applyConstraints.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addTextView(
        server: ViewInfoWithDimensionsForServer,
        view: View
    ) {
        val textView = TextView(requireContext())
        // ConstraintSet links views by id, so each overlay needs a unique generated id before
        // constraints can target it.
        textView.id = View.generateViewId()
        textView.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.transparent)
        )
        textView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    showTooltipAtCoordinates(server, event.rawX, event.rawY)
                    pauseStory()
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    true
                }

                else -> false
            }
        }
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        binding.storyCard.addView(textView, layoutParams)
        applyConstraints(textView, server, view)
    }

    private fun applyConstraints(
        view: View,
        server: ViewInfoWithDimensionsForServer,
        view2: View
    ) {
        // Posted so the media view has been laid out and its image matrix and size are current
        // before the displayed rectangle is measured.
        binding.storyCard.post {
            val displayedRect = getDisplayedImageRect(view2)
            val adjustedX = displayedRect.left
            val adjustedY = displayedRect.top
            val imageWidth = displayedRect.width()
            val imageHeight = displayedRect.height()

            // Element coordinates are fractions of the displayed media. For example, with rect
            // left 0, top 100, size 1000x800, and x 0.25, y 0.5, the result is x = 250 and y = 100
            // + 400 + 20 = 520 px.
            var x = (adjustedX + server.x * imageWidth)
            var y = (adjustedY + server.y * imageHeight + 20f)

            // Width and height are also fractions of the media. A width of 0.3 on 1000 px of media
            // gives 300 px.
            val desiredWidth = (server.width * imageWidth)
            val desiredHeight = (server.height * imageHeight)

            // Only rotated elements go through getRotation, which also clamps them inside the
            // media. Unrotated elements keep the raw position.
            if (server.rotation != 0f) {
                val rotatedPosition =
                    getRotation(
                        server.rotation,
                        desiredWidth,
                        desiredHeight,
                        x,
                        y,
                        imageWidth,
                        imageHeight
                    )
                x = rotatedPosition.first
                y = rotatedPosition.second
            }
            // The view gets exact pixel layout params before the constraint set is applied, and
            // constrainMinWidth/Height below keep the same size.
            view.layoutParams = ConstraintLayout.LayoutParams(desiredWidth.toInt(), desiredHeight.toInt())

            // Cloning storyCard's current constraints keeps the other children's placement. Then
            // only this view's start and top are pinned to the parent, with x and y as margins.
            val constraintSet = ConstraintSet().apply {
                clone(binding.storyCard)
                connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, x.toInt())
                connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, y.toInt())

                constrainMinWidth(view.id, desiredWidth.toInt())
                constrainMinHeight(view.id, desiredHeight.toInt())
            }
            constraintSet.applyTo(binding.storyCard)

            // Putting the pivot at the centre makes the view spin about its middle, which is the
            // point whose shift getRotation compensates for.
            view.apply {
                pivotX = desiredWidth / 2
                pivotY = desiredHeight / 2
                rotation = server.rotation
            }
        }
    }

    /**
     * In promoted stories each item may carry its own author, so user switches per item and the
     * follow button shows. Otherwise user stays as setupStory set it. The header then reads user
     * with !!, so user must already be non-null here.
     */
    private fun changeUserDataInPromoted() {
        if (isPromoted && storyItemList[currentPosition].user != null) {
            user = storyItemList[currentPosition].user
            binding.followButton.visibility = View.VISIBLE
        } else
            binding.followButton.visibility = View.GONE
        binding.usernameText.text = user!!.username
        binding.ivStoryAvatar.loadUrl(user!!.avatar)
        if (user?.badges?.isNotEmpty() == true) {
            binding.ivOfficialStatus.show()
        } else {
            binding.ivOfficialStatus.hide()
        }
        user?.let {
            UserTickBadgeBinder(it, binding.ivOfficialStatus).updateBadgeImage()
        }
    }

    /**
     * Only metadata with a links list produces overlays. Null data or null links leaves the card
     * empty.
     */
    private fun checkStoryElements(data: MetaData?, view: View) {
        if (data?.links != null) {
            setupElements(data.links, view)
        }
    }

    /**
     * Sizes the goToPost target from the first pin entry. Empty width or height strings default to
     * 0.5, and 0.1 is subtracted from each fraction. For example, width "0.5" on a 1080 px screen
     * gives 1080 × 0.4 = 432 px. Height is measured against ivStory's current height. A
     * non-numeric string makes toFloat throw NumberFormatException, which nothing here catches.
     */
    private fun checkStoryPin(item: StoryItem, data: MetaData?) {
        if (item.metaData?.pin != null && !item.metaData?.pin.isNullOrEmpty()) {
            val pin = data!!.pin!![0]
            if (pin.width.equals(""))
                pin.width = "0.5"
            if (pin.height.equals(""))
                pin.height = "0.5"

            val density = Resources.getSystem().displayMetrics
            val layout = LinearLayout.LayoutParams(
                (density.widthPixels * (pin.width!!.toFloat() - 0.1)).toInt(),
                (binding.ivStory.height * (pin.height!!.toFloat() - 0.1)).toInt()
            )
            binding.goToPost.visibility = View.VISIBLE
            binding.goToPost.layoutParams = layout

        } else
            binding.goToPost.visibility = View.GONE
    }

    /**
     * Removes every direct TextView or ImageView child of storyCard, which includes the overlays
     * from addTextView.
     */
    private fun clearAllElements() {
        val elementsToRemove = mutableListOf<View>()

        // The children are collected first, because removing them while indexing through the list
        // would shift indices and skip children.
        for (i in 0 until binding.storyCard.childCount) {
            val child = binding.storyCard.getChildAt(i)
            if (child is TextView || child is ImageView) {
                elementsToRemove.add(child)
            }
        }

        for (view in elementsToRemove) {
            binding.storyCard.removeView(view)
        }
    }

    /**
     * Losing window focus (for example to a dialog or system window) pauses the story, and
     * regaining it resumes. It is registered in onViewCreated and removed in onDestroyView.
     */
    private val focusChangeListener =
        ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            AppLogger.logInfo("focusChangeListener: hasFocus = $hasFocus")
            if (hasFocus) {
                resumeStory()
            } else {
                pauseStory()
            }
        }

    /**
     * tooltipManager is built first because later steps use it. setupStory must run before the
     * empty check, the header badge and the option lists, since it fills storyItemList and user.
     * An empty list shows the error layout and returns before any click handler or observer is
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tooltipManager = TooltipManager(requireActivity(), binding.goToPost)
        if (view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnWindowFocusChangeListener(focusChangeListener)
            isListenerAdded = true
        }

        setupStory()
        setupZoomHelper()
        if (storyItemList.isEmpty()) {
            showErrorLayout()
            return
        } else {
            binding.goToPost.visibility = View.GONE
        }

        binding.loadingStory.visibility = View.VISIBLE

        // The reply bar is shown only when the author's isChatEnable is true. A null user or flag
        // hides it.
        binding.layoutReply.visibility =
            if (user?.isChatEnable == true) {
                View.VISIBLE
            } else
                View.GONE

        if (user?.badges?.isNotEmpty() == true) {
            binding.ivOfficialStatus.show()
        } else {
            binding.ivOfficialStatus.hide()
        }
        user?.let {
            UserTickBadgeBinder(it, binding.ivOfficialStatus).updateBadgeImage()
        }

        // Retry re-renders the item at currentPosition through updateStory, which onLoadError
        // makes available after a failed load.
        binding.btnRetry.setOnClickListener {
            onViewCreatedPrev()
        }

        binding.controlsLayout.setOnClickListener {
            user?.let { goToUserProfile(it) }
        }

        titleList = getTitleList()
        iconsList = getIconList()
        binding.ivOptions.setOnClickListener {
            onOptionsClicked()
        }
        viewModel.storyDeletedResult.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                AppLogger.showCustomSnackbar(this, getString(R.string.message_sent))
            }
        })
        viewModel.promotionResult.observe(viewLifecycleOwner, EventObserver {
            showPromotionList(it)
        })
        // With no existing highlights the user is offered to create one for the current item.
        // Otherwise they pick from the list.
        viewModel.highlightsResult.observe(viewLifecycleOwner, EventObserver { highlights ->
            if (highlights.isEmpty())
                showCreateHighlightDialog(storyItemList[currentPosition])
            else
                showHighlightListDialog(highlights)
        })

        // After a mute toggle the lists are rebuilt from the current user fields, so the next
        // options sheet shows the opposite label.
        viewModel.muteResult.observe(viewLifecycleOwner, EventObserver { message ->
            AppLogger.showFragmentSnackbar(
                this,
                message
            )
            titleList = getTitleList()
            iconsList = getIconList()
        })
        setupTouchListeners()
    }

    /**
     * All three areas share one lazily created StoryTouchListener instance.
     */
    private fun setupTouchListeners() {
        binding.leftTapArea.setOnTouchListener(touchListener)

        binding.overlayView.setOnTouchListener(touchListener)
        binding.goToPost.setOnTouchListener(touchListener)
    }

    private fun onViewCreatedPrev() {
        updateStory()
    }

    private fun onOptionsClicked() {
        generateOptionDialog(titleList, iconsList)
    }

    /**
     * The sheet reports the chosen title string, so each action is chosen by comparing it with
     * resource strings. Both mute and unmute call toggleMuteUser, and which one is offered depends
     * only on getTitleList.
     */
    private fun generateOptionDialog(
        titleList: List<String>,
        iconsList: List<Int>
    ) {

        BottomSheetDialogFragment(
            titleList, iconsList, -1, null, null, null, null, true, listOf(0), null, null,
            {
                if (it == resources.getString(R.string.report_violation)) {
                    val bottomSheet = ReportReasonBottomSheetDialogFragment(
                        getString(R.string.report_violation),
                        getString(R.string.report_desc1),
                        null, ReportReasonCallback(this)
                    )
                    bottomSheet.show(childFragmentManager, "report_reason")
                } else if (it == resources.getString(R.string.promote))
                    promotedStoryAction()
                else if (it == resources.getString(R.string.unmute_user_story)) {
                    user?.let { it1 -> viewModel.toggleMuteUser(it1) }
                } else if (it == resources.getString(R.string.mute_user_story)) {
                    user?.let { it1 -> viewModel.toggleMuteUser(it1) }
                }
            }
        ).show(childFragmentManager, "options")
    }


    /**
     * Report and promote are always present. The third entry is "mute" only when isMutedStory is
     * exactly false. A true value, or a null user or field, gives "unmute".
     */
    private fun getTitleList(): MutableList<String> {
        val titleList =
            arrayOf(
                resources.getString(R.string.report_violation),
                resources.getString(R.string.promote)
            ).toMutableList()
        if (user?.isMutedStory == false) {
            titleList.add(resources.getString(R.string.mute_user_story))
        } else {
            titleList.add(resources.getString(R.string.unmute_user_story))
        }
        return titleList
    }

    /**
     * The third icon is added only for a followed author of a non-promoted story, so this list can
     * hold two entries while the title list holds three.
     */
    private fun getIconList(): MutableList<Int> {
        val iconList =
            arrayOf(R.drawable.ic_baseline_report_24, R.drawable.promote_story).toMutableList()
        if (user?.isFollowByUser == true && !isPromoted) {
            if (user?.isMutedStory == false) {
                iconList.add((R.drawable.ic_mute))
            } else {
                iconList.add(R.drawable.ic_unmute)
            }
        }
        return iconList
    }

    /**
     * The overlay hides immediately, while playback resumes after 50 ms.
     */
    private fun hideOverallLoading() {
        AppLogger.runDelayed(50) {
            resumeStory()
        }
        binding.overallLading.visibility = View.GONE
    }

    // Area of the view that the image or video frame actually covers
    private fun getDisplayedImageRect(view: View): RectF {
        // For an ImageView the matrix scale and translation give the drawable's on-screen box. For
        // example, a 1000x500 drawable scaled 1.08 and translated to (0, 690) gives the rect
        // 0,690–1080,1230.
        if (view is ImageView && view.drawable != null) {
            val matrix = view.imageMatrix
            val values = FloatArray(9)
            matrix.getValues(values)

            val scaleX = values[Matrix.MSCALE_X]
            val scaleY = values[Matrix.MSCALE_Y]
            val translateX = values[Matrix.MTRANS_X]
            val translateY = values[Matrix.MTRANS_Y]

            val imageWidth = view.drawable.intrinsicWidth * scaleX
            val imageHeight = view.drawable.intrinsicHeight * scaleY

            return RectF(translateX, translateY, translateX + imageWidth, translateY + imageHeight)
        }

        // For video, the fitted frame is rebuilt from the player's video size and the view's
        // resize mode.
        if (view is PlayerView) {
            val player = view.player
            if (player is ExoPlayer) {
                val videoSize = player.videoSize
                val videoWidth = videoSize.width.toFloat()
                val videoHeight = videoSize.height.toFloat()
                val viewWidth = view.width.toFloat()
                val viewHeight = view.height.toFloat()

                val scaleX: Float
                val scaleY: Float
                val xOffset: Float
                val yOffset: Float
                when (view.resizeMode) {
                    // In FIT mode the smaller ratio wins and the frame is centred. For example, a
                    // 1920x1080 video in a 1080x1920 view scales by 0.5625 to 1080x607.5, with
                    // yOffset (1920 − 607.5)/2 = 656.25.
                    AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
                        scaleX = min(viewWidth / videoWidth, viewHeight / videoHeight)
                        scaleY = scaleX
                        xOffset = (viewWidth - videoWidth * scaleX) / 2
                        yOffset = (viewHeight - videoHeight * scaleX) / 2
                    }
                    // ZOOM takes the larger ratio, so the frame overflows the view and the offsets
                    // become negative.
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> {
                        scaleX = max(viewWidth / videoWidth, viewHeight / videoHeight)
                        scaleY = scaleX
                        xOffset = (viewWidth - videoWidth * scaleX) / 2
                        yOffset = (viewHeight - videoHeight * scaleX) / 2
                    }
                    AspectRatioFrameLayout.RESIZE_MODE_FILL -> {
                        scaleX = viewWidth / videoWidth
                        scaleY = viewHeight / videoHeight
                        xOffset = 0f
                        yOffset = 0f
                    }
                    else -> {
                        scaleX = 1f
                        scaleY = 1f
                        xOffset = 0f
                        yOffset = 0f
                    }
                }
                return RectF(xOffset, yOffset, xOffset + videoWidth * scaleX, yOffset + videoHeight * scaleY)
            }
        }

        // Other views, an ImageView without a drawable, or a PlayerView whose player is not an
        // ExoPlayer fall back to the view's own bounds.
        return RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
    }

    // Shifts a rotated element so its rotated bounds stay inside the displayed media
    private fun getRotation(
        rotationDegrees: Float,
        originalWidth: Float,
        originalHeight: Float,
        x: Float,
        y: Float,
        maxWidth: Float,
        maxHeight: Float
    ): Pair<Float, Float> {
        val rotationRadians = Math.toRadians(rotationDegrees.toDouble()).toFloat()
        val cosTheta = cos(rotationRadians.toDouble()).toFloat()
        val sinTheta = sin(rotationRadians.toDouble()).toFloat()

        val centerX = originalWidth / 2
        val centerY = originalHeight / 2

        // This is how far rotating about the element's centre moves its top-left corner. For
        // example, at 90° with a 200x100 box, cos is 0 and sin is 1, so the shift is (150, −50)
        // and the position becomes (x − 150, y + 50).
        val newCenterX = centerX * (1 - cosTheta) + centerY * sinTheta
        val newCenterY = centerY * (1 - cosTheta) - centerX * sinTheta

        val adjustedX = x - newCenterX
        val adjustedY = y - newCenterY

        // The room left for the top-left corner is the media size minus the element size. When the
        // element is larger than the media on an axis, that coordinate is forced to 0.
        val maxAdjustedX = maxWidth - originalWidth
        val maxAdjustedY = maxHeight - originalHeight

        val clampedX = if (maxAdjustedX >= 0) adjustedX.coerceIn(0f, maxAdjustedX) else 0f
        val clampedY = if (maxAdjustedY >= 0) adjustedY.coerceIn(0f, maxAdjustedY) else 0f

        return Pair(clampedX, clampedY)
    }

    /**
     * Runs only while RESUMED. When the fragment's hasFocus field is false, it shows the post
     * preview (if still attached) and pauses. Otherwise it hides the preview and resumes. In both
     * cases it then hands the nav controller, item, promoted flag and author id to
     * tooltipManager.openPost.
     */
    fun goToPostEvent(item: StoryItem) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (!hasFocus) {
                if(isAdded && context != null)
                    tooltipManager.showPostPreview()
                pauseStory()
            } else {
                tooltipManager.hidePostPreview()
                resumeStory()
            }
            val directions = findNavController()
            tooltipManager.openPost(
                directions,
                item,
                isPromoted,
                user?.id
            )
        }
    }

    /**
     * The user is serialised to JSON and URL-encoded into the profile deep link, along with the
     * promoted flag and the current item id. view?.post defers navigation until after the current
     * event, and does nothing if the view is already gone.
     */
    private fun goToUserProfile(user: User) {
        val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
        view?.post {
            val directions = findNavController()
            directions.navigate(
                Uri.parse(
                    "dralarix://user/?user=" + encodedUser +
                            "&come_from=STORY" +
                            "&utm_is_add=$isPromoted&utm_sid=${
                                storyItemList[currentPosition].id
                            }"
                )
            )
        }
    }

    /**
     * A value of -1 means nothing was deleted. The last item with the matching id is removed. For
     * example, with 3 items at position 2, deleting the last item leaves position 2 ≥ size 2, so
     * the screen pops. Deleting item 0 while at position 1 keeps position 1, which now shows the
     * former third item after the progress bar is rebuilt.
     */
    private fun observeStoryItemDeletion() {
        viewModel.deleteResult.observe(viewLifecycleOwner, EventObserver {
            if (it != -1L) {
                val index = storyItemList.indexOfLast { item -> item.id == it }
                if (index >= 0 && index < storyItemList.size) {
                    storyItemList.removeAt(index)
                    if (storyItemList.isEmpty()) {
                        findNavController().popBackStack()
                        return@EventObserver Unit
                    }
                    if (currentPosition >= storyItemList.size) {
                        findNavController().popBackStack()
                        return@EventObserver Unit
                    }
                    setupProgressView()
                    updateStory()
                    hideOverallLoading()
                } else
                    hideOverallLoading()
            }
        })
    }

    /**
     * A value of -1 means no report was filed, so no snackbar is shown.
     */
    private fun observeStoryItemReport() {
        viewModel.reportResult.observe(viewLifecycleOwner, EventObserver {
            if (it != -1L) {

                AppLogger.showFragmentSnackbar(
                    this,
                    resources.getString(R.string.report_successfull)
                )
            }
        })
    }

    /**
     * Replaces the spinner with the retry button. Both image load errors and player errors end
     * here.
     */
    private fun onLoadError() {
        binding.btnRetry.show()
        binding.loadingStory.hide()
    }

    /**
     * Seen marking is skipped for items already seen, and when setupStory flagged the author as
     * the signed-in user through setPromotionLoaded. Otherwise the id goes to the view model and
     * to the app-wide seen-id set.
     */
    override fun onBegin() {
        if (!storyItemList[currentPosition].seen && !viewModel.isPromotionLoaded()) {
            viewModel.markStorySeen(storyItemList[currentPosition].id)
            DralarixApp.getSeenStoryIds().add(storyItemList[currentPosition].id)
        }
    }

    override fun onComplete() {
        pageViewOperator?.nextPageView()
    }

    override fun onDestroy() {
        AppLogger.logInfo("StoryFragment onDestroy")
        super.onDestroy()
    }

    /**
     * Tooltips, overlays, the focus listener, the zoom listener and the player are all torn down
     * before super, while binding and view are still reachable. Without removing the zoom
     * listener, the ZoomHelper singleton would keep referencing this fragment.
     */
    override fun onDestroyView() {
        tooltipManager.dismissTooltips()
        clearAllElements()
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(focusChangeListener)
        zoomListener?.let { ZoomHelper.getInstance().removeOnZoomStateChangedListener(it) }
        player?.run {
            removeListener(videoPlayerListener)
            stop()
            release()
        }
        player = null
        super.onDestroyView()
    }

    /**
     * Already at the first item, it does nothing, with no wrap-around.
     */
    override fun onPrev() {
        if (currentPosition - 1 < 0)
            return
        --currentPosition
        updateStory()
    }

    /**
     * At the last item it does nothing. Leaving the last item is handled by onComplete through
     * pageViewOperator.
     */
    override fun onNext() {
        if (storyItemList.size <= currentPosition + 1)
            return
        ++currentPosition
        updateStory()
    }

    /**
     * The progress view is destroyed here and rebuilt by setupStoryView in onResume. The
     * soft-input mode goes back to ADJUST_NOTHING while the fragment is not in front.
     */
    override fun onPause() {
        binding.storiesProgressView.destroy()
        player?.pause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onPause()
    }

    /**
     * ADJUST_RESIZE lets the keyboard shrink the window while the reply input is in use. Because
     * setupStoryView runs on every resume, the starting position and progress bar are recomputed
     * each time.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (parentFragment is PageViewOperator) {
            pageViewOperator = parentFragment as PageViewOperator
        }
        setupStoryView()
        observeStoryItemDeletion()
        observeStoryItemReport()
    }

    /**
     * Besides pausing, it tells the view model to clear its state when the fragment stops.
     */
    override fun onStop() {
        AppLogger.logInfo("StoryFragment onStop")
        binding.storiesProgressView.destroy()
        player?.pause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        viewModel.clearState()
        super.onStop()
    }

    /**
     * The pending id is stored before loading so the later promotion choice applies to this item.
     * The loaded list arrives through promotionResult and opens showPromotionList.
     */
    fun promotedStoryAction() {
        viewModel.setPendingPromotionId(storyItemList[currentPosition].id)
        viewModel.loadPromotionItems()
    }

    fun shareStoryLink(item: StoryItem) {
    }

    /**
     * Empty text is ignored, and so is a null user. On success the input is cleared and closed.
     * The author's id is read with !!.
     */
    private fun sendReplyInChat(reply: String) {
        if (reply.isEmpty()) {
            return
        }
        user?.let { user ->
            viewModel.sendStoryReply(reply, storyItemList[currentPosition].id, user.id!!)
            hideStoryReplyLayout()
        }
    }

    /**
     * One overlay per element spec. A null list is a no-op.
     */
    private fun setupElements(list: List<ViewInfoWithDimensionsForServer>?, view: View) {
        list?.forEach { item ->
            addTextView(item, view)
        }

    }

    /**
     * The pin target is sized first, then the element overlays are added against the given media
     * view.
     */
    private fun setupMetadataForPostToStory(item: StoryItem, data: MetaData?, view: View) {
        checkStoryPin(item, data)
        checkStoryElements(data, view)
    }

    /**
     * A true isPromotionLoaded (the signed-in user's own content) swaps the options icon for the
     * owner controls. A published highlight additionally hides viewer stats and the highlight
     * button but keeps promote visible.
     */
    private fun setupOptions() {
        if (viewModel.isPromotionLoaded()) {
            binding.layoutMyStory.show()
            binding.ivOptions.hide()
            binding.promoteStoryButton2.hide()
            if (viewModel.isHighlightPublished()) {
                binding.viewerImageIcon.hide()
                binding.viewerCountTextView.hide()
                binding.highlightStoryButton.hide()
                binding.promoteStoryButton2.show()
            }
        } else {
            binding.layoutMyStory.hide()
            binding.ivOptions.show()
        }
        setupOptionsListeners()
    }

    /**
     * The listeners are reattached on every resume. replyButton opens the owner sheet, whose
     * entries depend on whether this is a highlight, and StoryOptionsHandler handles the choice.
     */
    private fun setupOptionsListeners() {
        binding.replyButton.setOnClickListener { view ->
            val titleList = if (viewModel.isHighlightPublished()) {
                listOf(
                    getString(R.string.delete_from_highlight),
                    getString(R.string.edit),
                    getString(R.string.save)
                )
            } else {
                listOf(getString(R.string.delete), getString(R.string.save))
            }
            val iconsList = if (viewModel.isHighlightPublished()) {
                listOf(
                    R.drawable.ic_baseline_delete_24,
                    R.drawable.ic_edit_black_24,
                    R.drawable.ic_baseline_download_24
                )
            } else {
                listOf(R.drawable.ic_baseline_delete_24, R.drawable.ic_baseline_download_24)
            }
            BottomSheetDialogFragment(
                titleList, iconsList, -1, null, null, null, null, true, listOf(0), null, null,
                StoryOptionsHandler(this)
            ).show(
                childFragmentManager,
                "options"
            )
        }

        binding.rightTapArea.setOnClickListener {
            promotedStoryAction()
        }

        // This loads the signed-in user's highlights, not the author's. The result comes back
        // through highlightsResult.
        binding.highlightStoryButton.setOnClickListener {
            val id = UserSettings.user.id!!
            viewModel.loadHighlights(id)
        }

        binding.bottomDivider.setOnClickListener {
            showStoriesViewBottomSheet()
        }

    }

    /**
     * Each segment gets a provisional duration: 30 s for video and 5 s for everything else. For
     * example, [image, video, image] gives 5000, 30000, 5000 ms. A video's segment is corrected to
     * the real length by updateProgressViewDuration once the player is ready.
     */
    private fun setupProgressView() {
        binding.storiesProgressView.run {
            setStoriesCount(storyItemList.size, currentPosition)
            storyItemList.forEachIndexed { index, it ->
                val duration = if (it.contentType == ContentType.VIDEO) 30000L else 5000L
                setStoryDuration(index, duration)
            }
            setStoriesListener(this@StoryFragment)
        }

    }


    /**
     * Tapping an emoji sends it immediately as a chat reply through sendReplyInChat.
     */
    private fun setupReactionEmojiList() {
        val list = reactionEmojiList.map { MediaUtils.decodeEmoji(it) }
        binding.reactionEmojisRecyclerView.adapter = ReactionEmojiAdapter(
            list
        ) {
            sendReplyInChat(it)
        }
    }

    /**
     * An empty token counts as a guest, who is sent to the login deep link. A signed-in user gets
     * the share sheet for the current item, starting at slide 0.
     */
    private fun setupShareStory() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (hasFocus) {
                binding.goToPost.visibility = View.GONE
                pauseStory()
            } else {
                binding.goToPost.visibility = View.VISIBLE
                resumeStory()
            }
        }

        binding.actionButton.setOnClickListener {
            if (UserSettings.token.isEmpty()) {
                val directions = navController
                directions.navigate(
                    Uri.parse(
                        "dralarix://user/login/?is_guest=true&come_from=StoryFragment" +
                                "&come_from=StoryFragment"
                    )
                )
            } else {
                StoryShareBottomSheetDialogFragment(
                    storyItem = storyItemList[currentPosition],
                    currentSlideIndex = 0,
                    onOptionClick = PostOptionHandler(this)
                )
                    .show(
                        childFragmentManager,
                        "PostShare"
                    )
            }
        }
    }

    val limit = 500L

    /**
     * Lazy, so StoryTouchListener is built on first use in setupTouchListeners, once the activity
     * is attached.
     */
    @delegate:SuppressLint("ClickableViewAccessibility")
    private val touchListener by lazy {
        StoryTouchListener(this, requireActivity())
    }

    /**
     * A highlight argument takes precedence. It marks the view model as showing a highlight and
     * uses the highlight title and cover image in the header instead of the username and avatar.
     * Either way the list is replaced, and the owner flag is set by comparing the resulting user
     * id with the signed-in user's id.
     */
    private fun setupStory() {
        val storyJson = requireArguments().getString(STORY_ARG_KEY)
        val highlightJson = requireArguments().getString(HIGHLIGHT_ARG_KEY)
        indexStory = requireArguments().getInt(INDEX_ARG_KEY)

        if (highlightJson != null) {
            viewModel.setHighlightPublished(true)
            val highlight: Highlight = Gson().fromJson(highlightJson, Highlight::class.java)
            viewModel.setCurrentHighlight(highlight)
            user = highlight.user
            binding.usernameText.text = highlight.title
            binding.ivStoryAvatar.loadUrl(highlight.image)
            storyItemList.clear()
            storyItemList.addAll(highlight.items)
            binding.highlightStoryButton.hide()
        } else {
            val story: Story = Gson().fromJson(storyJson, Story::class.java)
            isPromoted = story.isPromoted
            setupStoryPromoted(story)
            binding.usernameText.text = user!!.username
            binding.ivStoryAvatar.loadUrl(user!!.avatar)
            storyItemList.clear()
            storyItemList.addAll(story.items)
        }
        viewModel.setPromotionLoaded(user?.id == UserSettings.user.id)
    }

    /**
     * For promoted stories, the author of the item at currentPosition is preferred, falling back
     * to the story user. The follow click reads currentPosition at click time and hides the button
     * at once.
     */
    private fun setupStoryPromoted(story: Story) {
        if (isPromoted) {
            user = story.items[currentPosition].user

            if (story.items[currentPosition].user == null)
                user = story.user

            binding.followButton.visibility = View.VISIBLE
            binding.promoteStoryButton2.visibility = View.GONE
            binding.followButton.setOnClickListener {
                viewModel.toggleFollow(user!!, story.items[currentPosition], story.isPromoted)
                it.hide()
            }
        } else {
            user = story.user

            binding.followButton.visibility = View.GONE
            binding.promoteStoryButton2.visibility = View.VISIBLE
            binding.promoteStoryButton2.setOnClickListener {
                promotedStoryAction()
            }
        }
    }

    /**
     * Focus on the input dims the story, shows the emoji row and pauses, and losing focus resumes.
     * The pause and resume happen only while RESUMED. Both the IME send action and replyLayout
     * send the current text.
     */
    private fun setupStoryReply() {
        binding.replyInput.setOnFocusChangeListener { _, hasFocus ->
            binding.replyDarkBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
            binding.reactionEmojisRecyclerView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (hasFocus) {
                    binding.goToPost.visibility = View.GONE
                    pauseStory()
                } else {
                    binding.goToPost.visibility = View.VISIBLE
                    resumeStory()
                }
            }
        }
        binding.replyDarkBg.setOnClickListener {
            hideStoryReplyLayout()
        }
        binding.replyInput.setOnBackPress {
            hideStoryReplyLayout()
        }
        binding
            .replyInput
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(p0: TextView?, actionCode: Int, p2: KeyEvent?): Boolean {
                    return if (actionCode == EditorInfo.IME_ACTION_SEND) {
                        sendReplyInChat(binding.replyInput.text.toString())
                        true
                    } else
                        false
                }
            })
        setupReactionEmojiList()
        binding.replyLayout.setOnClickListener {
            sendReplyInChat(binding.replyInput.text.toString())
        }
    }

    /**
     * Picks the start position. For example, seen flags [true, false, false] with indexStory −1
     * start at 1, and an all-seen list keeps the current position. An explicit index is used once,
     * removed from the activity intent and reset in MainActivity. Because indexStory then becomes
     * 0, not −1, later resumes restart at 0.
     */
    private fun setupStoryView() {
        if (storyItemList.isEmpty()) {
            showErrorLayout()
            return
        }
        val density = Resources.getSystem().displayMetrics.density
        binding.playerView.visibility = View.GONE
        binding.ivStory.visibility = View.VISIBLE

        if (indexStory == -1) {
            val firstUnseen = storyItemList.indexOfFirst { !it.seen }
            currentPosition = if (firstUnseen == -1) currentPosition else firstUnseen
        } else {
            currentPosition = indexStory
            requireActivity().intent?.removeExtra(INDEX_ARG_KEY)
            (requireActivity() as MainActivity).updateStoryIndex(0)
            indexStory = 0
        }

        setupProgressView()
        // Posting defers rendering until after onResume returns, when the fragment lifecycle has
        // reached RESUMED, which updateStory requires.
        requireView().post {
            updateStory()
        }
        setupOptions()
        setupStoryReply()
        setupShareStory()

        if (viewModel.isPromotionLoaded())
            binding.sendReplyStoryLayout.hide()
    }

    /**
     * The error view's button pops back. Each time this view is shown, an error is also reported
     * through MediaUtils.
     */
    private fun showErrorLayout() {
        binding.userInfo.errorImage.setImageResource(R.drawable.ic_error_view)
        binding.userInfo.errorLayoutText2.hide()
        binding.userInfo.errorButton.text =
            binding.userInfo.errorButton.context?.resources?.getString(R.string.return_to_back)
        binding.userInfo.errorButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.userInfo.errorLayout.show()
        MediaUtils.reportError("error in StoryFragment")
    }

    /**
     * It animates only from the fully hidden or fully shown value, so calls made during an
     * animation are ignored.
     */
    fun showStoryOverlay() {
        if (binding.storyOverlay.alpha == 0f)
            binding.storyOverlay.animate().setDuration(100).alpha(1f).start()
    }

    fun hideStoryOverlay() {
        if (binding.storyOverlay.alpha == 1f)
            binding.storyOverlay.animate().setDuration(200).alpha(0f).start()
    }

    /**
     * A video item resumes playback directly. Clearing focus also triggers the reply focus
     * listener, which resumes the story.
     */
    private fun hideStoryReplyLayout() {
        if (storyItemList[currentPosition].contentType == ContentType.VIDEO)
            player?.play()
        binding.replyInput.clearFocus()
        AppLogger.hideFragmentKeyboard(this)
        binding.replyInput.text?.clear()
    }

    /**
     * The story stays paused while the viewers sheet is open, and the sheet's callback resumes it.
     */
    fun showStoriesViewBottomSheet() {
        pauseStory()
        MyStoryDetailsBottomSheet
            .newInstance(storyItemList[currentPosition].id) {
                resumeStory()
            }
            .show(
                requireFragmentManager(),
                "MyStoryDetailsBottomSheet"
            )
    }

    /**
     * Pausing is delayed by 100 ms, and hideStoryLoading mirrors it with a delayed resume. The
     * loading UI is driven by image callbacks and player states.
     */
    private fun showStoryLoading() {
        binding.loadingStory.show()
        binding.btnRetry.hide()
        AppLogger.runDelayed(100) {
            pauseStory()
        }
    }

    private fun hideStoryLoading() {
        binding.btnRetry.hide()
        binding.loadingStory.hide()
        AppLogger.runDelayed(100) {
            resumeStory()
        }
    }

    private fun showOverallLoading() {
        AppLogger.runDelayed(50) {
            pauseStory()
        }
        binding.overallLading.visibility = View.VISIBLE
    }



    /**
     * Every branch yields content.toString(). The tooltip is drawn at the raw touch point inside
     * storyCard, and is given the nav controller for its actions.
     */
    private fun showTooltipAtCoordinates(
        server: ViewInfoWithDimensionsForServer,
        x: Float,
        y: Float
    ) {

        val tooltipContent = if (server.content?.contains("#") == true) {
            (server.content).toString()
        } else if (server.content?.contains("@") == true) {
            (server.content).toString()
        } else {
            (server.content).toString()
        }

        tooltipManager.showTooltip(
            requireContext(),
            tooltipContent,
            x,
            y,
            binding.storyCard,
            server,
            findNavController()
        )
    }

    /**
     * Once the player is ready, the 30 s estimate is replaced with the player's reported duration
     * for the current segment.
     */
    private fun updateProgressViewDuration() {
        if (storyItemList[currentPosition].contentType == ContentType.VIDEO)
            player?.run {
                binding.storiesProgressView.setStoryDuration(this@StoryFragment.currentPosition, duration)
            }
    }

    /**
     * Renders currentPosition. Old tooltips and overlays are cleared first. Not being RESUMED or
     * an out-of-range index shows the error layout. Then the reply bar, header, time and viewer
     * count are reset, and the progress bar starts at this segment.
     */
    private fun updateStory() {
        tooltipManager.dismissTooltips()
        clearAllElements()

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showErrorLayout()
            return
        }

        if (currentPosition >= storyItemList.size) {
            showErrorLayout()
            return
        }
        hideStoryReplyLayout()
        changeUserDataInPromoted()
        // createdAt is parsed as a number for timeAgo. On a parse failure the exception is logged
        // and the previous time text stays.
        try {
            binding.timeText.text =
                AppUtils.timeAgo(storyItemList[currentPosition].createdAt.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            MediaUtils.logThrowable(e)
        }
        binding.viewerCountTextView.text =
            String.format(
                getString(R.string.story_viewers_count),
                storyItemList[currentPosition].viewCount
            )
        binding.storiesProgressView.startStories(currentPosition)
        val item = storyItemList[currentPosition]

        // Video falls back to the image URL when no video URL exists, and its overlays are placed
        // immediately against playerView.
        if (item.contentType == ContentType.VIDEO) {
            binding.playerView.visibility = View.VISIBLE
            binding.ivStory.visibility = View.GONE
            ZoomHelper.addZoomableView(binding.playerView)
            setupVideo(
                if (item.video.isNullOrEmpty())
                    item.image ?: ""
                else
                    item.video ?: ""
            )
            val metadata = item.metaData
            setupMetadataForPostToStory(item, metadata, binding.playerView)
        } else {
            player?.stop()
            binding.playerView.visibility = View.GONE
            binding.ivStory.visibility = View.VISIBLE
            ZoomHelper.addZoomableView(binding.ivStory)
            binding.ivStory.loadImageWithCallbacks(
                item.image,
                onStart = {
                    showStoryLoading()
                },
                onSuccess = {
                    hideStoryLoading()
                    setupMetadataForPostToStory(item, item.metaData, binding.ivStory)
                },
                onError = {
                    onLoadError()
                }
            )
        }
        // The highlight icon shows whether this item already belongs to any highlight.
        binding.highlightButton.setImageResource(
            if (item.highlights?.isNotEmpty() == true)
                R.drawable.highlighted_story
            else
                R.drawable.highlight_story
        )
    }


    /**
     * The player is built once with the app's load control and reused. setMediaSource with
     * resetPosition true starts each new item from the beginning, and the listener's states drive
     * the loading UI.
     */
    private fun setupVideo(url: String) {
        if (player == null) {
            player = ExoPlayer.Builder(requireContext())
                .setLoadControl(DralarixApp.getLoadControl())
                .build()
            player?.run {
                repeatMode = Player.REPEAT_MODE_OFF
                addListener(videoPlayerListener)
            }
        }

        binding.playerView.player = player
        val mediaSource = ProgressiveMediaSource.Factory(DralarixApp.getDataSourceFactory())
            .createMediaSource(MediaItem.fromUri(url))
        player!!.setMediaSource(mediaSource, true)
        player!!.prepare()
        player!!.play()
    }

    /**
     * Read by goToPostEvent and setupShareStory to choose between pausing and resuming.
     */
    private var hasFocus = false
    /**
     * Kept so onDestroyView can unregister this listener from the ZoomHelper singleton.
     */
    private var zoomListener: ZoomHelper.OnZoomStateChangedListener? = null

    private fun setupZoomHelper() {
        ZoomHelper
            .getInstance()
            .addOnZoomStateChangedListener(object : ZoomHelper.OnZoomStateChangedListener {
                override fun onZoomStateChanged(
                    zoomHelper: ZoomHelper,
                    zoomableView: View,
                    isZooming: Boolean
                ) {
                    // 100 ms after a zoom gesture ends, the overlay returns and playback resumes,
                    // unless a tooltip is still open.
                    if (!isZooming) {
                        binding.root.postDelayed({
                            showStoryOverlay()
                            if (!tooltipManager.isTooltipShowing()) {
                                resumeStory()
                            }
                        }, 100)
                    }
                }
            }.also { zoomListener = it })
    }

    /**
     * The highlight icon switches to "highlighted" as soon as the create request is sent, without
     * waiting for a result.
     */
    private fun showCreateHighlightDialog(item: StoryItem) {
        CreateHighlightDialog(
            item,
            {
                viewModel.createHighlight(it)
                binding.highlightButton.setImageResource(R.drawable.highlighted_story)
            }
        ).show(
            childFragmentManager,
            "add_to_highlight"
        )
    }

    /**
     * Picking a highlight adds the current item to it. The second callback opens the create dialog
     * instead.
     */
    private fun showHighlightListDialog(highlights: List<Highlight>) {
        HighlightListDialog(
            highlights,
            storyItemList[currentPosition].id,
            {
                val highlightModel = AddToHighlightModel(
                    highlightId = it.id,
                    storyId = storyItemList[currentPosition].id
                )
                viewModel.addToHighlight(highlightModel)
                binding.highlightButton.setImageResource(R.drawable.highlighted_story)
            },
            {
                showCreateHighlightDialog(storyItemList[currentPosition])
            }
        ).show(
            childFragmentManager,
            "highlight_list"
        )
    }

    /**
     * Each promotion option becomes a title built from its visitor count and price. The chosen
     * entry is resolved by PromotionSelectionHandler against the same items list.
     */
    private fun showPromotionList(items: List<PromotionItem>) {
        val titleList = items.map {
            val postTitle = String.format(
                getString(R.string.promote_item_text),
                it.visitors.toString(),
                it.price.toString()
            )
            postTitle
        }

        PromotPostDialogFragment(
            titleList,
            getString(R.string.story_promote_desc),
            null, PromotionSelectionHandler(items, this)
        ).show(
            childFragmentManager,
            "options"
        )
    }

    /**
     * The index check guards against a position left past the end by deletion. Image items only
     * resume the progress bar.
     */
    fun resumeStory() {
        if(currentPosition < storyItemList.size) {
            binding.storiesProgressView.resume()
            if (storyItemList[currentPosition].contentType == ContentType.VIDEO)
                player?.play()
        }
    }

    /**
     * getOrNull guards against an out-of-range position before reading the content type.
     */
    fun pauseStory() {
        if (storyItemList.isEmpty()) {
            return
        }
        binding.storiesProgressView.pause()
        if (storyItemList.getOrNull(currentPosition) != null && storyItemList[currentPosition].contentType == ContentType.VIDEO)
            player?.pause()
    }

    /**
     * Maps playback states onto the loading UI. STATE_ENDED skips the segment, so the bar advances
     * when the video finishes even if the segment's duration has not elapsed.
     */
    private val videoPlayerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            AppLogger.logInfo("onPlayerError: ${error.message}")
            onLoadError()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    showStoryLoading()
                }

                Player.STATE_READY -> {
                    hideStoryLoading()
                    updateProgressViewDuration()
                }

                Player.STATE_ENDED -> {
                    hideStoryLoading()
                    binding.storiesProgressView.skip()
                }

                Player.STATE_IDLE -> {
                    hideStoryLoading()
                }
            }
        }
    }
}
