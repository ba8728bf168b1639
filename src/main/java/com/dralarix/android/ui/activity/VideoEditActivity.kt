/*
 * Lets the user trim a video file to a time range and pick a cover image, then returns the file
 * path, range bounds and, when any cover control was used, the cover path to the caller. onCreate
 * reads the input, sizes the range view and wires every button. onResume builds a fresh player
 * each time, and onStop releases it. The range view, frame seek bar and player share the current
 * position: dragging the range pauses and seeks, and releasing it seeks to the range start and
 * plays. The cover comes either from a frame extracted at the seek bar position or from an image
 * run through the image editor or cropper, and isCoverFromFile and selectedUri record which one is
 * current.
 */
package com.dralarix.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import com.dralarix.android.R
import com.dralarix.android.util.base.BaseActivity
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.video_editor.EditorState
import com.dralarix.android.video_editor.FFmpegController
import com.dralarix.android.video_editor.TimerCallback
import com.dralarix.android.video_editor.rangeview.RangeView
import com.yalantis.ucrop.UCrop

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.dralarix.android.utils.Kutils
import com.dralarix.android.utils.PathUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoRendererEventListener
import unnamed.AppLogger
import unnamed.FragmentVideoEditBinding
import unnamed.MediaUtils

class VideoEditActivity : BaseActivity(), VideoRendererEventListener {

    private lateinit var binding: FragmentVideoEditBinding
    private var player: SimpleExoPlayer? = null
    private var timerCallback: TimerCallback? = null
    /**
     * Aspect ratio for the crop step after a frame pick; if either value is zero, a toast is shown
     * instead of starting the cropper.
     */
    private var aspectX = 0
    private var aspectY = 0
    /**
     * In milliseconds. It is first read from the file's metadata in onCreate and is replaced by
     * the player's own duration once playback is ready.
     */
    private var videoDuration = 0L
    private var coverBitmap: Bitmap? = null
    /**
     * Set by any cover control; only when true does the done button add cover_path to the result.
     */
    private var isDirty = false
    private lateinit var videoUri: Uri
    private var selectedUri: Uri? = null
    /**
     * True after setCoverFromPath, false after a frame is extracted. It decides whether done
     * passes selectedUri's path or saves coverBitmap, and whether the edit button extracts a frame
     * or opens the image editor.
     */
    private var isCoverFromFile = false
    /**
     * Default in milliseconds, overwritten in onCreate from the settings value in seconds, e.g.
     * 180 becomes 180000.
     */
    private var maxDuration = 180000L
    private var isAddSlideMode = false
    private var coverProgress: ProgressBar? = null
    /**
     * Guards getCoverFromFrame so a second extraction can't start while one is running.
     */
    private var isCoverLoading = false
    private var rangeView: RangeView? = null
    private lateinit var videoLayout: RelativeLayout
    /**
     * Usable timeline width in pixels: the range view width minus the padding on both sides. It
     * stays 0 until the posted layout callback runs.
     */
    private var timelineWidth = 0f
    /**
     * True only while a range handle is being dragged; position changes outside a drag don't seek.
     */
    private var isSeeking = false

