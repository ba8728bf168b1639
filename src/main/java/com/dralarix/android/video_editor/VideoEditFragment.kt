/*
 * Runs a video editing screen that plays the video passed in the fragment arguments with
 * ExoPlayer, lets the user trim it with a RangeView and pick a cover image, then hands the cover
 * URI, a copied video URI and the trim positions to a deep-link destination. The screen switches
 * between the EditorState pages MAIN_PAGE, TRIM_VIDEO and CHOOSE_COVER through the set…State
 * methods, which swap flippers and show or hide controls. `state` decides what the back arrow,
 * seek bar, buffering spinner and play button do. onViewCreated reads the video, wires the range
 * view and clicks. Each onResume rebuilds the player and the playback timer, and onStop releases
 * them. A cover can come from a video frame, the gallery, a UCrop crop or the image editor
 * activity; every path ends in selectedCoverBitmap and selectedCoverUri, and Done stays blocked
 * until Apply sets isCoverselected.
 */
package com.dralarix.android.video_editor

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.utils.Coroutines
import com.dralarix.android.utils.PathUtil
import com.dralarix.android.video_editor.rangeview.RangeView
import com.yalantis.ucrop.UCrop
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppLogger
import unnamed.BasePickerFragment
import unnamed.MediaEditArgsFactory
import unnamed.MediaUtils

/**
 * All VideoRendererEventListener callbacks below are empty. The video size used for cropping comes
 * from a Player.Listener added in initPlayerAndSeekBar.
 */
class VideoEditFragment : BasePickerFragment(), VideoRendererEventListener {

    /**
     * Set by getVideoUri from onViewCreated. Reading it earlier throws
     * UninitializedPropertyAccessException, so the player setup in onResume relies on
     * onViewCreated having run first.
     */
    private lateinit var videoUri: Uri
    /**
     * Duration in milliseconds. It is the range view's maximum, maps touch x positions to times
     * and is the fallback end position on save.
     */
    var videoDuration: Long = 0L
    var rangeView: RangeView? = null
    /**
     * True while a range handle is dragged or the range view is touched. While true, the timer
     * does not jump back to the range start.
     */
    private var isRangeViewTouching = false
    /**
     * Replaced by a new instance on every onResume, so it is null until the first resume.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Both sizes stay 0 until the player reports a video size. A zero value blocks gallery covers
     * in onActivityResult; otherwise they give the aspect ratio for UCrop.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * The cover shown in coverImageView. onSaveClicked refuses to continue while it is null.
     */
    private var selectedCoverBitmap: Bitmap? = null
    /**
     * File or content URI of the current cover. It is handed to UCrop, the image editor and the
     * upload deep link.
     */
    private var selectedCoverUri: Uri? = null
    /**
     * Set only by Apply while in cover state. It gates Done and decides whether entering cover
     * state grabs a new frame.
     */
    private var isCoverselected = false
    private var seekbarTimerCallback: TimerCallback? = null
    /**
     * Width of the range view minus the margin on each side. It is computed after layout and stays
     * 0 until then.
     */
    private var rangeViewWidth: Float = 0f
    /**
     * Guards getCoverFromFrame so a second grab is dropped while one is still running.
     */
    private var isGettingFrame = false
    /**
     * True when the cover was decoded from a picked, cropped or edited file, false when it is a
     * video frame. It chooses how the Editor button opens the cover.
     */
    private var isCoverFromGallery = false
    var loadingView: ProgressBar? = null


