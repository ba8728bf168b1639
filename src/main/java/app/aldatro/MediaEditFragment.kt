/*
 * Shows a grid of device media with a preview pane above it, and lets the user crop images, play
 * video or audio, pick up to 10 items and continue to an editing screen. The content comes from
 * one of two places: a single item shared through the activity's intent extras, or a gallery list
 * loaded through the activity-scoped EditViewModel and bound by setMediaList. Taps go through
 * handleMediaTap, then toggleSelection or notifyItemsChanged, and end in displayMedia, which
 * switches the switcher between the cropper (child 0) and the player (child 1). The shared state
 * is viewModel.media (the item shown), viewModel.selection (ordered by selectionOrder 1..n),
 * isSquare and cropInProgress. The binding is only valid between onCreateView and onDestroyView.
 */
package app.aldatro

import android.Manifest
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dralarix.android.R
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.appbar.AppBarLayout
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.dialog.GoToSettingDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppBarPlayerListener
import unnamed.BitmapUtils
import unnamed.CoverArtProcessor
import unnamed.CropInfo
import unnamed.DismissCallback
import unnamed.EditViewModel
import unnamed.FolderPickerCallback
import unnamed.FolderPickerSheet
import unnamed.FunctionObserver
import unnamed.MediaAdapter
import unnamed.MediaEditBinding
import unnamed.MediaListToOverviewAction
import unnamed.MediaListToVideoEditArgs
import unnamed.MediaSelectionCallback
import unnamed.MediaStoreHelper
import unnamed.MediaToAudioEditAction
import unnamed.MediaToImageEditAction
import unnamed.MediaUtils
import unnamed.ModeCallback
import unnamed.PermissionResultCallback
import unnamed.SettingsResultCallback
import unnamed.SpacingItemDecoration2
import unnamed.cropMediaCoroutine
import unnamed.hideKeyboardAndShowMessage
import unnamed.loadMediaCoroutine
import unnamed.logDebug
import unnamed.updateSquareCoroutine
import unnamed.updateStateCoroutine

class MediaEditFragment : Fragment() {

    private var _binding: MediaEditBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    val binding get() = _binding!!

    /**
     * Created lazily by initPlayer or playMedia. It is released and nulled in both onDestroyView
     * and onDestroy, so whichever runs second sees null and does nothing.
     */
    var player: ExoPlayer? = null
    lateinit var viewModel: EditViewModel

    /**
     * Limit compared against Media.size both for shared items and in handleMediaTap. onViewCreated
     * replaces it with EditorActivity.maxFileSize when that is non-null, truncated by toInt.
     */
    private var maxFileSize = 59000000
    /**
     * Flipped by onSquareClick and recomputed from dimensions in displayMedia. The last value is
     * kept whenever the dimensions are unknown, and it is passed on when navigating to video
     * editing.
     */
    private var isSquare = true  // Default fixed crop mode: 1:1

    private var pauseAnimation: Animation? = null
    private var playAnimation: Animation? = null

    private var adapter: MediaAdapter? = null

    private var dialog: FolderPickerSheet? = null

    // Grid scroll tracking
    private var scrollOffset = 0

