/*
 * Edits one audio item before upload. It reads a Media argument and leaves at once if it is not
 * audio, then fills in a zero duration and stores the item in the view model. It sets up the UI, a
 * looping MediaPlayer and a five-page cover carousel, and watches the view model's loading, upload
 * and error LiveData. The apply button runs setCurrentCover, which builds or picks a cover for the
 * selected page, writes it onto the audio and hands the result to EditorActivity. The player is
 * created in onViewCreated and released in onDestroyView, so each view lifetime owns its own
 * player.
 */
package com.dralarix.wismediaeditor.audio_edit_page

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import com.dralarix.database.model.media.Media
import com.dralarix.android.R
import com.dralarix.wismediaeditor.EditorActivity
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs
import unnamed.AudioEditBinding
import unnamed.AudioEditFragmentArgs
import unnamed.AudioCoverGenerator
import unnamed.AudioCoverListener
import unnamed.AudioEditViewModel
import unnamed.AudioPageChangeCallback
import unnamed.CoverAvatarFunction
import unnamed.ErrorMessageHandler
import unnamed.ErrorStateHandler
import unnamed.LoadingStateHandler
import unnamed.MediaPickResultHandler
import unnamed.MediaUtils
import unnamed.MessageHandler
import unnamed.NullMessageCheck
import unnamed.ObserverFunctionWrapper
import unnamed.RectangleAvatarFunction
import unnamed.RoundSquareCommandFunction
import unnamed.ScaleCoverFunction
import unnamed.SquareAvatarFunction
import unnamed.TapeAvatarFunction
import unnamed.UploadStateHandler
import unnamed.UriImageAdapter
import unnamed.generateCover
import unnamed.hideKeyboardAndShowMessage
import unnamed.logDebug

class AudioEditFragment : Fragment() {
    /**
     * Both lateinit fields are set only during view setup (binding in onCreateView,
     * audioCoverAdapter in setupCoverVp), so touching them earlier throws.
     */
    lateinit var binding: AudioEditBinding
    lateinit var audioCoverAdapter: UriImageAdapter
    /**
     * Null before setupMediaPlayer and again after onDestroyView; the play button shows an error
     * message while it is null.
     */
    private var mediaPlayer: MediaPlayer? = null
    val viewModel: AudioEditViewModel by viewModels()
    /**
     * Read by the apply button; at its initial 0 no generation branch in setCurrentCover runs, so
     * only mainUri, selectedCover and coverUri change.
     */
    var selectedCoverPosition = 0

    // Companion object for constants
    private companion object {
        const val COVER_WIDTH_FRACTION = 0.7f // 70% of screen width for cover image
        /**
         * Multiplies page width in the page transformer's translationX, so half a page width
         * shifts per unit of page position.
         */
        const val SIDE_PAGE_OVERLAP = 0.5f // Visibility of next/previous pages
    }