    /**
     * The state's ordinal is also used as the flipper child index when entering the cover page.
     */
    private var editorState = EditorState.MAIN_PAGE


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before any binding access below.
        binding = DataBindingUtil.setContentView(this@VideoEditActivity, R.layout.fragment_video_edit)
        coverProgress = findViewById(R.id.cover_loader)
        rangeView = findViewById(R.id.range_view)
        videoLayout = findViewById<View>(R.id.videoLayout) as RelativeLayout
        maxDuration = AppSettings.maxVideoDurationInSecond * 1000L
        try {
            // The extra holds a plain file path, not a URI string. A missing extra throws through
            // the !! and is caught below.
            val videoFile = File(intent.extras?.getString("video_uri")!!)

            isAddSlideMode = intent.extras?.getBoolean("is_add_slide_mode", false) ?: false
            videoUri = Uri.fromFile(videoFile)
            binding.videoTimeline.setVideo(videoUri)
            videoDuration = MediaUtils.getVideoDuration(this@VideoEditActivity, videoUri)
            // Files larger than 80000000 bytes are rejected with a canceled result carrying an
            // error message.
            if (videoFile.length() > 80000000) {
                finishWithError(getString(R.string.video_maximum_selected_problem_video))
            }
            binding.durationText.text = MediaUtils.formatDuration(videoDuration)
            binding.fileSizeText.text = Kutils.readableFileSize(videoFile.length())
            // Posted so that the range view has been laid out and its width is real, not 0.
            rangeView?.post {
                (rangeView?.width ?: 1).toFloat().let { width ->
                    val rangeWidth: Float = if (maxDuration / 1000 >= videoDuration / 1000) {
                        width
                    } else {
                        // The range covers at most maxDuration. For example, width 1000, video
                        // 300000 ms and max 180000 ms give 1000 / 300000 * 180000 = 600. The check
                        // compares whole seconds, so a 180900 ms video with a 180 s max gets the
                        // full width.
                        width / videoDuration * maxDuration
                    }
                    // The callback updates the label and seeks the player to the left edge once
                    // the width is applied.
                    rangeView?.setRangeWidth(rangeWidth) {
                        updateTimeLabel(rangeView?.leftValue ?: 0L)
                    }
                }
            }
            // Videos shorter than 3000 ms are rejected the same way as oversized ones.
            if (videoDuration < 3 * 1000) {
                finishWithError(getString(R.string.edit_video_minimum_duration))
            }
        } catch (e: Exception) {
            // A missing extra or unreadable file ends up here. The activity finishes without
            // setting a result, so the caller sees it as canceled.
            finish()
        }
        // This only seeks while the user drags, so position changes made by the code itself don't
        // move the player.
        rangeView?.setRangePositionChangeListener { _, _ ->
            if (isSeeking) {
                updateTimeLabel(rangeView?.leftValue ?: 0L)
            }
        }

        // Dragging pauses so the preview follows the handle. Releasing seeks to the range start
        // and resumes, so playback begins at the trimmed start.
        rangeView?.setRangeDraggingChangeListener { isDragging: Boolean ->
            isSeeking = isDragging
            if (isDragging) {
                pause()
                updateTimeLabel(rangeView?.leftValue ?: 0L)
            } else {
                seekToStart()
                play()
            }
        }

        // A dimension in pixels, subtracted on both sides to get timelineWidth and as the left
        // offset for touches.
        val horizontalPadding = resources.getDimension(R.dimen.video_editor_controls_horizontal_padding)
        rangeView?.post { timelineWidth = (rangeView?.width ?: 0) - horizontalPadding * 2 }
        // Returning false leaves the event unconsumed, so the range view still handles its own
        // handle dragging.
        rangeView?.setOnTouchListener { _, event ->
            onTimelineTouch(event, horizontalPadding)
            false
        }
        // On the cover page, back returns to the main page, hides the cover preview and resumes
        // playback. On the main page it finishes without setting a result.
        binding.backButton.setOnClickListener {
            if (editorState == EditorState.CHOOSE_COVER) {
                editorState = EditorState.MAIN_PAGE
                setAnimations(this, false)
                binding.editorFlipper.displayedChild = coverIndex
                binding.coverImage.visibility = View.GONE
                play()
            } else {
                finish()
            }
        }
        // Routed through onBackPressed, which clicks the back button, so close and the system back
        // key share one path.
        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
        // Switches to the cover page, pauses and shows the preview. A new frame is extracted only
        // when the current cover isn't an image file.
        binding.chooseCoverButton.setOnClickListener {
            editorState = EditorState.CHOOSE_COVER
            setAnimations(this, true)
            binding.editorFlipper.displayedChild = editorState.ordinal
            pause()
            binding.coverImage.visibility = View.VISIBLE
            isDirty = true
            if (!isCoverFromFile) {
                getCoverFromFrame()
            }
        }
        // A frame cover is re-extracted at the seek bar position, while a file cover is reopened
        // in the image editor.
        binding.editCoverButton.setOnClickListener {
            isDirty = true
            if (!isCoverFromFile) {
                getCoverFromFrame()
            } else {
                openEditor(selectedUri)
            }
        }