    /**
     * When true, notifyItemsChanged expands the app bar and scrolls the grid by scrollOffset after
     * each displayed item.
     */
    var scrollOnUpdate = false
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started. requestMediaPermissions launches it, and every result goes
     * to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }

    /**
     * Set at the start of cropToUri and cleared on each of its return paths. onDoneClick checks it
     * before navigating to the overview.
     */
    private var cropInProgress: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so media, selection, folderList and audioHandled survive this
        // fragment's view being destroyed and rebuilt.
        viewModel = ViewModelProvider(requireActivity())[EditViewModel::class.java]
        _binding = MediaEditBinding.inflate(inflater, container, false)
        return binding.root
    }



    /**
     * Normally player is already null here, because onDestroyView released it. This release only
     * acts if the view teardown left a player behind.
     */
    override fun onDestroy() {
        // Release player early in onDestroy as well
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the view from the player before releasing it, so PlayerView never holds a
        // released player.
        binding.playerView.player = null
        player?.release()
        player = null

        // Drops the adapter from the RecyclerView, because MediaAdapter is constructed with this
        // fragment.
        binding.recyclerView.adapter = null
        adapter = null

        Glide.with(this).pauseRequests()
        binding.controls.clearAnimation()
        pauseAnimation = null
        playAnimation = null

        // Dismisses any open folder sheet so it is not left showing after the view is gone.
        dialog?.dismiss()
        dialog = null

        // Null-out the binding to avoid leaking the view hierarchy
        _binding = null

        super.onDestroyView()
    }

    /**
     * Shows the controls with the pause animation and pauses the player. onResume only restarts
     * playback if the player pane (child 1) is the one displayed.
     */
    override fun onPause() {
        super.onPause()
        binding.controls.visibility = View.VISIBLE
        binding.controls.startAnimation(pauseAnimation)
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (binding.switcher.displayedChild == 1) {
            resumePlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // pauseAnimation is played when playback pauses (onPause, onPlayerClick) and playAnimation
        // when it resumes (resumePlayback).
        pauseAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.media_play_button_toggle)
        playAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.media_pause_button_toggle)

        binding.instacropper.setFixedAspectRatio(1f, 0.5625f,1.7777778f);




        // Throws ClassCastException if this fragment is hosted by any activity other than
        // EditorActivity.
        val activity = requireActivity() as EditorActivity
        activity.maxFileSize?.let {maxFileSize=it.toInt()}

        // A non-null value means the screen was opened with a shared item. It is a var because the
        // audio branch below resets it to null to fall back to gallery mode.
        var mediauri = requireActivity().intent?.extras?.getString("media_uri")
        val media = mediauri?.let { uriString->
            val text = requireActivity().intent?.extras?.getString("text")
            // media_type must be present whenever media_uri is; the !! throws otherwise.
            val type = requireActivity().intent?.extras?.getString("media_type")!!
            val uri = Uri.parse(uriString)
            // Anything that does not start with "audio/" and does not start with "image/" is
            // loaded as video. For example, "video/mp4" and any other type both go to
            // getSharedVideoMedia.
            if(!type.startsWith("audio/")){
                binding.sharedContentView.visibility = View.VISIBLE
                binding.cropTextView.visibility = View.VISIBLE

                val media = if(type.startsWith("image/")) {
                    MediaStoreHelper.getSharedImageMedia(requireContext(),uri)
                } else{

                    MediaStoreHelper.getSharedVideoMedia(requireContext(),uri)
                }
                // A shared caption fills the text field, replaces the crop hint and is stored on
                // the media item, if one was found.
                text?.let {
                    binding.captionText.setText(it)
                    binding.cropTextView.visibility = View.GONE
                    media?.text = it
                }

                val params = binding.toolbar.layoutParams as AppBarLayout.LayoutParams
                // Clears the scroll flags so the toolbar stays pinned while a shared item is
                // shown.
                params.scrollFlags = 0
                media
            }
            else{
                // audioHandled lives in the activity-scoped ViewModel. The first view creation
                // opens the audio editor. Any later re-creation, such as coming back from that
                // editor, nulls mediauri so the gallery is shown instead of navigating again.
                if(viewModel.audioHandled) {
                    mediauri = null
                    null
                } else {
                    viewModel.audioHandled = true

                    // If getSharedAudioMedia returns null, nothing navigates, but mediauri stays
                    // set. The else branch below then finds media null and only hides the buttons.
                    val audio = MediaStoreHelper.getSharedAudioMedia(requireContext(), uri)
                    if (audio != null) {
                        findNavController().navigate(
                            MediaToAudioEditAction(audio)
                        )
                    }

                    null
                }

            }

        }
        if(mediauri == null) {
            // Tied to viewLifecycleOwner, so the observer is removed with the view and re-added on
            // the next onViewCreated.
            viewModel.mediaLiveData.observe(viewLifecycleOwner,FunctionObserver(MediaSelectionCallback(this)))

            setupRecyclerView()
            val activity = requireActivity() as EditorActivity

            // Without a requested item the full load runs. Otherwise loadMediaCoroutine is
            // launched with false when mediaType contains "IMAGE" and true for anything else.
            // viewModel.media is cleared first so that setMediaList auto-taps the first item.
            activity.requestedMedia.let {
                if (it == null) {
                    viewModel.load()
                } else{
                    if(activity.mediaType.contains("IMAGE")) {
                        viewModel.media = null
                        viewModel.viewModelScope.launch { loadMediaCoroutine(viewModel, false) }
                    }else{
                        viewModel.media = null
                        viewModel.viewModelScope.launch { loadMediaCoroutine(viewModel, true) }
                    }
                }
            }
        }
        else
        {
            media?.let {
                // With the default limit of 59000000, a shared item whose size is 60000000 shows
                // the toast and closes the activity. Sizes at or under the limit are displayed.
                if(it.size> maxFileSize) {

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.file_too_large),
                        Toast.LENGTH_LONG
                    ).show()
                    requireActivity().finish()
                }
                else
                    displayMedia(it)
            }
            // Hides the buttons row when a shared item is shown.
            binding.buttonsHolder.visibility = View.GONE

        }
        viewModel.multiSelect.observe(viewLifecycleOwner, FunctionObserver(ModeCallback(this)))


        binding.selectButton.setOnClickListener(::onSelectClick)

        binding.appBar.addOnOffsetChangedListener(AppBarPlayerListener(this))

        // For a shared video, displayMedia above has already created the player through playMedia.
        // In that case this call only attaches the existing player to the view and the click
        // listener.
        initPlayer()

        binding.squareButton.setOnClickListener(::onSquareClick)


        binding.doneButton.setOnClickListener(::onDoneClick)
        binding.albumButton.setOnClickListener(::onAlbumClick)
        binding.settingsButton.setOnClickListener(::onSettingsClick)
        binding.emptyButton.setOnClickListener(::onEmptyClick)

        // Re-display the current media
        viewModel.media?.let { notifyItemsChanged(it, null) }
        binding.backButton.setOnClickListener(::onBackClick)

        // Check media permissions
        val perms = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf("android.permission.READ_EXTERNAL_STORAGE")
        } else {
            listOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        }

        for (perm in perms) {
            if (ContextCompat.checkSelfPermission(requireActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                GoToSettingDialogFragment(
                    R.drawable.permission_icon,
                    getString(R.string.permission_message),
                    false,
                    PermissionResultCallback(this)
                ).show(requireActivity().supportFragmentManager, "GoToSettingDialogFragment")
                // The first missing permission shows the dialog and returns, so updatePermissionUi
                // is skipped on this path.
                return
            }
        }
        updatePermissionUi()
    }


    /**
     * Rewrites the player view's dimension ratio inside contentLayout by cloning its constraints,
     * changing one ratio and applying them back. The ratio uses ConstraintLayout's "W:H" syntax,
     * such as "1:1".
     */
    private fun applyAspectRatio(ratio: String) {

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentLayout)

        constraintSet.setDimensionRatio(binding.playerView.id, ratio)

        constraintSet.applyTo(binding.contentLayout)
    }


    private fun setupRecyclerView() {
        // measure after first layout
        requireView().post { measureGridOffset() }

        // Half of grid_spacing is used both as the RecyclerView padding and as the decoration's
        // spacing. For example, 8px gives 4px for each.
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing) / 2
        binding.recyclerView.apply {
            setHasFixedSize(true)
            setPadding(spacing, spacing, spacing, spacing)
            addItemDecoration(SpacingItemDecoration2(spacing))
            // Four columns.
            layoutManager = GridLayoutManager(requireContext(), 4)
        }
    }

    private fun onSettingsClick(v: View) {
        // Opens the same settings dialog as a missing permission does, but reports back through
        // SettingsResultCallback.
        GoToSettingDialogFragment(
            R.drawable.permission_icon,
            getString(R.string.permission_message),
            false,
            SettingsResultCallback(this)
        ).show(requireActivity().supportFragmentManager, "GoToSettingDialogFragment")
    }

    private fun onAlbumClick(v: View) {
        // Closes any sheet that is showing before replacing the reference, so only one sheet is
        // tracked at a time. The sheet receives viewModel.folderList as it stands when the sheet
        // opens.
        if (dialog?.isShowing == true) dialog?.dismiss()

        dialog = FolderPickerSheet(
            requireContext(),
            viewModel.folderList,
            FolderPickerCallback(this)
        )
        dialog?.show()
    }

    /**
     * Flips the crop mode, refreshes the cropper and launches updateSquareCoroutine for the shown
     * item. For a video in multi-select, the flag is written to the selection entry with the same
     * id and the method returns. Outside multi-select it is written to the shown video itself.
     */
    private fun onSquareClick(v: View?) {
        isSquare = !isSquare
        binding.instacropper.squareCrop = isSquare
        binding.instacropper.refreshCrop()
        viewModel.media?.let { current ->
            lifecycleScope.launch { updateSquareCoroutine(this@MediaEditFragment, current) }
            if (current is Media.Video) {
                if (viewModel.multiSelect.value == true) {
                    viewModel.selection.find { it.id == viewModel.media!!.id }?.let { selected ->
                        (selected as Media.Video).isSquare = isSquare
                    }
                    return
                }
                current.isSquare = isSquare
            }
        }
    }

    /**
     * width and height are parsed from strings. Both positive and equal gives true, for example
     * "1080"/"1080". Both positive and unequal gives false, for example "1920"/"1080". A missing
     * or non-numeric value keeps the previous mode, and audio always keeps it.
     */
    private fun displayMedia(item: Media) {
        // Update current item + set square flag based on aspect
        viewModel.media = item
        isSquare = when (item) {
            is Media.Image -> {
                val w = item.width?.toLongOrNull() ?: -1L
                val h = item.height?.toLongOrNull() ?: -1L
                if (w > 0 && h > 0) w == h else isSquare
            }
            is Media.Video -> {
                val w = item.width?.toLongOrNull() ?: -1L
                val h = item.height?.toLongOrNull() ?: -1L
                if (w > 0 && h > 0) w == h else isSquare
            }
            else -> isSquare
        }

        // Apply crop mode
        binding.instacropper.squareCrop = isSquare
        binding.instacropper.refreshCrop()

        when (item) {
            is Media.Image -> {
                // stop video player if running
                player?.takeIf { it.isPlaying }?.stop()

                binding.switcher.displayedChild = 0
                val cropper = binding.instacropper
                val uri = item.uri
                // Cancels any unfinished load and clears both cached images. The cropper then
                // reloads from the new uri on the requested layout and invalidate.
                cropper.loadJob?.takeIf { it.isActive }?.cancel()
                cropper.imageUri = uri
                cropper.cachedContent = null
                cropper.imageContent = null
                cropper.requestLayout()
                cropper.invalidate()
            }

            is Media.Video -> {
                binding.switcher.displayedChild = 1
                // Stores the derived crop mode on the video before playback starts.
                item.isSquare = isSquare
                playMedia(item)
            }

            is Media.Audio -> {
                // Audio path: prepare player
                binding.switcher.displayedChild = 1
                playMedia(item)
            }
        }
    }

    /**
     * If the cropper is still loading, the method returns before adding the item to the selection,
     * so the tap has no effect. The crop is measured with width at most 1080 and unbounded height.
     * The id and uri come from viewModel.media, the image shown before this tap, so that image's
     * crop is saved. Only afterwards does notifyItemsChanged display the tapped item.
     */
    private fun saveCropInBackground(item: Media, isMultiSelect: Boolean) {
        // Skip while the cropper is still loading
        if (binding.instacropper.loadJob?.isActive == true) return
        // Compute the target crop info
        val targetCrop = binding.instacropper.getCropInfo(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        if (isMultiSelect) {
            item.selectionOrder = viewModel.selection.size + 1
            viewModel.selection.add(item)
        }
        val id = viewModel.media?.id!!
        val uri = viewModel.media?.uri!!

        // Runs in a new scope on the IO dispatcher, so the work is not cancelled with this
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            cropMediaCoroutine(this@MediaEditFragment,uri,targetCrop,id)
        }
        notifyItemsChanged(item, null)
    }
    private fun initPlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(requireContext())
                .build().apply {
                    // Loops the current item.
                    repeatMode = Player.REPEAT_MODE_ALL
                }
        }

        binding.playerView.videoSurfaceView?.setOnClickListener(::onPlayerClick)
        binding.playerView.player = player

        // PlayerView shows this drawable for items without their own artwork, such as audio.
        binding.playerView.setDefaultArtwork(
            ContextCompat.getDrawable(requireContext(), R.drawable.default_artwork)
        )
    }

    private fun onPlayerClick(v: View?) {
        // Toggles between playing and paused. The pause side shows the controls with the pause
        // animation, and the play side goes through resumePlayback's pane check.
        if (player?.isPlaying == true) {
            binding.controls.visibility = View.VISIBLE
            binding.controls.startAnimation(pauseAnimation)
            player?.pause()
        } else {
            resumePlayback()
        }
    }
    fun resumePlayback() {
        // Does nothing unless the player pane is displayed, so resuming while an image is shown
        // never starts playback.
        if (binding.switcher.displayedChild != 1) return
        binding.controls.startAnimation(playAnimation)
        player?.play()
    }
    /**
     * An image mime type goes to the image editor. Any other non-null type goes to video editing
     * with the current isSquare. A null mime type shows a message instead.
     */
    private fun navigateToResult() {
        val selectedItem = viewModel.media ?: return  // Ensure a selected item exists
        selectedItem.mimeType?.let { mimeType ->

            if(MediaUtils.isImageMimeType(mimeType)) {

                findNavController().navigate(MediaToImageEditAction(selectedItem))
            } else{

                findNavController().navigate(
                    MediaListToVideoEditArgs(selectedItem, isSquare, true)
                )


            }
        }?:run{
            // Show an error message to inform the user that the mimetype is missing
            hideKeyboardAndShowMessage(getString(R.string.unknown_mime_type))
        }
    }
    private var gridWindowTop = 0
    /**
     * Stores the grid's top y coordinate in window space, from getLocationInWindow's second
     * element.
     */
    private fun measureGridOffset() {
        val loc = IntArray(2)
        binding.recyclerView.getLocationInWindow(loc)
        gridWindowTop = loc[1]
    }

    private fun playMedia(item: Media) {
        // updateStateCoroutine is launched on lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            updateStateCoroutine(this@MediaEditFragment,item)
        }
        // Builds the same looping player as initPlayer if none exists yet.
        if (player == null) {
            player = ExoPlayer.Builder(requireContext())
                .build()
                .apply { repeatMode = Player.REPEAT_MODE_ALL }
        }
        val sel = EventLogger(null as MappingTrackSelector?)
        player!!.addAnalyticsListener(sel)
        // setMediaItem replaces whatever was loaded before; prepare and play then start the new
        // item.
        player!!.setMediaItem(MediaItem.fromUri(item.uri))
        player!!.prepare()
        player!!.play()
    }


    fun handleMediaTap(item: Media) {
        // Items over the limit are rejected before any selection logic runs. Otherwise the tap
        // toggles selection in multi-select mode, or simply displays the item.
        if (item.size > maxFileSize) {
            hideKeyboardAndShowMessage(getString(R.string.file_too_large))
        } else {
            if (viewModel.multiSelect.value == true) {
                toggleSelection(item)
            } else {
                notifyItemsChanged(item, null)
            }
        }
    }

    private fun onEmptyClick(v: View?) { }

    private fun onSelectClick(v: View?) {
        // Leaving multi-select clears the selection and rebinds the whole grid, but only when an
        // adapter exists. Entering it adds the shown item, so it becomes selection order 1.
        if (viewModel.multiSelect.value == true) {
            viewModel.multiSelect.value = false
            adapter?.let {
                viewModel.selection.clear()
                it.notifyDataSetChanged()
            }
        } else {
            viewModel.multiSelect.value = true
            viewModel.media?.let { toggleSelection(it) }
        }
    }


    private fun onDoneClick(v: View?) {
        // This path needs more than one selected item; a multi-select with exactly one item falls
        // through to the single-item path below. If the shown item is an image, it is cropped
        // synchronously first and its croppedUri is copied to the selection entry with the same
        // id. If no entry matches, nothing navigates.
        if (viewModel.multiSelect.value == true && viewModel.selection.size > 1) {
            viewModel.media?.let { current ->
                if (current is Media.Image) {
                    val id = viewModel.media?.id
                    val cropRect =
                        binding.instacropper.getCropInfo(
                            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                    // Throws if the shown item is null or its uri is null.
                    val content = cropToUri(viewModel.media?.uri!!,cropRect)
                    if(content==null){
                        logDebug("cropped Uri is null")
                        hideKeyboardAndShowMessage(getString(R.string.crop_failed))
                        return
                    }
                    (viewModel.media!! as Media.Image).croppedUri = content
                    viewModel.selection.find { id != null && it.id == id }?.let { selected ->
                        selected as Media.Image
                        selected.croppedUri = content
                        if(cropInProgress)
                            return
                        findNavController().navigate(
                            MediaListToOverviewAction(viewModel.selection.toTypedArray())
                        )
                    }
                    return
                }
            }
            // Reached when the shown item is not an image, so it is sent to the overview without
            // cropping.
            if(cropInProgress)
                return
            findNavController().navigate(
                MediaListToOverviewAction(viewModel.selection.toTypedArray())
            )
            return

        }

        // Single item: an image must crop successfully before navigateToResult runs; other media
        // go straight there.
        if (viewModel.media != null) {
            if (viewModel.media is Media.Image) {
                // Single selection of an image
                val cropRect =
                    binding.instacropper.getCropInfo(
                        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                val content = cropToUri(viewModel.media?.uri!!,cropRect)
                if(content==null){
                    logDebug("cropped Uri is null")
                    hideKeyboardAndShowMessage(getString(R.string.crop_failed))
                }
                else {
                    (viewModel.media!! as Media.Image).croppedUri = content
                    navigateToResult()

                }
            } else {
                // Non-image media needs no cropping
                navigateToResult()
            }
        } else {
            hideKeyboardAndShowMessage(getString(R.string.no_media_selected))
        }
    }


    private fun onBackClick(v: View?) {
        requireActivity().finish()
    }

    /**
     * Ignores the result map. It rechecks the grants through updatePermissionUi and reloads the
     * media whatever the outcome.
     */
    private fun onPermissionResult(results: Map<String, Boolean>) {
        updatePermissionUi()

        viewModel.load()
    }

    private fun updatePermissionUi() {
        // The order of the branches matters. Full image or video access on API 33 and above hides
        // the settings button. A partial grant of user-selected visuals on API 34 and above keeps
        // the button visible. Legacy storage access hides it. Anything else shows the button and
        // the dialog.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.READ_MEDIA_VIDEO
                            ) == PackageManager.PERMISSION_GRANTED) -> {
                binding.settingsButton.visibility = View.GONE
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED -> {
                binding.settingsButton.visibility = View.VISIBLE
            }

            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                binding.settingsButton.visibility = View.GONE
            }

            else -> {
                binding.settingsButton.visibility = View.VISIBLE
                GoToSettingDialogFragment(
                    R.drawable.permission_icon,
                    getString(R.string.permission_message),
                    true,
                    DismissCallback()
                ).show(requireActivity().supportFragmentManager, "GoToSettingDialogFragment")
            }
        }
    }

    /**
     * API 34 and above and API 33 request the same image and video pair. Every lower level
     * requests only READ_EXTERNAL_STORAGE.
     */
    fun requestMediaPermissions() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }
            else -> {
                permissionLauncher.launch(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }
        }

    }
    private fun toggleSelection(current: Media) {
        var notifyIndices: MutableList<Int>? = null
        // Three cases. The shown item, already selected: it is removed. Another selected item: it
        // is displayed, saving the shown image's crop first. An unselected item: it is appended,
        // up to 10 items.
        if (viewModel.selection.contains(current)) {
            // Force uncheck current media
            if(viewModel.media == current) {
                logDebug("removeMediaFromSelection")
                viewModel.selection.remove(current) // Unselect the item
                val removedOrder = current.selectionOrder  // Store the order of the removed item

                // Reassign selection order for the remaining items
                val toBump = viewModel.selection.filter { it.selectionOrder!! > removedOrder!! }

                toBump.forEach {
                    it.selectionOrder = it.selectionOrder!! - 1
                }

                notifyIndices =  toBump.mapTo(mutableListOf()){ it.listIndex}

                // Reselect the last item (if any)
                if (viewModel.selection.isNotEmpty()) {
                    val last = viewModel.selection.last()
                    notifyItemsChanged(last, notifyIndices)
                }
            }
            else {
                if(viewModel.media is Media.Image){
                    // Saves the crop of the image being left, without adding current again, then
                    // displays current.
                    saveCropInBackground(current, false)
                }else {
                    notifyItemsChanged(current, notifyIndices)
                }
            }
        }
        else {
            // Caps the selection at 10 items; an 11th tap only shows a message.
            if (viewModel.selection.size >= 10) {
                hideKeyboardAndShowMessage(getString(R.string.max_selection_reached))
            }
            else {
                logDebug("addMediaToSelection")
                var cropped = false
                // When leaving a displayed image while other items are already selected,
                // saveCropInBackground both saves its crop and appends current. In every other
                // case current is appended here directly.
                if(viewModel.selection.isNotEmpty()){
                    if(viewModel.media is Media.Image){
                        saveCropInBackground(current, true)
                        cropped = true
                    }
                }
                if(!cropped){
                    current.selectionOrder = viewModel.selection.size + 1
                    viewModel.selection.add(current)
                    notifyItemsChanged(current, notifyIndices)
                }

            }
        }
        // Rebinds every cell so the selection numbers shown match the new orders.
        adapter?.notifyDataSetChanged()
    }

    private fun notifyItemsChanged(current: Media, notifyIndices: MutableList<Int>?) {
        // Nothing to rebind when the loaded current item is shown again outside multi-select
        val cropper = binding.instacropper
        // Returns early only when the cropper has both a uri and loaded content, current is the
        // shown item, and multi-select is explicitly false. A null multiSelect value does not
        // return.
        if (cropper.imageUri != null && cropper.imageContent != null &&
            current == viewModel.media && viewModel.multiSelect.value == false) {
            return
        }
        val notifyList = mutableListOf<Int>()
        notifyList.add(current.listIndex)
        notifyIndices?.let { notifyList.addAll(it)}
        // Also rebind the previously shown item
        viewModel.media?.let{ notifyList.add(it.listIndex) }
        displayMedia(current)
        notifyList.forEach { e-> adapter?.notifyItemChanged(e) }
        // Expand the app bar and scroll the grid
        if(scrollOnUpdate) {
            binding.appBar.setExpanded(true)
            binding.recyclerView.smoothScrollBy(0, scrollOffset)
        }
    }

    /**
     * Replaces the adapter on every call and lays the grid out right-to-left.
     */
    fun setMediaList(items: List<Media?>,isSelected:Boolean) {
        adapter = MediaAdapter(this, items, isSelected)
        binding.recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        binding.recyclerView.adapter = adapter

        if (items.isNotEmpty()) {
            // With no item shown yet, the first item is tapped automatically. The cast throws if
            // that entry is null.
            if (viewModel.media == null) {
                handleMediaTap(items[0] as Media)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. It crops the bitmap, then caches it as a JPEG
     * named with the current milliseconds. Returns null if rect is null, the crop returns null or
     * the save returns null, and clears cropInProgress on each of these paths.
     */
    private fun cropToUri(uri: Uri, rect: CropInfo?) : Uri?{
        cropInProgress = true
        return if (rect != null) {
            val cropped = BitmapUtils.cropImage(requireContext(),uri,rect)
            val timestamp = System.currentTimeMillis()
            val mediaUri = if (cropped != null)
                CoverArtProcessor.INSTANCE.saveToCache(requireContext(),cropped,"cropImage${timestamp}.jpg", Bitmap.CompressFormat.JPEG)
            else
                null

            if (mediaUri != null) {
                cropInProgress = false
                mediaUri
            } else {
                cropInProgress = false
                null
            }
        } else{
            cropInProgress=false
            null
        }
    }

}