    // Helper function to copy content URI to a local file
    fun copyToCache(uri: Uri, prefix: String): Uri? {
        // Writes to filesDir as "<prefix>_<millis>.jpg"; the extension is fixed whatever the
        // source type, and two calls in the same millisecond with the same prefix share one file.
        return try {
            val file =
                File(
                    requireContext().filesDir,
                    "${prefix}_${System.currentTimeMillis()}.jpg",
                )
            requireContext().contentResolver
                .openInputStream(uri)
                ?.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                } ?: return null
            Uri.fromFile(file) // Use file:// URI for local storage
        } catch (e: Exception) {
            null
        }
    }

    // Helper function to validate URI
    fun isValidUri(
        context: Context,
        uri: Uri?,
    ): Boolean {
        if (uri == null) return false
        // Only a thrown exception gives false; a resolver that returns a null stream still counts
        // as valid.
        return try {
            context.contentResolver.openInputStream(uri)?.use { it.close() }
            true
        } catch (e: Exception) {
            false
        }
    }

    // Helper function to set current cover
    suspend fun setCurrentCover(position: Int) {
        val context = requireContext()
        // Checked first so nothing on the audio changes when storage is short; the user gets a
        // message and the method ends.
        if (!AudioCoverGenerator.hasEnoughStorage(context)) {
            hideKeyboardAndShowMessage(getString(R.string.storage_error),
            )
            return
        }
        val coverUri = audioCoverAdapter.getUri(position)
        // The adapter URI must map to a file on disk; a null URI or a path that is not present
        // stops here with a message.
        if (coverUri == null || !File(coverUri.path ?: "").exists()) {
            hideKeyboardAndShowMessage(getString(R.string.file_not_found),
            )
            return
        }
        val newMusic = viewModel.audio

        // Set before generation: the covers below are made from newMusic's images.
        newMusic.mainUri = coverUri

        // Positions 1 to 3 each call generateCover with their own message handler and pair of
        // drawing functions. Position 4 uses the bundled tape image as the avatar, and positions 0
        // or above 4 only record the choice.
        if (position == 1) {
            generateCover(
                context,
                6,
                newMusic,
                MessageHandler.INSTANCE,
                AudioCoverListener(newMusic),
                RoundSquareCommandFunction(),
                CoverAvatarFunction(),
                viewModel.coverDirectory,
            )
        } else if (position == 2) {
            generateCover(
                context,
                7,
                newMusic,
                ErrorMessageHandler.INSTANCE,
                AudioCoverListener(newMusic),
                TapeAvatarFunction(),
                SquareAvatarFunction(),
                viewModel.coverDirectory,
            )
        } else if (position == 3) {
            generateCover(
                context,
                8,
                newMusic,
                NullMessageCheck.INSTANCE,
                AudioCoverListener(newMusic),
                ScaleCoverFunction(),
                RectangleAvatarFunction(),
                viewModel.coverDirectory,
            )
        } else if (position == 4) {
            // Unlike 1 to 3, which pass the audio to an AudioCoverListener, this replaces
            // avatarUri directly with the copied asset.
            newMusic.avatarUri = setTapeAsCover()
        }

        // Written after generation so selectedCover and coverUri describe the finished cover.
        newMusic.selectedCover = position
        viewModel.audio = newMusic
        viewModel.audio.coverUri = coverUri
        // The cast throws if the host is not EditorActivity; the activity receives a one-element
        // list and a null second argument.
        val activity = requireActivity() as EditorActivity
        activity.setMediaList(
            arrayListOf<Media>(viewModel.audio),
            null,
        )
    }

    // Helper function to set tape as cover
    private fun setTapeAsCover(): Uri =
        try {
            val assets = requireContext().assets
            // Fixed name, so each call overwrites the same tape.png; any failure is caught and
            // never leaves the method.
            val file = File(requireContext().filesDir, "tape.png")
            assets.open("ffmpeg/tape.png").use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            Uri.fromFile(file)
        } catch (e: Exception) {
            Uri.parse("")
        }

    // Helper function to setup image pickers
    private fun handleAvatarAndBackgroundImages() {
        // Registered before either button can navigate, so the picker's result is delivered here.
        // isAvatarPick, set just before navigating, is the flag the click handlers leave to tell
        // avatar from background.
        setFragmentResultListener("GET_IMAGE_REQUEST_KEY", MediaPickResultHandler(this))

        binding.avatarButton.setOnClickListener {
            viewModel.isAvatarPick = true
            // The avatar is asked for square and forProfile, while the background below uses 3:4
            // at 1200 px width.
            val bundle =
                bundleOf(
                    "ratio" to "1:1",
                    "forProfile" to true,
                )
            findNavController().navigate(R.id.pickImageFragment, bundle)
        }

        binding.backgroundButton.setOnClickListener {
            viewModel.isAvatarPick = false
            val bundle =
                bundleOf(
                    "ratio" to "3:4",
                    "forProfile" to false,
                    "outputWidth" to 1200,
                )
            findNavController().navigate(R.id.pickImageFragment, bundle)
        }
    }

    // Helper function to set up button click listeners
    private fun buttonClicks() {
        binding.saveButton.setOnClickListener {
            // The edit text reaches the audio only here, right before prepareUpload.
            viewModel.audio.artist = binding.artistEdit.text.toString()
            viewModel.prepareUpload(requireContext())
        }

        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.applyCoverButton.setOnClickListener {
            // setCurrentCover suspends, so it needs a coroutine. It runs on the view's
            // lifecycle scope.
            viewLifecycleOwner.lifecycleScope.launch {
                // Launched on the view's lifecycle scope, so the work is cancelled if the view is
                // destroyed mid-generation.
                setCurrentCover(selectedCoverPosition)
            }
        }

        // Restore the original artist, avatar and background and regenerate
        binding.resetButton.setOnClickListener {
            // Restores the fields and the text box together, then sets loading true before asking
            // for a new upload preparation.
            viewModel.audio.artist = viewModel.originalArtist
            viewModel.audio.avatarUri = viewModel.originalAvatarUri
            viewModel.audio.backgroundUri = viewModel.originalBackgroundUri
            binding.artistEdit.setText(viewModel.originalArtist)
            viewModel.loadingLiveData.value = true
            viewModel.prepareUpload(requireContext())
        }

        binding.playPauseButton.setOnClickListener {
            // The icon is switched only after pause or start returns, so a failed start leaves the
            // play icon and shows an error.
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                    updatePlayPauseButton(false)
                    logDebug("Audio paused")
                } else {
                    try {
                        player.start()
                        updatePlayPauseButton(true)
                        logDebug("Audio started")
                    } catch (e: Exception) {
                        logDebug("Error starting audio: ${e.message}")
                        hideKeyboardAndShowMessage(getString(R.string.error_message),
                        )
                    }
                }
            } ?: run {
                hideKeyboardAndShowMessage(getString(R.string.error_message),
                )
                logDebug("MediaPlayer is null")
            }
        }
    }

    // Helper function to set up ViewPager2 for cover selection
    private fun setupCoverVp() {
        // Extension function for side padding
        fun RecyclerView.applySidePadding(widthPixels: Int) {
            val width = widthPixels.toFloat()
            // Example: width 1080 gives (1080 − 756) / 2 = 162 px on each side, leaving the centre
            // page 756 px wide.
            val sidePadding = ((width - COVER_WIDTH_FRACTION * width) / 2).toInt()
            // Skipped when unchanged, because setPadding inside the layout listener would
            // otherwise trigger another layout.
            if (this.paddingLeft != sidePadding || this.paddingRight != sidePadding) {
                this.setPadding(sidePadding, 0, sidePadding, 0)
            }
        }

        // Five empty slots, one per page index 0 to 4 that setCurrentCover branches on.
        audioCoverAdapter = UriImageAdapter(listOf(null, null, null, null, null))
        binding.coverPager.adapter = audioCoverAdapter

        // ViewPager2's first child is its internal RecyclerView, which is where the padding has to
        // go.
        val pagesList = binding.coverPager.getChildAt(0) as RecyclerView
        pagesList.applySidePadding(resources.displayMetrics.widthPixels)
        // Re-pads with the pager's real width once it is laid out, since the display width used
        // above can differ.
        binding.coverPager.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v.width > 0) pagesList.applySidePadding(v.width)
        }

        // Clipping is off on both views so the padded neighbour pages stay visible beside the
        // centre one.
        binding.coverPager.clipToPadding = false
        binding.coverPager.clipChildren = false
        pagesList.clipToPadding = false
        pagesList.clipChildren = false
        binding.coverPager.offscreenPageLimit = 2
        pagesList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        val transform =
            CompositePageTransformer().apply {
                addTransformer { page, position ->
                    val scale = 0.8f + (1 - abs(position)) * 0.2f
                    page.scaleX = 1.0f
                    page.scaleY = scale
                    // The more negative Z pushes pages further from centre behind nearer ones.
                    page.translationZ = -abs(position)
                    val direction = if (page.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1f else -1f
                    // Example, LTR, page 756 px at position 1: −1 × 756 × 0.5 × 1 = −378 px,
                    // pulling the next page halfway toward the centre.
                    page.translationX = direction * page.width * SIDE_PAGE_OVERLAP * position
                }
            }
        binding.coverPager.setPageTransformer(transform)
        binding.coverPager.registerOnPageChangeCallback(AudioPageChangeCallback(this))
    }

    // Helper function to set up MediaPlayer
    private fun setupMediaPlayer() {
        // apply returns the player even when setup throws, so mediaPlayer is non-null but
        // unprepared in that case.
        mediaPlayer =
            MediaPlayer().apply {
                try {
                    setDataSource(requireContext(), viewModel.audio.uri)
                    // prepare() is synchronous, so the player is ready before onViewCreated goes
                    // on.
                    prepare()
                    // Rewinds and restarts on completion, so playback loops until paused.
                    setOnCompletionListener {
                        seekTo(0)
                        start()
                        updatePlayPauseButton(true)
                    }
                } catch (e: Exception) {
                    logDebug("Error setting up MediaPlayer: ${e.message}")
                    hideKeyboardAndShowMessage(getString(R.string.error_message),
                    )
                }
            }
    }

    // Helper function to update play/pause button
    private fun updatePlayPauseButton(isPlaying: Boolean) {
        binding.playPauseButton.setImageResource(
            if (isPlaying) {
                R.drawable.pause
            } else {
                R.drawable.play
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = AudioEditBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with creation in onViewCreated, so returning to this screen builds a fresh
        // player.
        mediaPlayer?.release()
        mediaPlayer = null
        logDebug("MediaPlayer released")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The Safe Args class reads the "media" argument from the fragment's bundle.
        val media = AudioEditFragmentArgs.fromBundle(requireArguments()).media

        if (media is Media.Audio) {
            // Zero means unknown, so the duration is read from the file once and kept on the media
            // object.
            if (media.duration == 0L) {
                media.duration = MediaUtils.getVideoDuration(requireContext(), media.uri)
            }
        } else {
            // Non-audio items leave before any setup, so nothing below runs for them.
            findNavController().popBackStack()
            return
        }

        // Must precede setupMediaPlayer, which reads viewModel.audio.uri.
        viewModel.audio = media

        // Initialize UI and observers
        handleAvatarAndBackgroundImages()
        buttonClicks()
        setupCoverVp()
        setupMediaPlayer()

        val activity = requireActivity() as EditorActivity
        // Set after setupCoverVp, but only read later when setCurrentCover runs from a click.
        viewModel.coverDirectory = activity.coverDirectory

        // Handle avatar and background loading
        if (viewModel.audio.avatarUri != null &&
            viewModel.audio.backgroundUri != null
        ) {
            viewModel.prepareUpload(requireContext())
        } else {
            val (userNameFromList, avatarUrlFromList) = Pair(activity.userName, activity.avatarUrl)
            viewModel.loadUserPreview(requireContext(), userNameFromList, avatarUrlFromList)
        }

        binding.artistEdit.setText(viewModel.audio.artist)
        binding.durationText.text = MediaUtils.formatDuration(viewModel.audio.duration)
        binding.nameText.text = viewModel.audio.name
        // Shown before any observer is attached; the loading observer below is what reacts to
        // later state.
        binding.loadingView.visibility = View.VISIBLE
        // Observe loading state
        viewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(
                    LoadingStateHandler(
                        this,
                    ),
            ),
        )

        // Observe upload result
        viewModel.uploadResult.observe(viewLifecycleOwner, ObserverFunctionWrapper(UploadStateHandler(this)))

        // Observe error messages
        viewModel.errorMessage.observe(viewLifecycleOwner, ObserverFunctionWrapper(ErrorStateHandler(this)))
    }
}