        // Done needs a cover bitmap. The cover path is either the chosen image's path or a newly
        // saved frame file, and it is null if saving failed.
        binding.doneButton.setOnClickListener {
            val bitmap = coverBitmap
            if (bitmap == null) {
                Toast.makeText(this, R.string.error_during_process, Toast.LENGTH_SHORT).show()
            } else {
                val coverPath: String? = if (isCoverFromFile) {
                    selectedUri?.path
                } else {
                    saveBitmapToFile(this, bitmap)?.path
                }
                val resultIntent = Intent()
                resultIntent.putExtra("video_uri", videoUri.path)
                resultIntent.putExtra("start_time", rangeView?.leftValue ?: 0L)
                // Without a range view the full video length is used as the end.
                resultIntent.putExtra("end_time", rangeView?.rightValue ?: videoDuration)
                if (isDirty) {
                    resultIntent.putExtra("cover_path", coverPath)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        // On the main page this opens the image editor with the current selectedUri. On the cover
        // page it returns to the main page without resuming playback, unlike back.
        binding.coverModeButton.setOnClickListener {
            when (editorState) {
                EditorState.MAIN_PAGE -> {
                    isDirty = true
                    openEditor(selectedUri)
                }
                EditorState.CHOOSE_COVER -> {
                    editorState = EditorState.MAIN_PAGE
                    setAnimations(this, false)
                    binding.editorFlipper.displayedChild = editorState.ordinal
                    binding.coverImage.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        // Frame extraction from this button happens only on the main page.
        binding.frameCoverButton.setOnClickListener {
            when (editorState) {
                EditorState.MAIN_PAGE -> {
                    getCoverFromFrame()
                }
                else -> {
                }
            }
        }

        // In add-slide mode the cover page can't be reached from this button.
        if (isAddSlideMode) {
            binding.chooseCoverButton.visibility = View.GONE
        }
    }

    /**
     * Maps a touch x to a time. For example, x 250, offset 25, width 900 and duration 90000 ms
     * give (250 - 25) / 900 * 90000 = 22500 ms.
     */
    private fun onTimelineTouch(event: MotionEvent, offset: Float) {
        val timerProgress = (event.x - offset) / timelineWidth * videoDuration
        // The !! calls hold because this is only called from the range view's own touch listener.
        if (timerProgress > rangeView!!.leftValue && timerProgress < rangeView!!.rightValue) {
            player?.seekTo(timerProgress.toLong())
            play()
        } else if (timerProgress < rangeView!!.leftValue) {
            player?.seekTo(rangeView!!.leftValue)
            play()
        }
    }

    /**
     * A null argument keeps the previously selected image, so the editor can be reopened on the
     * same source.
     */
    private fun openEditor(uri: Uri?) {
        if (uri != null) {
            selectedUri = uri
        }
        if (selectedUri == null) {
            showToast(getString(R.string.cover_null_toast))
            return
        }
        // The editor works on file paths, so the URI must resolve to one; otherwise a
        // file-not-found message is shown.
        val sourcePath = PathUtil.getPath(this, selectedUri!!)
        if (sourcePath == null) {
            showToast(getString(R.string.file_not_found_error))
            return
        }
        val context = this
        val sourceUri = selectedUri!!
        // For content URIs the extension comes from the MIME type, e.g. image/jpeg gives jpg. For
        // other URIs it comes from the file name, e.g. a path ending in .png gives png.
        val extension: String = if (sourceUri.scheme == "content") {
            val type = context.contentResolver.getType(sourceUri)
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
        } else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(sourceUri.path!!)).toString())
        }!!
        try {
            // creating target file
            val targetFileName = "temp_edit.$extension"
            // The editor output goes to Pictures/DralarixApp/Temp. It falls back to the external
            // storage root when Pictures is unavailable or the folder can't be created, and a
            // plain file with the folder's name is deleted first.
            var dir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (dir == null) {
                dir = Environment.getExternalStorageDirectory()
            } else {
                dir = File(dir, "/DralarixApp/Temp")
                if (!dir.exists()) {
                    if (dir.isFile) {
                        dir.delete()
                    }
                    if (!dir.mkdirs()) {
                        dir = Environment.getExternalStorageDirectory()
                    }
                }
            }
            // The output file is only set when the chosen folder exists.
            var output: File? = null
            if (dir.exists()) output = File(dir, targetFileName)
            val outputPath = output!!.absolutePath
            val editIntent = Intent(this, EditImageActivity::class.java)
            editIntent.putExtra("add_text_feature", true)
            editIntent.putExtra("paint_feature", true)
            editIntent.putExtra("filter_feature", true)
            editIntent.putExtra("brightness_feature", true)
            editIntent.putExtra("saturation_feature", true)
            editIntent.putExtra("beauty_feature", true)
            editIntent.putExtra("force_portrait", true)
            // the editor needs both a source and an output path
            if (sourcePath.isBlank()) {
                throw Exception("Output image path required. Use withOutputPath(path) to provide the output image path.")
            }
            editIntent.putExtra("source_path", sourcePath)
            if (outputPath.isNullOrBlank()) {
                throw Exception("Output image path required. Use withOutputPath(path) to provide the output image path.")
            }
            editIntent.putExtra("output_path", outputPath)
            // The editor's result arrives in onActivityResult under REQUEST_CODE_EDIT_IMAGE.
            EditImageActivity.start(this, editIntent, REQUEST_CODE_EDIT_IMAGE)
        } catch (e: Exception) {
            val message = getString(R.string.file_not_found_error)
            showError(message)
        }
    }

    /**
     * A toast is used only when inVideoEditor is true. Every call here uses the default, so
     * messages appear as snackbars on videoLayout.
     */
    private fun showToast(message: String, inVideoEditor: Boolean = false) {
        if (inVideoEditor) {
            Toast.makeText(this@VideoEditActivity, message, Toast.LENGTH_SHORT).show()
        } else {
            AppLogger.showActivitySnackbar(this, videoLayout, message)
        }
    }

    private fun showError(message: String) = AppLogger.showErrorSnackbar(this, videoLayout, message)

    override fun onResume() {
        super.onResume()
        // A new player is built on every resume and released in onStop, so the listeners below are
        // attached again to each new instance. One left from a pause without a stop is released
        // first.
        player?.release()
        timerCallback?.stop()
        player = SimpleExoPlayer.Builder(this).build()
        val appName = getString(R.string.app_name)
        val failedVersion = "?"
        // Falls back to "?" when the package can't be found. A null versionName is joined in as
        // the text null.
        val versionName =
            try {
                packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                failedVersion
            }
        val userAgent =
            appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.13.3"
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        // A progressive source reading the local file from videoUri.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))

        binding.playerView.player = player
        player!!.prepare(mediaSource)
        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // When ready, the player's duration replaces the metadata value and becomes the
                // seek bar maximum in milliseconds. When ended, playback rewinds to the range start.
                if (state == Player.STATE_READY) {
                    videoDuration = player!!.duration
                    // The seek bar runs in milliseconds over the player's duration, so its
                    // progress is a frame time.
                    binding.frameSeekBar.max = videoDuration.toInt()
                    updatePlayButton()
                } else if (state == Player.STATE_ENDED) {
                    seekToStart()
                    updatePlayButton()
                }
            }
        })
        player!!.addListener(object : Player.Listener {
            override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        })
        // Tapping the video toggles playback and the play button overlay together.
        val videoSurfaceView = binding.playerView.getVideoSurfaceView()
        if (videoSurfaceView != null) {
            (videoSurfaceView).setOnClickListener {
                if (player!!.isPlaying) {
                    pause()
                    binding.playButton.visibility = View.VISIBLE
                } else {
                    play()
                    binding.playButton.visibility = View.GONE
                }
            }
        }
        // The seek bar chooses the frame time used by getCoverFromFrame. User moves seek the
        // player live, and releasing the bar seeks once more to the final value.
        binding.frameSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, p1: Int, fromUser: Boolean) {
                // set player position
                if (fromUser) {
                    player!!.seekTo(seekBar.progress.toLong())
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player!!.seekTo(seekBar.progress.toLong())
            }
        })
        // On the cover page the video stays paused after resume so the chosen frame stays in view.
        if (editorState != EditorState.CHOOSE_COVER)
            play()
        // The previous timer was stopped above. This one calls updatePlayButton and is stopped
        // again in onStop.
        timerCallback =
            TimerCallback(
                16L
            ) { updatePlayButton() }.also { it.start() }
    }

    /**
     * Pausing only stops playback; the player itself is released in onStop.
     */
    override fun onPause() {
        pause()
        super.onPause()
    }

    /**
     * Clearing playWhenReady pauses while keeping the current position.
     */
    private fun pause() {
        player?.playWhenReady = false
    }

    /**
     * Setting playWhenReady makes the player start as soon as it is ready.
     */
    private fun play() {
        player?.playWhenReady = true
    }

    /**
     * Without a range view this goes to 0.
     */
    private fun seekToStart() {
        player?.seekTo(rangeView?.leftValue ?: 0L)
    }

    /**
     * Releases the player and the timer so nothing keeps running while the activity is hidden;
     * onResume builds them again.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.logMessage("on stop")
        binding.playerView.onPause()
        player?.stop()
        player?.release()
        timerCallback?.let {
            it.stop()
            it.removeMessages(0)
        }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    /**
     * Extracts the frame at the seek bar's millisecond position. The callback decodes the written
     * file into the cover, and it clears the loader and the loading flag whether or not a frame
     * came back.
     */
    private fun getCoverFromFrame() {
        val started = System.currentTimeMillis()
        if (isCoverLoading)
            return
        coverProgress?.visibility = View.VISIBLE
        isCoverLoading = true
        CoroutineScope(Dispatchers.Main).launch {
            FFmpegController.getFrame(this@VideoEditActivity, File(videoUri.path!!), binding.frameSeekBar.progress.toLong()) {
                it?.path?.let { filePath ->
                    BitmapFactory.decodeFile(filePath)?.let { bitmap ->
                        isCoverFromFile = false
                        // A decoded frame replaces any file cover, so done will save this bitmap.
                        coverBitmap = bitmap
                        binding.coverImage.setImageBitmap(bitmap)
                    }
                }
                coverProgress?.visibility = View.GONE
                isCoverLoading = false
            }
            val endProcess = System.currentTimeMillis() - started
            Log.i("tag", "processDuration: $endProcess")
        }
    }


    /**
     * Loads an image file as the cover and marks it as file-based. A path that can't be decoded
     * leaves coverBitmap null, and done then shows an error.
     */
    private fun setCoverFromPath(bitmapPath: String?) {
        coverBitmap = BitmapFactory.decodeFile(bitmapPath, BitmapFactory.Options())
        isCoverFromFile = true
        binding.coverImage.setImageBitmap(coverBitmap)
    }

    /**
     * Only RESULT_OK results are handled. Each request code is checked separately, and the results
     * from picking a frame, cropping and editing each lead to a new cover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_FRAME) {
                val sourceUri = data!!.data
                if (sourceUri == null) {
                    showToast(getString(R.string.error_during_process))
                } else {
                    // Cropping needs both aspect values set.
                    if (aspectY == 0 || aspectX == 0) {
                        showToast(getString(R.string.video_editor_forgot_to_define_aspect_toast))
                    } else {
                        // Named with the current milliseconds inside cacheDir, so each crop gets
                        // its own output file.
                        val newFilePath = "wis_video_cover${System.currentTimeMillis()}.jpg"
                        val uCrop: UCrop = UCrop.of(sourceUri, Uri.fromFile(File(cacheDir, newFilePath)))
                        val options: UCrop.Options = UCrop.Options()
                        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.mainBgColor))
                        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.txtNormalColor))
                        options.setStatusBarColor(ContextCompat.getColor(this, R.color.txtNormalColor))
                        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.txtNormalColor))
                        options.setToolbarTitle(" ")
                        val cropWithOptions = uCrop.withOptions(options)
                        cropWithOptions.withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                        cropWithOptions.start(this)
                    }
                }
            }

            // The crop output becomes both the selected image and the displayed cover.
            if (requestCode == UCrop.REQUEST_CROP) { // selected image cover to crop
                AppLogger.logMessage("video uri: $videoUri")
                val finalUri = UCrop.getOutput(data!!)
                selectedUri = finalUri
                setCoverFromPath(PathUtil.getPath(this, finalUri!!))
            }

            if (requestCode == REQUEST_CODE_EDIT_IMAGE) {
                var newFilePath = data!!.getStringExtra("output_path")
                val isImageEdit = data.getBooleanExtra("image_is_edit", false)
                Log.i("tag", "isImageEdit: $isImageEdit")
                Log.i("tag", "newFilePath: $newFilePath")
                // If the editor changed the image, its output file becomes the selected image.
                // Otherwise the cover is reloaded from the previously selected image's path.
                newFilePath = if (isImageEdit) {
                    selectedUri = Uri.fromFile(File(newFilePath!!))
                    newFilePath!!
                } else {
                    PathUtil.getPath(this, selectedUri!!)!!
                }
                setCoverFromPath(newFilePath)
            }
        }
    }

    /**
     * Entering the cover page slides vertically, and leaving it slides horizontally.
     */
    private fun setAnimations(context: Context, withAnimation: Boolean) {
        val animationInId = if (withAnimation) R.anim.slide_vertical_fast_in else R.anim.slide_horizontal_in
        val animationOutId = if (withAnimation) R.anim.slide_vertical_fast_out else R.anim.slide_horizontal_out
        binding.editorFlipper.setInAnimation(context, animationInId)
        binding.editorFlipper.setOutAnimation(context, animationOutId)
    }

    /**
     * The play button is hidden while playing, while a frame is loading, or on the cover page;
     * otherwise it is shown.
     */
    private fun updatePlayButton() {
        if (player != null && player!!.isPlaying) {
            binding.playButton.visibility = View.GONE
        } else if (coverProgress != null && coverProgress!!.visibility == View.VISIBLE) {
            binding.playButton.visibility = View.GONE
        } else if (editorState == EditorState.CHOOSE_COVER) {
            binding.playButton.visibility = View.GONE
        } else {
            binding.playButton.visibility = View.VISIBLE
        }
    }

    /**
     * Makes the system back key behave exactly like the on-screen back button.
     */
    override fun onBackPressed() {
        binding.backButton.performClick()
    }

    /**
     * The caller gets RESULT_CANCELED, plus error_message when a message is given.
     */
    private fun finishWithError(message: String?) {
        val returnIntent = Intent()
        if (message != null) {
            returnIntent.putExtra("error_message", message)
        }
        setResult(Activity.RESULT_CANCELED, returnIntent)
        finish()
    }

    /**
     * Seeks the player in its current window to the given position, then shows the selected
     * length. For example, left 5000 and right 65000 show 60000 ms formatted.
     */
    private fun updateTimeLabel(position: Long) {
        player?.seekTo(player!!.currentWindowIndex, position)
        if (rangeView != null) {
            binding.selectedDurationText.text = MediaUtils.formatDuration(
                rangeView!!.rightValue - rangeView!!.leftValue
            )
        }
    }

    companion object {
        /**
         * Flipper child shown when back leaves the cover page.
         */
        private const val coverIndex = 0

        /**
         * Request codes that let onActivityResult tell the picker, the editor and the cropper
         * apart.
         */
        private const val REQUEST_CODE_PICK_FRAME = 391

        private const val REQUEST_CODE_EDIT_IMAGE = 524

        /**
         * Writes the frame under DralarixApp/Uploaded_Video on external storage. The data is PNG,
         * so the quality value 0 has no effect. On IOException the error is logged, the partial
         * file is deleted and null is returned.
         */
        fun saveBitmapToFile(activity: VideoEditActivity, bitmap: Bitmap): File? {
            var file: File? = null
            try {
                val storageDir = File(Environment.getExternalStorageDirectory(), "/DralarixApp/Uploaded_Video/")
                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val imageFileName = "/temp_cover_$timeStamp.jpg"
                // The name carries a second-resolution timestamp under the storage folder.
                file = File("$storageDir$imageFileName")
                // The whole image is compressed into memory first and then written in one call.
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
                val bitmapData = bos.toByteArray()
                // use closes the stream even if writing throws, before the catch below deletes the
                // file.
                FileOutputStream(file).use { fos ->
                    fos.write(bitmapData)
                    fos.flush()
                }
            } catch (e: IOException) {
                Log.e("tag", "CreateFileFromBitmapTask create file error : $e")
                file?.delete()
                file = null
            }
            return file
        }
    }
}