    /**
     * Applies the shared crop options: JPEG output, app toolbar, status bar and widget colours,
     * and a blank title. It returns the same builder so callers can chain withAspectRatio and
     * start.
     */
    private fun basisUCropConfig(uCrop: UCrop): UCrop {
        val options = UCrop.Options()

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.dralarix_bg))
        options.setToolbarWidgetColor(ContextCompat.getColor(requireContext(), R.color.dark))
        options.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.dark))
        options.setActiveWidgetColor(ContextCompat.getColor(requireContext(), R.color.dark))
        options.setToolbarTitle(" ")

        return uCrop.withOptions(
            options
        )
    }

    /**
     * Writes the bitmap as PNG bytes to a temp_cover_ file under DralarixApp/Uploaded_Video in
     * external storage. The name uses the current time to the second, so two covers saved within
     * one second share a name and the second overwrites the first. The whole image is encoded in
     * memory before it is written. A failing mkdirs shows up as the IOException from
     * FileOutputStream, which yields null.
     */
    fun createFileFromBitmap(bmp: Bitmap): File? {
        var file: File? = null
        try {

            file = File(
                android.os.Environment.getExternalStorageDirectory(),
                "/DralarixApp/Uploaded_Video/"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            val simpleDateFormat = SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.US
            )
            val imgName = "/temp_cover_" + simpleDateFormat.format(
                Date()
            ) + ".jpg"

            // Plain string joining is used because imgName already starts with a slash.
            file = File(file.toString() + imgName)

            val bos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata: ByteArray = bos.toByteArray()

            FileOutputStream(
                file
            ).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }

        } catch (e: IOException) {
            // On an IOException the error is logged and the caller gets null.
            Log.e("tag", "CreateFileFromBitmapTask create file error : $e")
            file = null
        }
        return file
    }

    /**
     * Grabs the frame at the player's current position with MediaMetadataRetriever, inside the
     * coroutine started by Coroutines.main. It shows the frame in coverImageView, stores it as the
     * cover and writes it to a file to get selectedCoverUri. The loading spinner is shown for the
     * whole grab.
     */
    private fun getCoverFromFrame() {
        // Start time, used only for the logged duration of the grab.
        val thisSeek = System.currentTimeMillis()
        // Calls that arrive while a grab is in progress are ignored instead of queued, so fast
        // seek-bar drags only take some of the frames.
        if (isGettingFrame) return
        loadingView?.visibility = View.VISIBLE
        isGettingFrame = true
        Coroutines.main {
            try {
                val videoPath = PathUtil.getPath(requireContext(), videoUri)
                val mediaMetadataRetriever = MediaMetadataRetriever()
                // A null path leaves the retriever without a data source. The failure that follows
                // ends in the catch below, which shows an error, so no cover is set.
                val coverFrame = try {
                    videoPath?.let { mediaMetadataRetriever.setDataSource(it) }
                    mediaMetadataRetriever
                        .getFrameAtTime(
                            player!!.currentPosition * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST
                        )
                } finally {
                    // Released in finally so the retriever is freed even when setDataSource or
                    // getFrameAtTime throws.
                    mediaMetadataRetriever.release()
                }
                requireView().findViewById<ImageView>(R.id.coverImageView).setImageBitmap(coverFrame)
                AppLogger.log("cover frame time: ${System.currentTimeMillis() - thisSeek}")
                selectedCoverBitmap = coverFrame
                isCoverFromGallery = false

                // If the file cannot be written, selectedCoverUri keeps its previous value while
                // the bitmap is already the new frame.
                val file = selectedCoverBitmap?.let { createFileFromBitmap(it) }
                if (file != null) {
                    selectedCoverUri = Uri.fromFile(file)
                }
            } catch (e: java.lang.Exception) {
                if (isAdded) showErrorMessage(getString(R.string.file_not_found_error))
            }
            // Runs after both success and a caught failure, so the next drag can grab again and
            // the spinner is hidden.
            isGettingFrame = false
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * Returns a file extension, not a MIME type. For content URIs it maps the resolver's MIME type
     * to an extension (image/jpeg gives "jpg"). For other URIs it reads the extension from the
     * path's file URL. It returns null when no extension is known.
     */
    private fun getMimeType(context: Context, uri: Uri): String? {
        val extension: String?
        extension = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime = MimeTypeMap.getSingleton()
            mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            //If scheme is a File
            MimeTypeMap.getFileExtensionFromUrl(
                Uri.fromFile(
                    File(uri.path)
                ).toString()
            )
        }
        return extension
    }

    /**
     * Reads the media URI from the arguments and feeds it to the timeline view. It fills the
     * total-time and size labels, sets up the range view's limits after layout, and leaves the
     * screen when the video is too short.
     */
    private fun getVideoUri() {
        val uri = MediaEditArgsFactory.fromBundle(requireArguments()).media.uri
        this.videoUri = uri

        AppLogger.log("videoUri: $videoUri")

        requireView().findViewById<TimeLineView>(R.id.timeLineView)
            .setVideo(videoUri)


        videoDuration = MediaUtils.getVideoDuration(requireContext(), uri)

        // File.length() is the real size only when the URI path names a readable file. Otherwise
        // it returns 0, which shows as "0".
        val file = File(videoUri.path)
        requireView().findViewById<TextView>(R.id.videoTotalTimeText).text =
            MediaUtils.formatDuration(videoDuration)
        val length = file.length()
        requireView().findViewById<TextView>(R.id.videoSizeText).text = if (length <= 0L) {
            "0"
        } else {
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            // digitGroups is the whole part of log base 1024 of the size, which picks the unit.
            // For example, 5,242,880 bytes gives log10 about 6.72 divided by about 3.01, so 2, and
            // 5,242,880 / 1024² = 5, shown as "5 MB".
            val digitGroups = (Math.log10(length.toDouble()) / Math.log10(1024.0)).toInt()
            DecimalFormat("#,##0.#").format(length / Math.pow(1024.0, digitGroups.toDouble())) +
                    " " + units[digitGroups]
        }
        // Posted so it runs after the range view is laid out. The maximum is the whole duration,
        // the range length is limited between the minimum and the configured maximum, and the
        // label shows the right value minus the left value.
        rangeView?.post {
            rangeView?.setMaxValue(videoDuration)
            rangeView?.setMaxRangeValue(maxVideoDuration)
            rangeView?.setMinRangeValue(MIN_VIDEO_DURATION_IN_MILLIS)
            requireView().findViewById<TextView>(R.id.videoTrimmedTimeText).text =
                MediaUtils.formatDuration((rangeView!!.rightValue - rangeView!!.leftValue))
        }

        // Videos under MIN_VIDEO_DURATION_IN_MILLIS (3000 ms) show an error and pop the screen. A
        // 2500 ms clip leaves; a 3000 ms clip stays.
        if (videoDuration < MIN_VIDEO_DURATION_IN_MILLIS) {
            showErrorMessage(getString(R.string.video_size_is_low))
            NavHostFragment.findNavController(this).navigateUp()
        }


    }

    /**
     * Wires the back arrow, the trim and cover menu entries, Done, Apply, the gallery button and
     * the cover edit dialog. Every handler branches on `state` or on the cover flags.
     */
    private fun initClicks() {
        // From the main page this leaves the screen, and from trim it returns to the main page. In
        // cover state it returns directly only when a cover was applied; otherwise a dialog asks
        // first, and its neutral button keeps the user in cover state.
        requireView().findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            if (state == EditorState.MAIN_PAGE)
                NavHostFragment.findNavController(this).navigateUp()
            else if (state == EditorState.CHOOSE_COVER) {
                if (isCoverselected)
                    setMainPageState()
                else {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.exit_cover_choose))
                        .setMessage(getString(R.string.cover_is_not_selected))
                        .setNeutralButton(getString(R.string.stay_here)) { dialog, which ->

                        }
                        .setNegativeButton(getString(R.string.exit)) { dialog, which ->
                            setMainPageState()

                        }
                        .show()
                }
            } else if (state == EditorState.TRIM_VIDEO)
                setMainPageState()
        }
        requireView().findViewById<LinearLayout>(R.id.trimVideo).setOnClickListener {
            setTrimState()
        }
        requireView().findViewById<LinearLayout>(R.id.chooseCover).setOnClickListener {
            setCoverState()
        }
        // Done proceeds only after a cover was applied. Otherwise an alert explains why.
        requireView().findViewById<TextView>(R.id.doneBtn).setOnClickListener {
            if (isCoverselected)
                onSaveClicked()
            else {
                val builder = AlertDialog.Builder(requireContext())

                builder.setMessage(R.string.choose_cover_alert)
                builder.setCancelable(true)
                val posListener = DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                }
                builder.setPositiveButton("متوجه شدم", posListener)
                val alert11 = builder.create()
                alert11.show()

                // The app font is set after show() because the dialog's message and button views
                // can only be found once it has been created.
                val typeface = ResourcesCompat.getFont(requireContext(), com.dralarix.android.R.font.iransans)

                val textView = alert11.findViewById<TextView>(android.R.id.message)
                textView?.typeface = typeface
                val button: Button? = alert11.findViewById<Button>(android.R.id.button1)
                button?.typeface = typeface


            }
        }

        // Apply marks the cover as chosen only in cover state. In trim state it just returns to
        // the main page, and the handle positions stay as set.
        requireView().findViewById<TextView>(R.id.applyBtn).setOnClickListener {
            if (state == EditorState.CHOOSE_COVER)
                isCoverselected = true
            setMainPageState()

        }
        // The picked image comes back in onActivityResult under PICK_IMAGE_REQUEST_CODE and goes
        // on to UCrop.
        requireView().findViewById<TextView>(R.id.getFromGalleryButton).setOnClickListener {
            //Pick photo from gallery
            var intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT

            startActivityForResult(
                Intent.createChooser(intent, "انتخاب تصویر"),
                PICK_IMAGE_REQUEST_CODE
            )
        }

        // Offers two routes. uCrop crops the current cover into cacheDir/cropped_cover.jpg at the
        // video's aspect ratio, and its result returns under UCrop.REQUEST_CROP. Editor opens
        // EditImageActivity. Both read selectedCoverUri with !!, so they need a cover file to
        // exist first.
        requireView().findViewById<TextView>(R.id.editCoverButton).setOnClickListener {

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.uCrop))
                .setMessage(getString(R.string.image_editor))
                .setNeutralButton(getString(R.string.cancel)) { dialog, which ->
                }
                .setNegativeButton(getString(R.string.uCrop)) { dialog, which ->
                    val uCrop =
                        UCrop.of(
                            selectedCoverUri!!,
                            Uri.fromFile(File(requireActivity().cacheDir, "cropped_cover.jpg"))
                        )
                    basisUCropConfig(uCrop).withAspectRatio(
                        videoWidth.toFloat(),
                        videoHeight.toFloat()
                    ).start(requireContext(), this)
                }
                .setPositiveButton(getString(R.string.editor)) { dialog, which ->
                    // a cover taken from a video frame is opened by its file path
                    if (isCoverFromGallery) {
                        // Passing null keeps the current selectedCoverUri, which already points at
                        // the picked or cropped file.
                        openImageEditor(null)


                    } else {
                        PathUtil.getPath(requireContext(), selectedCoverUri!!)?.let {
                            openImageEditor(
                                Uri.fromFile(File(it))
                            )
                        }

                    }
                }

                .show()


        }
    }

    /**
     * A non-null argument replaces selectedCoverUri first. The cover is resolved to a file path
     * and an extension and passed to the editor activity. An unresolvable path or a missing cover
     * shows an error instead.
     */
    private fun openImageEditor(selectedUrl: Uri?) {

        selectedUrl?.let { selectedCoverUri = it }
        if (selectedCoverUri != null) {
            val selectedFilePath = PathUtil.getPath(requireContext(), selectedCoverUri!!)
            selectedFilePath?.let { selectedImageFilePath ->
                startImageEditorActivity(
                    selectedImageFilePath,
                    getMimeType(requireContext(), selectedCoverUri!!)!!
                )
            }
                ?: showErrorMessage(getString(R.string.file_not_found_error))

        } else
            showErrorMessage(getString(R.string.choose_cover_alert))
    }

    /**
     * Builds a fresh player on every call (each onResume), loads the video as a single progressive
     * source, attaches it to the PlayerView and prepares it. It also adds the listeners, the
     * surface tap toggle and the seek-bar listener.
     */
    private fun initPlayerAndSeekBar() {
        player = SimpleExoPlayer.Builder(requireContext()).build()

        val appName = getString(R.string.network_client_suffix)
        val packageInfo: PackageInfo?
        var version = "?"
        try {
            packageInfo = requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            )
            // If the package lookup fails, the version stays "?" in the user agent.
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val build = Build.VERSION.RELEASE
        // The user agent looks like "appName/1.2 (Linux;Android 11) ExoPlayerLib/2.12.2" and is
        // passed to the data source factory.
        val userAgent = "$appName/$version (Linux;Android $build) ExoPlayerLib/2.12.2"


        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            userAgent
        )
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri))

        requireView().findViewById<PlayerView>(R.id.playerView).setPlayer(player)
        player!!.setMediaSource(mediaSource)
        player!!.prepare()

        // In this listener only onIsPlayingChanged and onPlayerStateChanged do anything; the other
        // overrides are empty.
        player!!.addListener(object : Player.Listener {
            @Deprecated("Deprecated in Java")
            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onPlaybackStateChanged(state: Int) {

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                showHidePlayButton()
            }

            override fun onPlayerError(error: PlaybackException) {

            }

            override fun onPlayWhenReadyChanged(isReady: Boolean, reason: Int) {}
            // The numbers are ExoPlayer's STATE_IDLE (1), STATE_BUFFERING (2), STATE_READY (3) and
            // STATE_ENDED (4). The spinner is shown for buffering only in trim state.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> loadingView?.visibility = View.GONE
                    // buffering
                    2 -> if (state == EditorState.TRIM_VIDEO)
                        loadingView?.visibility = View.VISIBLE
                    // idle
                    1 -> loadingView?.visibility = View.GONE
                    // ended
                    4 -> {
                        loadingView?.visibility = View.GONE
                        // On reaching the end, playback seeks back to the left handle.
                        // restartPlaying does not change playWhenReady, so playback resumes only
                        // if it was already set.
                        restartPlaying()
                    }
                }
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {

            }

            override fun onTracksChanged(tracks: Tracks) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

            }

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

            }
        })
        // Records the decoded video size, which gives the UCrop aspect ratio and lets gallery
        // covers through.
        player!!.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                videoHeight = videoSize.height
                videoWidth = videoSize.width
                AppLogger.log("videoWidth: $videoWidth")
                AppLogger.log("videoHeight: $videoHeight")

            }

            override fun onRenderedFirstFrame() {

            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {

            }

        })

        // Tapping the video surface toggles between playing and paused.
        requireView().findViewById<PlayerView>(R.id.playerView).videoSurfaceView?.setOnClickListener {
            player!!.setPlayWhenReady(!player!!.getPlayWhenReady())
        }

        requireView().findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags in cover state grab a frame, and the timer's own progress
                    // updates are ignored. The player is moved to the dragged position first, and
                    // the frame comes from the player's current position.
                    if (fromUser && state == EditorState.CHOOSE_COVER) {
                        // Progress is in milliseconds because the timer sets the seek bar's max to
                        // the player duration.
                        player?.seekTo(progress.toLong())
                        getCoverFromFrame()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            }
        )
    }

    /**
     * Handle moves seek the player and refresh the trimmed-length label. Dragging pauses playback.
     * Taps on the bar seek to the touched time.
     */
    private fun initRangeView() {

        rangeView?.setRangePositionChangeListener(object :
            RangeView.OnRangePositionListener {
            override fun leftTogglePositionChanged(offset: Float, value: Long) {
                onRangeChange(value)
            }

            override fun rightTogglePositionChanged(offset: Float, value: Long) {
                onRangeChange(value)
            }
        })

        rangeView?.setRangeDraggingChangeListener(object : RangeView.OnRangeDraggingListener {
            override fun onDraggingStateChanged(draggingState: RangeView.DraggingState) {
                // Playback is paused for the whole drag and resumed when the state returns to
                // NO_DRAGGING.
                isRangeViewTouching = draggingState != RangeView.DraggingState.NO_DRAGGING
                player?.setPlayWhenReady(!isRangeViewTouching)
            }

        })
        val margins = resources.getDimension(R.dimen.activity_vertical_margin)
        // Measured after layout. For example, a 1080 px wide view with 32 px margins gives 1080 −
        // 64 = 1016.
        rangeView?.post {
            rangeViewWidth = rangeView!!.width  - 2 * margins
        }

        rangeView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(pRangeView: View?, e: MotionEvent?): Boolean {
                when (e?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        seekToTouchedPosition(e!!, margins)
                    }
                    MotionEvent.ACTION_DOWN -> {
                        isRangeViewTouching = true
                        seekToTouchedPosition(e!!, margins)
                    }
                    MotionEvent.ACTION_UP -> {
                        isRangeViewTouching = false
                    }
                }
                // Returning false lets the RangeView's own touch handling still run, so handle
                // dragging keeps working alongside this seek.
                return false
            }

        })
    }

    /**
     * Seeks within the current window to the moved handle's value and shows the selected length.
     * For example, handles at 2000 and 17000 show 15000 ms.
     */
    private fun onRangeChange(value: Long) {

        player?.let { it.seekTo(it.getCurrentWindowIndex(), value) }
        if (rangeView != null) {
            requireView().findViewById<TextView>(R.id.videoTrimmedTimeText).text =
                MediaUtils.formatDuration((rangeView!!.rightValue - rangeView!!.leftValue))
        }
    }

    /**
     * Needs a cover bitmap. It copies the whole source video to tempVideoToUpload.mp4 in the
     * coroutine started by Coroutines.io and then calls sendToUpload. The trim is not applied to
     * the file; it travels as the start and end positions.
     */
    private fun onSaveClicked() {
        pauseVideo()
        loadingView?.visibility = View.VISIBLE

        if (selectedCoverBitmap == null) {
            loadingView?.visibility = View.GONE
            val errorMsg = getString(R.string.choose_cover_alert)
            showMessage(errorMsg)
            return
        }


        val dralarixDirForVideoTrim = File(
            android.os.Environment.getExternalStorageDirectory(),
            "/DralarixApp/Temp/"
        )

        if (!dralarixDirForVideoTrim.exists())
            dralarixDirForVideoTrim.mkdirs()

        val rootPath = Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp/")
        val dir = rootPath.absolutePath

        val sdf = SimpleDateFormat("yyMMdd_HHmmss", Locale.US)
        val currentDateandTime = sdf.format(Date())
        val trimmedFile = File(dir, "tempVideoToUpload.mp4")
        //delete an existing file with the same name
        if (trimmedFile.exists())
            trimmedFile.delete()

        // Without a range view, the positions fall back to the whole video: 0 to videoDuration.
        var startPosition = rangeView?.leftValue ?: 0L
        var endPosition = rangeView?.rightValue ?: videoDuration

        Coroutines.io {
            // Null when the resolver returns no stream or the copy throws IOException.
            // sendToUpload then shows the copy error.
            val copiedVideoUri = try {
                requireContext().contentResolver.openInputStream(videoUri)?.use { input ->
                    FileOutputStream(trimmedFile).use { output -> input.copyTo(output) }
                    Uri.fromFile(trimmedFile)
                }
            } catch (e: IOException) {
                null
            }
            sendToUpload(
                selectedCoverUri,
                copiedVideoUri,
                startPosition,
                endPosition
            )
        }

    }


    private fun pauseVideo() {
        player?.setPlayWhenReady(false)
    }

    private fun playVideo() {
        player?.setPlayWhenReady(true)
    }

    /**
     * A SphericalGLSurfaceView needs its own onPause before the player is stopped and released.
     * The player field keeps the released instance until the next onResume replaces it.
     */
    private fun releasePlayer() {
        val playerView = requireView().findViewById<PlayerView>(R.id.playerView)
        val surfaceView = playerView.videoSurfaceView
        if (surfaceView is SphericalGLSurfaceView) {
            surfaceView.onPause()
        }
        player?.stop()
        player?.release()
    }

    /**
     * Seeks to the left handle, or to 0 without a range view. The play state is left unchanged.
     */
    private fun restartPlaying() {
        player?.seekTo(rangeView?.leftValue ?: 0L)
    }

    /**
     * Maps the touch x to a time as ((x − margins) / rangeViewWidth) × videoDuration. For example,
     * x = 540, margins 32, width 1016 and a 60000 ms video give 508 / 1016 × 60000 = 30000 ms.
     * Inside the range it seeks there, left of it to the left handle, and right of the range
     * nothing happens.
     */
    private fun seekToTouchedPosition(event: MotionEvent, margins: Float) {
        val whereTouched: Float =
            ((event.x - margins) / rangeViewWidth) *
                    videoDuration

        if (whereTouched > rangeView!!.leftValue && whereTouched < rangeView!!.rightValue) {
            player?.seekTo(whereTouched.toLong())
            playVideo()
        } else if (whereTouched < rangeView!!.leftValue) {
            player?.seekTo(rangeView!!.leftValue)
            playVideo()
        }
    }

    /**
     * View.post moves the navigation onto the UI thread, since this is called from the IO
     * coroutine. The editor is popped from the back stack, and the next screen is opened by deep
     * link with the cover URI, video URI and start and end positions as query parameters.
     */
    private fun sendToUpload(
        thumbUri: Uri?,
        videoUri: Uri?,
        startPosition: Long,
        endPosition: Long
    ) {
        AppLogger.log("send to upload 2")

        if (videoUri == null) {
            val errorMsg = getString(R.string.video_copy_error)
            showMessage(errorMsg)
            return
        }


        this@VideoEditFragment.view?.post {
            NavHostFragment.findNavController(this@VideoEditFragment).popBackStack()
            NavHostFragment.findNavController(this@VideoEditFragment)
                .navigate(Uri.parse("dralarix://send_post/?image_uri=$thumbUri&video_uri=$videoUri&video_start_position=$startPosition&video_end_position=$endPosition"))

        }

    }


    /**
     * Pauses and shows the cover controls, with the video flipper on its second child. The range
     * view becomes INVISIBLE, keeping its layout width. The first entry grabs a frame at the
     * current position; later entries show the stored cover.
     */
    private fun setCoverState() {
        state = EditorState.CHOOSE_COVER
        pauseVideo()
        showHidePlayButton()
        setFlipperAnimation(requireContext(), false)
        requireView().findViewById<ViewFlipper>(R.id.doneFlipper)
            .displayedChild = 1
        requireView().findViewById<ViewFlipper>(R.id.videoFlipper)
            .displayedChild = 1
        requireView().findViewById<TextView>(R.id.editCoverButton)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.getFromGalleryButton)
            .visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.mainMenuHolder)
            .visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.timeLineHolder)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTxtView)
            .setText(R.string.video_cover_edit)
        rangeView?.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.getFromGalleryButton)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.editCoverButton)
            .visibility = View.VISIBLE

        if (!isCoverselected)
            getCoverFromFrame()
        else
            requireView().findViewById<ImageView>(R.id.coverImageView)
                .setImageBitmap(selectedCoverBitmap)
    }

    /**
     * Shows the range view and timeline and hides the cover buttons. Playback keeps whatever state
     * it had.
     */
    private fun setTrimState() {
        showHidePlayButton()
        state = EditorState.TRIM_VIDEO
        setFlipperAnimation(requireContext(), false)
        requireView().findViewById<ViewFlipper>(R.id.doneFlipper)
            .displayedChild = 1
        requireView().findViewById<ViewFlipper>(R.id.videoFlipper)
            .displayedChild = 0
        rangeView?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.mainMenuHolder)
            .visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.timeLineHolder)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.editCoverButton)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.getFromGalleryButton)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleTxtView)
            .setText(R.string.trim_video)

    }

    /**
     * Seeks back to the range start and plays. It uses the reverse flipper animation, shows the
     * main menu and hides the timeline and cover controls.
     */
    private fun setMainPageState() {
        showHidePlayButton()
        state = EditorState.MAIN_PAGE

        restartPlaying()
        playVideo()

        setFlipperAnimation(requireContext(), true)
        requireView().findViewById<ViewFlipper>(R.id.doneFlipper)
            .displayedChild = 0
        requireView().findViewById<ViewFlipper>(R.id.videoFlipper)
            .displayedChild = 0
        requireView().findViewById<LinearLayout>(R.id.mainMenuHolder)
            .visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.timeLineHolder)
            .visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.editCoverButton)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.getFromGalleryButton)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleTxtView)
            .setText(R.string.edit_video)
        requireView().findViewById<TextView>(R.id.getFromGalleryButton)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.editCoverButton)
            .visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.coverImageView)
            .visibility = View.GONE

    }

    /**
     * isBack picks the mirrored slide pair. Only doneFlipper gets these animations; videoFlipper
     * switches without them.
     */
    private fun setFlipperAnimation(context: Context, isBack: Boolean) {
        val animResInt: Int
        val animResOut: Int

        if (isBack) {
            animResInt = R.anim.out_next_right
            animResOut = R.anim.in_next_left
        } else {
            animResInt = R.anim.out_next_left
            animResOut = R.anim.in_next_right
        }

        val viewFilpper = requireView().findViewById<ViewFlipper>(R.id.doneFlipper)
        viewFilpper.setInAnimation(context, animResInt)
        viewFilpper.setOutAnimation(context, animResOut)
    }


    /**
     * The play button is hidden while playing, while the spinner is visible, or in cover state,
     * and shown in every other case.
     */
    private fun showHidePlayButton() {
        if (player?.isPlaying == true) {
            requireView().findViewById<ImageView>(R.id.playBtn).visibility = View.GONE
        } else if ((loadingView?.visibility == View.VISIBLE) || state == EditorState.CHOOSE_COVER) {
            requireView().findViewById<ImageView>(R.id.playBtn).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.playBtn).visibility = View.VISIBLE
        }
    }

    /**
     * Errors appear as a snackbar flagged as an error; showMessage below uses the plain message
     * form.
     */
    fun showErrorMessage(errorMsg: String?) {
        AppLogger.showFragmentSnackbar(this, errorMsg, isError = true)
    }

    private fun showMessage(message: String) {
        AppLogger.showFragmentMessage(this, message)
    }

    /**
     * Decodes the file at full size with default options. A null or undecodable path gives a null
     * bitmap, which clears the image and makes onSaveClicked refuse to save. The gallery flag
     * makes a later Editor tap open selectedCoverUri directly.
     */
    private fun setCoverImage(selectedImageFilePath: String?) {
        val options = BitmapFactory.Options()
        val bitmap = BitmapFactory.decodeFile(
            selectedImageFilePath,
            options
        )
        selectedCoverBitmap = bitmap
        isCoverFromGallery = true
        requireView().findViewById<ImageView>(R.id.coverImageView).setImageBitmap(bitmap)
    }


    /**
     * Launches EditImageActivity with its feature flags, the source path and an output path in
     * Pictures/DralarixApp/Temp, or the storage root when that directory cannot be made. The
     * result returns under PHOTO_EDITOR_REQUEST_CODE. Any exception here, including a null output
     * file, shows a file-not-found message.
     */
    private fun startImageEditorActivity(selectedImageFilePath: String?, mimeType: String?) {

        try {

            // Receives the extension from getMimeType. For example, "jpg" gives temp_edit.jpg.
            var extension = mimeType ?: ".jpg"
            val outputFileName = "temp_edit.$extension"


            val photoDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )

            // Tries Pictures/DralarixApp/Temp first and falls back to the storage root when mkdirs
            // fails.
            var outputDirectory = photoDirectory ?: Environment.getExternalStorageDirectory()

            if (photoDirectory != null) {

                outputDirectory = File(photoDirectory, "/DralarixApp/Temp")
                if (!outputDirectory.exists()) {
                    if (outputDirectory.isFile) {
                        outputDirectory.delete()
                    }
                    if (!outputDirectory.mkdirs()) {
                        outputDirectory = Environment.getExternalStorageDirectory()
                    }
                }
            }

            // Null only when the chosen directory does not exist. The !! below then throws, and
            // the catch shows the error.
            val outputFile = if (outputDirectory.exists()) {
                File(outputDirectory, outputFileName)
            } else {
                null
            }

            val context = requireContext()
            val outputPath = outputFile!!.absolutePath
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("add_text_feature", true)
            intent.putExtra("paint_feature", true)
            intent.putExtra("filter_feature", true)
            intent.putExtra("brightness_feature", true)
            intent.putExtra("saturation_feature", true)
            intent.putExtra("beauty_feature", true)
            intent.putExtra("force_portrait", true)
            if (selectedImageFilePath.isNullOrBlank()) {
                throw Exception("Output image path required. Use withOutputPath(path) to provide the output image path.")
            }
            intent.putExtra("source_path", selectedImageFilePath)
            if (outputPath.isNullOrBlank()) {
                throw Exception("Output image path required. Use withOutputPath(path) to provide the output image path.")
            }
            intent.putExtra("output_path", outputPath)


            startActivityForResult(intent, PHOTO_EDITOR_REQUEST_CODE)
        } catch (e: Exception) {
            val errorMsg = getString(R.string.file_not_found_error)
            showMessage(errorMsg)
        }
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled pick, crop or edit leaves the cover
     * unchanged. None of these flows sets isCoverselected; the user still has to tap Apply.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST_CODE) {

                data!!.data?.let { uri ->

                    if (videoHeight == 0 || videoWidth == 0) {
                        // A picked image can only be cropped once the player has reported the
                        // video size.
                        showErrorMessage("ویدیو بارگذاری نشده است")
                    } else {
                        // A millisecond timestamp gives each gallery crop its own file in
                        // cacheDir.
                        val croppedFilename = "wis_video_cover" + System.currentTimeMillis() + ".jpg"
                        val destinationUri =
                            Uri.fromFile(File(requireActivity().cacheDir, croppedFilename))
                        val uCrop =
                            UCrop.of(
                                uri,
                                destinationUri
                            )
                        basisUCropConfig(uCrop)
                            .withAspectRatio(
                                videoWidth.toFloat(),
                                videoHeight.toFloat()
                            )
                            .start(requireContext(), this)
                    }


                }
                    ?: showErrorMessage(getString(R.string.could_not_find_the_file))

            }

            // Cover from uCrop
            if (requestCode == UCrop.REQUEST_CROP) {
                AppLogger.log("video uri: $videoUri")
                // UCrop's output URI becomes the cover URI. It is resolved to a path and decoded
                // as the new cover.
                val resultUri = UCrop.getOutput(data!!)
                selectedCoverUri = resultUri

                setCoverImage(
                    PathUtil.getPath(requireContext(), resultUri!!),
                )

            }

            // Cover from EditImage
            if (requestCode == PHOTO_EDITOR_REQUEST_CODE) {
                // When the editor reports an edit, its output file is used; otherwise the
                // unchanged cover at selectedCoverUri is decoded again.
                val newFilePath = data!!.getStringExtra("output_path")
                val isImageEdit = data.getBooleanExtra("image_is_edit", false)
                Log.i("tag", "isImageEdit: $isImageEdit")
                Log.i("tag", "newFilePath: $newFilePath")
                setCoverImage(
                    if (isImageEdit)
                        newFilePath!!
                    else
                        PathUtil.getPath(requireContext(), selectedCoverUri!!)!!,

                    )
            }
        }
    }

    /**
     * The views are looked up first because getVideoUri and initRangeView use rangeView and
     * loadingView. The maximum duration setting is in seconds, so 120 becomes 120000 ms before
     * getVideoUri applies it to the range view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loading_view)
        rangeView = view.findViewById(R.id.rangeView)

        maxVideoDuration = AppSettings.maxVideoDurationInSecond * 1000L
        maxVideoSize = AppSettings.maxVideoSizeInBytes

        getVideoUri()
        initRangeView()
        initClicks()

        // The system back press clicks the back arrow, so both follow the same state logic.
        handleBackPress {
            view.findViewById<ImageView>(R.id.backArrow).performClick()
        }


    }

    /**
     * Creates and starts a TimerCallback built with 16L. Each run sends playback back to the range
     * start when it passes the right handle, unless the user is touching the range. While playing
     * with a known positive duration, it updates the seek bar and the time labels.
     */
    private fun setUpSeekbarTimer() {

        seekbarTimerCallback = TimerCallback(16L) {
            if (player != null && rangeView != null) {
                val currentPosition = player!!.currentPosition
                val duration = player!!.duration
                // loop playback inside the selected range
                if (!isRangeViewTouching) {
                    if (currentPosition > rangeView!!.rightValue) {
                        restartPlaying()
                        playVideo()
                    }
                }
                // ExoPlayer reports an unknown duration as a negative value, so the check skips
                // updates until the duration is known.
                if (player!!.isPlaying && duration > 0L) {
                    val seekBar = requireView().findViewById<SeekBar>(R.id.seekBar)
                    seekBar.max = duration.toInt()
                    seekBar.progress = currentPosition.toInt()
                    val selectedRange = rangeView!!.rightValue - rangeView!!.leftValue
                    requireView().findViewById<TextView>(R.id.currentPlayTime).text =
                        MediaUtils.formatDuration(currentPosition)
                    requireView().findViewById<TextView>(R.id.totalPlayTime).text =
                        MediaUtils.formatDuration(duration)
                    requireView().findViewById<TextView>(R.id.selectedRangeTime).text =
                        MediaUtils.formatDuration(selectedRange)
                }
            }
        }.apply { start() }
    }

    /**
     * Releases the player and stops the timer. onResume rebuilds both.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.log("on stop")
        releasePlayer()
        seekbarTimerCallback?.stop()
        seekbarTimerCallback?.removeMessages(0)

    }

    /**
     * Any previous player and timer are released and stopped before new ones are made, so only one
     * of each is active. In cover state playback stays paused so the chosen frame position does
     * not move.
     */
    override fun onResume() {
        super.onResume()
        player?.release()
        seekbarTimerCallback?.stop()
        seekbarTimerCallback?.removeMessages(0)
        initPlayerAndSeekBar()
        if (state != EditorState.CHOOSE_COVER)
            playVideo()
        setUpSeekbarTimer()
    }

    /**
     * Pauses before the superclass call so playback stops as the fragment leaves the foreground.
     */
    override fun onPause() {
        player?.setPlayWhenReady(false)
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        super.onDestroyView()
    }

    /**
     * Layout resource for this screen.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_video_edit
    }

    override fun onVideoEnabled(counters: DecoderCounters) {

    }

    override fun onVideoDecoderInitialized(
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {

    }

    override fun onVideoInputFormatChanged(format: Format) {
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {

    }

    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
    }

    /**
     * The current editor page. It drives the back arrow, the buffering spinner, frame grabbing
     * from the seek bar and the play button.
     */
    var state = EditorState.MAIN_PAGE
    /**
     * Default of 180000 ms (3 minutes), replaced from AppSettings in onViewCreated.
     */
    var maxVideoDuration: Long = MAX_VIDEO_DURATION_IN_MILLIS
    var maxVideoSize: Long = MAX_VIDEO_SIZE


    companion object {
        /**
         * These codes tell this fragment's activity results apart; UCrop's results arrive under
         * its own UCrop.REQUEST_CROP.
         */
        private const val PICK_IMAGE_REQUEST_CODE = 391
        const val MAX_VIDEO_DURATION_IN_MILLIS: Long = 180000
        /**
         * 3000 ms. Shorter videos are rejected, and it is also the smallest range the range view
         * allows.
         */
        const val MIN_VIDEO_DURATION_IN_MILLIS: Long = 3000
        const val MAX_VIDEO_SIZE: Long = 20000000
        const val VIDEO_PATH_BUNDLE_KEY = "video_path_bundle"
        const val PHOTO_EDITOR_REQUEST_CODE = 524

    }
}
