/*
 * Lets the user trim a local video and choose a cover image before posting, then passes the cover
 * and the chosen start and end times to SendEditPostActivity. onCreate reads duration and size
 * limits from preferences, checks the video against them, and wires up the range view and buttons.
 * Each onResume builds a fresh player and a repeating callback that keeps playback looping inside
 * the selected range, and onPause tears both down. The state field selects the main, trim or cover
 * page, and the listeners read it to decide what they do. A cover comes from a video frame or from
 * the gallery, which goes through cropping and then an optional image editor; both routes end in
 * setCoverImage.
 */
package com.dralarix.android.video_editor

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.dralarix.android.R
import com.dralarix.android.activities.SendEditPostActivity
import com.dralarix.android.utils.Coroutines
import com.dralarix.android.utils.FileUtils
import com.dralarix.android.utils.Kutils
import com.dralarix.android.utils.MyPreferenceManager
import com.dralarix.android.utils.PathUtil
import com.dralarix.android.utils.log
import com.dralarix.android.video_editor.rangeview.RangeView
import com.yalantis.ucrop.UCrop

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import com.google.android.exoplayer2.ui.PlayerView

import nl.bravobit.ffmpeg.FFmpeg

class VideoEditActivity : AppCompatActivity(), VideoRendererEventListener {

    /**
     * Each getter calls findViewById on every access, so nothing is cached and the views resolve
     * only after setContentView in onCreate.
     */
    private val applyBtn get() = findViewById<View>(R.id.applyBtn)
    private val backArrow get() = findViewById<View>(R.id.backArrow)
    private val chooseCover get() = findViewById<View>(R.id.chooseCover)
    private val doneBtn get() = findViewById<View>(R.id.doneBtn)
    private val getFromGalleryButton get() = findViewById<View>(R.id.getFromGalleryButton)
    private val loadingView get() = findViewById<View>(R.id.loadingView)
    private val playerView get() = findViewById<PlayerView>(R.id.playerView)
    private val rangeView get() = findViewById<RangeView>(R.id.rangeView)
    private val seekBar get() = findViewById<SeekBar>(R.id.seekBar)
    private val timeLineView get() = findViewById<TimeLineView>(R.id.timeLineView)
    private val trimVideo get() = findViewById<View>(R.id.trimVideo)
    private val videoSizeText get() = findViewById<TextView>(R.id.videoSizeText)
    private val videoTotalTimeText get() = findViewById<TextView>(R.id.videoTotalTimeText)
    private val videoTrimmedTimeText get() = findViewById<TextView>(R.id.videoTrimmedTimeText)
    private val editCoverButton get() = findViewById<View>(R.id.editCoverButton)
    private val doneFlipper get() = findViewById<ViewFlipper>(R.id.doneFlipper)
    private val videoFlipper get() = findViewById<ViewFlipper>(R.id.videoFlipper)
    private val titleTxtView get() = findViewById<TextView>(R.id.titleTxtView)
    private val timeLineHolder get() = findViewById<View>(R.id.timeLineHolder)
    private val playBtn get() = findViewById<View>(R.id.playBtn)
    private val mainMenuHolder get() = findViewById<View>(R.id.mainMenuHolder)
    private val coverImageView get() = findViewById<ImageView>(R.id.coverImageView)
    private val currentPlayTime get() = findViewById<TextView>(R.id.currentPlayTime)
    private val totalPlayTime get() = findViewById<TextView>(R.id.totalPlayTime)
    private val selectedRangeTime get() = findViewById<TextView>(R.id.selectedRangeTime)

    /**
     * Parsed from the intent extra in getVideoUri; reading it before onCreate throws.
     */
    lateinit var videoUri: Uri
    /**
     * setCoverImage writes this. onSaveClicked refuses to save while it is null, and setCoverState
     * shows it again once a cover has been confirmed.
     */
    var selectedCoverBitmap: Bitmap? = null
    /**
     * Lets only one frame grab run at a time. This class only sets it to true, so whatever
     * finishes a grab must clear it, or every later grab is skipped.
     */
    var isGettingFrame = false
    var isCoverFromGallery = false
    private var selectedCoverUri: Uri? = null
    /**
     * Set only when Apply is pressed on the cover page. Done checks it before saving, and
     * setCoverState checks it to decide between grabbing a new frame and showing the kept bitmap.
     */
    private var isCoverselected = false
    /**
     * Length in milliseconds. It is the range view's maximum and the scale for turning touch x
     * positions into times.
     */
    var videoDuration: Long = 0
    /**
     * The width and height stay zero until the player reports a size. The gallery route needs
     * both, because they set the crop aspect ratio.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * True while a handle is dragged or the range view is touched; the timer skips its loop-back
     * while it is set.
     */
    private var isRangeViewTouching = false
    /**
     * A new instance is built in each onResume and released in each onPause, so it exists only
     * between the two.
     */
    private lateinit var player: SimpleExoPlayer

    private var seekbarTimerCallback: TimerCallback? = null
    /**
     * The usable track width, which is the view width minus the padding at both ends. It is
     * measured after layout through post, so it stays zero until then.
     */
    private var rangeViewWidth = 0f
    /**
     * Holds a default of 3 minutes in milliseconds, which onCreate replaces with the preference
     * value.
     */
    var maxVideoDuration: Long = 3 * 60 * 1000
    var maxVideoSize = MAX_VIDEO_SIZE
    lateinit var context: Context
    /**
     * Switched by setMainPageState, setTrimState and setCoverState. The player and seek bar
     * listeners read it.
     */
    var state: EditorState = EditorState.MAIN_PAGE

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_edit)
        context = this

        // The preference is in seconds and is converted to milliseconds: for example, 120 becomes
        // 120000.
        maxVideoDuration = MyPreferenceManager.getInstance(this).let {
            it.videoMaxDuration * 1000.toLong()
        }
        maxVideoSize = MyPreferenceManager.getInstance(this).let {
            it.videoMaxSize
        }
        log("maxVideoSize: $maxVideoSize")
        // getVideoUri may call finish when the video breaks a limit. The remaining setup still
        // runs.
        getVideoUri()
        initRangeView()
        initClicks()
    }

    private fun getVideoUri() {
        val videoUriString = if (intent != null)
            intent.getStringExtra(VIDEO_PATH_BUNDLE_KEY)
        else {
            showMessage(getString(R.string.error_general_title))
            finish()
            ""
        }
        // The extra is treated as a file path: the size shown below comes from
        // File(videoUri.path).
        videoUri = Uri.parse(videoUriString)
        log("videoUri: $videoUri")
        timeLineView.setVideo(videoUri)
        videoDuration = (Kutils.getVideoDuration(context, videoUri))
        val file = File(videoUri.path!!)
        videoTotalTimeText.text = Kutils.millisToTimeFormat(videoDuration)
        videoSizeText.text = Kutils.readableFileSize(file.length())

        // Posted so the limits are applied after the range view has been laid out. The
        // trimmed-time label then shows the span of the starting handles.
        rangeView.post {
            rangeView.maxValue = videoDuration
            rangeView.maxRangeValue = maxVideoDuration
            rangeView.minRangeValue = MIN_VIDEO_DURATION_IN_MILLIS

            videoTrimmedTimeText.text =
                Kutils.millisToTimeFormat(rangeView.rightValue - rangeView.leftValue)
        }

        // Videos shorter than 3000 ms are rejected outright.
        if (videoDuration < MIN_VIDEO_DURATION_IN_MILLIS) {
            showMessage(getString(R.string.video_is_short))
            finish()
        }
        // Without FFmpeg support nothing can be trimmed. A video strictly under both the duration
        // and size limits is accepted with the trim button hidden, and any other video closes the
        // activity.
        val ffMpeg = FFmpeg.getInstance(context)
        if (!ffMpeg.isSupported) {
            log("video duration: $videoDuration")
            log("videoFile size: ${file.length()}")
            if (videoDuration < maxVideoDuration && file.length() < maxVideoSize)
                trimVideo.visibility = View.GONE
            else {
                showMessage(getString(R.string.extra_video_size_or_time))
                finish()
            }
        }
    }

    private fun initPlayerAndSeekBar() {
        // Plays videoUri as a progressive source. Its listeners capture this player instance, so
        // each resume registers them again.
        player = SimpleExoPlayer.Builder(this).build()
        val dataSourceFactory = DefaultDataSourceFactory(
                this, Util.getUserAgent(this, getString(R.string.app_name))
        )
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri))
        playerView.player = player
        player.prepare(mediaSource)

        player.addListener(object : Player.Listener {
            // The spinner hides on ready, ended and idle, and shows for buffering only on the trim
            // page. At the end of the media, playback jumps back to the left handle.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        loadingView.visibility = View.GONE
                    }
                    Player.STATE_BUFFERING -> {
                        if (state == EditorState.TRIM_VIDEO)
                            loadingView.visibility = View.VISIBLE
                    }
                    Player.STATE_ENDED -> {
                        loadingView.visibility = View.GONE
                        restartPlaying()
                    }
                    Player.STATE_IDLE -> {
                        loadingView.visibility = View.GONE
                    }
                }
            }

            // Keeps the play button in step with every change between playing and not playing.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                showHidePlayButton()
            }


        })

        player.addListener(object : Player.Listener {
            // Records the real frame size. The crop aspect ratio in onActivityResult depends on
            // it.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                videoWidth = videoSize.width
                videoHeight = videoSize.height
                log("videoWidth: $videoWidth")
                log("videoHeight: $videoHeight")
            }

        })

        // A tap on the video surface toggles play and pause.
        playerView.videoSurfaceView?.setOnClickListener {
            player.playWhenReady = !player.playWhenReady
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The timer also moves this bar, but those updates have fromUser false. Only a user
            // drag on the cover page grabs a new frame.
            override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && state == EditorState.CHOOSE_COVER) {
                    getCoverFromFrame()
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
    }


    private fun initRangeView() {
        // When either handle moves, the player seeks to that handle's time so its frame is
        // visible, and the trimmed duration is refreshed.
        rangeView.setRangePositionChangeListener(object : RangeView.OnRangePositionListener {
            override fun leftTogglePositionChanged(progress: Float, position: Long) {
                onRangeChange(position)
            }

            override fun rightTogglePositionChanged(progress: Float, position: Long) {
                onRangeChange(position)
            }
        })

        rangeView.setRangeDraggingChangeListener(object : RangeView.OnRangeDraggingListener {
            // Any drag pauses playback, and playback resumes when the drag ends.
            override fun onDraggingStateChanged(draggingState: RangeView.DraggingState) {
                isRangeViewTouching = draggingState != RangeView.DraggingState.NO_DRAGGING
                player.playWhenReady = !isRangeViewTouching
            }
        })

        // The horizontal padding at each end of the track, used when turning touch x into time.
        val horizontalSpace = resources.getDimension(R.dimen.rangeView_HorizontalSpace)
        rangeView.post {
            rangeViewWidth = rangeView.width - 2 * horizontalSpace
        }

        // Returns false, so RangeView still receives the event for its own handle dragging after
        // the player has been seeked.
        rangeView.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    isRangeViewTouching = true
                    seekToTouchedPosition(event, horizontalSpace)
                }
                MotionEvent.ACTION_MOVE -> {
                    seekToTouchedPosition(event!!, horizontalSpace)
                }
                MotionEvent.ACTION_UP -> {
                    isRangeViewTouching = false
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * position is the moved handle's time in milliseconds. The label always shows right minus
     * left.
     */
    private fun onRangeChange(position: Long) {
        player.seekTo(position)
        videoTrimmedTimeText.text =
            Kutils.millisToTimeFormat(rangeView.rightValue - rangeView.leftValue)
    }

    private fun initClicks() {
        backArrow.setOnClickListener(BackClickListener(this))
        trimVideo.setOnClickListener { setTrimState() }
        chooseCover.setOnClickListener { setCoverState() }
        // Saving needs a cover confirmed through Apply. Otherwise a dialog asks for one. The font
        // is applied after show(), because only then do the message and button views exist.
        doneBtn.setOnClickListener {
            if (isCoverselected)
                onSaveClicked()
            else {
                val builder = AlertDialog.Builder(context)
                with(builder) {
                    setMessage(R.string.choose_cover_alert)
                    setCancelable(true)
                    setPositiveButton("متوجه شدم", DismissDialogListener)
                }
                val alert = builder.show()
                val face = ResourcesCompat.getFont(context, R.font.iran_sans_mobile)
                val textView = alert.findViewById<TextView>(android.R.id.message)
                textView?.typeface = face
                alert.findViewById<Button>(android.R.id.button1)?.typeface = face
            }
        }
        // On the cover page, Apply also confirms the current cover. From the trim page it simply
        // returns to the main page, and the trim stays in the handle positions.
        applyBtn.setOnClickListener {
            if (state == EditorState.CHOOSE_COVER)
                isCoverselected = true
            setMainPageState()
        }

        // The chosen image comes back in onActivityResult under PICK_IMAGE_REQUEST_CODE and is
        // sent to cropping from there.
        getFromGalleryButton.setOnClickListener {
            val photoPickerIntent = Intent()
            photoPickerIntent.type = "image/*"
            photoPickerIntent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(photoPickerIntent, "انتخاب تصویر"),
                PICK_IMAGE_REQUEST_CODE
            )
        }

        editCoverButton.setOnClickListener(SaveCoverClickListener(this))
    }

    private fun setUpSeekbarTimer() {
        // The block runs repeatedly with the period argument 16. Once playback passes the right
        // handle, it seeks to the left handle and plays: with a range of 2000–8000, a position of
        // 8010 goes back to 2000. Labels update only while playing and once the duration is known,
        // which means positive. The seek bar spans the whole video, not just the range.
        seekbarTimerCallback = TimerCallback(16L) {
            val position = player.currentPosition
            val duration = player.duration
            if (!isRangeViewTouching && position > rangeView.rightValue) {
                restartPlaying()
                playVideo()
            }
            if (player.isPlaying && duration > 0) {
                seekBar.max = duration.toInt()
                seekBar.progress = position.toInt()
                val diff = rangeView.rightValue - rangeView.leftValue
                currentPlayTime.text = Kutils.millisToTimeFormat(position)
                totalPlayTime.text = Kutils.millisToTimeFormat(duration)
                selectedRangeTime.text = Kutils.millisToTimeFormat(diff)
            }
        }
        seekbarTimerCallback?.start()
    }

    private fun releasePlayer() {
        // Detaches the view before release, since a new player is attached on the next resume.
        playerView.onPause()
        player.stop()
        player.release()
    }

    /**
     * A new player is built on every resume and released in onPause. The cover page does not
     * autoplay, so the picked frame stays on screen.
     */
    override fun onResume() {
        super.onResume()
        initPlayerAndSeekBar()
        if (state != EditorState.CHOOSE_COVER)
        playVideo()
        // Started after initPlayerAndSeekBar, because its block reads player on every tick.
        setUpSeekbarTimer()
    }

    override fun onPause() {
        super.onPause()
        log("on pause")
        releasePlayer()
        // If no timer was ever created, the method returns here.
        with(seekbarTimerCallback ?: return) {
            stop()
            removeMessages(0)
        }
    }

    private fun seekToTouchedPosition(event: MotionEvent?, horizontalSpace: Float) {
        // Maps a touch x to a time. With padding 20, width 800 and duration 60000, x = 420 gives
        // (400 / 800) × 60000 = 30000 ms. Inside the range it seeks there and plays. Left of the
        // range it snaps to the left handle. Right of the range it does nothing.
        val touchedPosition = (event!!.x - horizontalSpace) / rangeViewWidth * videoDuration
        if (touchedPosition > rangeView.leftValue && touchedPosition < rangeView.rightValue) {
            player.seekTo(touchedPosition.toLong())
            playVideo()
        } else if (touchedPosition < rangeView.leftValue) {
            player.seekTo(rangeView.leftValue)
            playVideo()
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * A non-null uri replaces the stored cover; with null, the previously chosen cover is edited
     * again. Without any cover, a message is shown instead.
     */
    fun openImageEditor(uri: Uri?) {
        if (uri != null)
            selectedCoverUri = uri
        if (selectedCoverUri != null) {
            val path: String? = PathUtil.getPath(context, selectedCoverUri!!)
            val mimeType = getMimeType(context, selectedCoverUri!!)!!
            startImageEditorActivity(path!!, mimeType)

        } else showMessage(getString(R.string.choose_cover))
    }

    /**
     * It returns a file extension such as "jpg", not a MIME type. For content URIs the extension
     * comes from the resolver's MIME type; for any other URI it comes from the path's URL form.
     */
    private fun getMimeType(context: Context, uri: Uri): String? {
        var extension: String

        extension = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime = MimeTypeMap.getSingleton()
            mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            //If scheme is a File
            //This will replace white spaces with %20 and also other special characters.
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())

        }

        return extension
    }

    private fun startImageEditorActivity(filePath: String, mimeType: String?) {
        try {
            // The editor writes to a fixed temp_edit file in the temp folder, so each edit
            // overwrites the one before.
            val imageFile = FileUtils.genEditFile("/DralarixApp/Temp", "temp_edit.${mimeType ?: ".jpg"}")
            val outputFile = imageFile.absolutePath
            val builder = ImageEditorIntentBuilder(this, filePath, outputFile)
            builder.withAddText() // Add the features you need
            builder.withPaintFeature()
            builder.withFilterFeature()
            builder.withBrightnessFeature()
            builder.withSaturationFeature()
            builder.withBeautyFeature()
            builder.forcePortrait(true)
            // Request code 6324 is matched in onActivityResult, which reads the output_path and
            // image_is_edit extras.
            EditImageActivity.start(this, builder.build(), 6324);

        } catch (e: Exception) {
            Log.e("Demo App", e.message)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Three results are handled: a gallery pick, which goes to cropping, a crop, which becomes
        // the cover, and an editor result, which also becomes the cover. Cancelled results are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                val imageUri: Uri? = data!!.data ?: run {
                    showMessage(getString(R.string.error_general_title))
                    return
                }
                // Cropping needs the video's aspect ratio, so the pick is refused until the player
                // has reported its size.
                if (videoHeight == 0 || videoWidth == 0) {
                    showMessage("ویدیو بارگذاری نشده است")
                    return
                }
                // The timestamp in milliseconds keeps each crop output in cacheDir distinct.
                val destinationFileName = "wis_video_cover" + System.currentTimeMillis() + ".jpg"

                val options = basisUCropConfig(
                    UCrop.of(imageUri!!, Uri.fromFile(File(cacheDir, destinationFileName)))
                )
                options.withAspectRatio(videoWidth.toFloat(), videoHeight.toFloat()).start(this)
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                log("video uri: $videoUri")
                // The cropped file becomes both the stored cover URI and the displayed bitmap, so
                // a later edit starts from the crop.
                val resultUri = UCrop.getOutput(data!!);
                selectedCoverUri = resultUri
                setCoverImage(PathUtil.getPath(context, resultUri))
            }
            if (requestCode == 6324) {
                var outputPath = data!!.getStringExtra("output_path");
                val isImageEdit = data.getBooleanExtra("image_is_edit", false);
                Log.i("tag", "isImageEdit: $isImageEdit")
                Log.i("tag", "newFilePath: $outputPath")
                // When the editor made no change, the current cover's own path is used instead of
                // the output path.
                if (!isImageEdit) {
                    outputPath = PathUtil.getPath(context, selectedCoverUri)
                }
                setCoverImage(outputPath!!)
            }
        }
    }

    private fun basisUCropConfig(options: UCrop): UCrop {
        // Crops are always saved as JPEG, the crop screen uses the app colours, and the title is
        // blank.
        options.withOptions(UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setToolbarColor(ContextCompat.getColor(this@VideoEditActivity, R.color.colorPrimary))
            setStatusBarColor(
                ContextCompat.getColor(
                    this@VideoEditActivity,
                    R.color.colorPrimaryDark
                )
            )
            setActiveWidgetColor(
                ContextCompat.getColor(
                    this@VideoEditActivity,
                    R.color.colorPrimaryDark
                )
            )
            setToolbarTitle(" ")
        })
        return options
    }

    private fun getCoverFromFrame() {
        // The timestamp is taken before the guard and handed to the coroutine together with this
        // activity, which runs on the main dispatcher.
        val time = System.currentTimeMillis()
        if (isGettingFrame) return
        loadingView.visibility = View.VISIBLE
        isGettingFrame = true
        Coroutines.main { CoverFromFrameCoroutine(this@VideoEditActivity, time).invokeSuspend() }
    }


    @SuppressLint("SetTextI18n")
    private fun setCoverImage(path: String?) {
        // A file that cannot be decoded leaves the bitmap null, and onSaveClicked will then refuse
        // to save. The gallery flag is set for editor output too.
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
        selectedCoverBitmap = bitmap
        isCoverFromGallery = true
        coverImageView.setImageBitmap(bitmap)
    }

    @SuppressLint("SetTextI18n")
    private fun setMainPageState() {
        // Called before state changes, so the button is judged by the page being left. Returning
        // to the main page restarts playback from the left handle.
        showHidePlayButton()
        state = EditorState.MAIN_PAGE
        restartPlaying()
        playVideo()
        setFlipperAnimation(context, true)
        doneFlipper.displayedChild = 0
        videoFlipper.displayedChild = 0
        mainMenuHolder.visibility = View.VISIBLE
        timeLineHolder.visibility = View.INVISIBLE
        editCoverButton.visibility = View.GONE
        getFromGalleryButton.visibility = View.GONE
        titleTxtView.setText(R.string.video_edit)
        getFromGalleryButton.visibility = View.GONE
        editCoverButton.visibility = View.GONE
        coverImageView.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun setCoverState() {
        // The state is set before showHidePlayButton runs, so the play button stays hidden on this
        // page. Range handles are hidden here, so only the seek bar picks a frame.
        state = EditorState.CHOOSE_COVER
        pauseVideo()
        showHidePlayButton()
        setFlipperAnimation(context, false)
        doneFlipper.displayedChild = 1
        videoFlipper.displayedChild = 1
        editCoverButton.visibility = View.VISIBLE
        getFromGalleryButton.visibility = View.VISIBLE
        mainMenuHolder.visibility = View.GONE
        timeLineHolder.visibility = View.VISIBLE
        titleTxtView.setText(R.string.choose_cover)
        rangeView.visibility = View.INVISIBLE
        getFromGalleryButton.visibility = View.VISIBLE
        editCoverButton.visibility = View.VISIBLE
        coverImageView.visibility = View.VISIBLE
        // Before a cover is confirmed, entering the page grabs the frame at the current position.
        // After confirmation, the kept bitmap is shown again.
        if (!isCoverselected) {
            getCoverFromFrame()
        } else {
            coverImageView.setImageBitmap(selectedCoverBitmap)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTrimState() {
        // This runs while state still holds the previous page, so the button rule of the old page
        // applies.
        showHidePlayButton()
        state = EditorState.TRIM_VIDEO
        setFlipperAnimation(context, false)
        doneFlipper.displayedChild = 1
        videoFlipper.displayedChild = 0
        rangeView.visibility = View.VISIBLE
        mainMenuHolder.visibility = View.GONE
        timeLineHolder.visibility = View.VISIBLE
        editCoverButton.visibility = View.GONE
        getFromGalleryButton.visibility = View.GONE
        titleTxtView.setText(R.string.trim_video)
    }

    private fun playVideo() {
        player.playWhenReady = true
    }

    private fun pauseVideo() {
        player.playWhenReady = false
    }

    private fun restartPlaying() {
        player.seekTo(rangeView.leftValue)
    }


    /**
     * Hidden while playing. When paused, the button shows only if the spinner is not visible and
     * the cover page is not open.
     */
    private fun showHidePlayButton() {
        if (player.isPlaying)
            playBtn.visibility = View.GONE
        else {
            if (loadingView.visibility != View.VISIBLE && state != EditorState.CHOOSE_COVER)
                playBtn.visibility = View.VISIBLE
            else
                playBtn.visibility = View.GONE
        }
    }

    /**
     * Only doneFlipper gets animations; videoFlipper changes without any.
     */
    private fun setFlipperAnimation(context: Context, isReverse: Boolean) {
        val inAnim =
            if (isReverse) R.anim.flipper_reverse_in
            else R.anim.flipper_in
        val outAnim = if (isReverse) R.anim.flipper_reverse_out
        else R.anim.flipper_out
        doneFlipper.apply {
            setInAnimation(context, inAnim)
            setOutAnimation(context, outAnim)
        }
    }

    private fun onSaveClicked() {
        log("onSaveClicked")
        pauseVideo()
        loadingView.visibility = View.VISIBLE
        // A cover bitmap is required, whatever route produced it.
        if (selectedCoverBitmap == null) {
            showMessage(getString(R.string.choose_cover_alert))
            loadingView.visibility = View.GONE
            return
        }

        val f2 = File(Environment.getExternalStorageDirectory(), "/DralarixApp/Temp/")
        if (!f2.exists())
            f2.mkdirs()
        val cachePath = Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp/")
        val timeStamp: String = SimpleDateFormat("yyMMdd_HHmmss", Locale.US).format(Date())

        // Any earlier output is deleted first, so a save never finds an old file.
        val videoFile = File(cachePath.absolutePath, "tempVideoToUpload.mp4")
        if (videoFile.exists())
            videoFile.delete()

        // The range is read here on the main thread, before the work moves to the io dispatcher.
        val startPosition = rangeView.leftValue
        val endPosition = rangeView.rightValue

        loadingView.visibility = View.VISIBLE
        Coroutines.io { SaveClickedCoroutine(
                this@VideoEditActivity,
                videoFile,
                startPosition,
                endPosition
        ).invokeSuspend() }
    }

    /**
     * Encodes as PNG whatever the extension. Names have one-second resolution, so two calls in the
     * same second overwrite each other. On an IOException the partial file is deleted and null is
     * returned.
     */
    fun createFileFromBitmap(bitmap: Bitmap): File? {
        var file: File? = null
        try {
            val f2 = File(Environment.getExternalStorageDirectory(), "/DralarixApp/Uploaded_Video/")
            if (!f2.exists())
                f2.mkdirs()
            val newFileName = "/temp_cover_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(
                Date()
            ) + ".jpg"
            // newFileName starts with a slash, so it joins onto the folder path directly.
            val filePath = f2.toString() + newFileName
            file = File(filePath)
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            // use closes the stream even when the write throws, and the catch then removes the
            // partial file.
            FileOutputStream(file).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: IOException) {
            Log.e("tag", "CreateFileFromBitmapTask create file error : $e")
            file?.delete()
            file = null
        }

        return file
    }

    /*Old design sending file with permanently path outside of the application.**/
    private fun sendToUploadOld(coverFile: Uri?, finalVideoUri: Uri?) {
        if (finalVideoUri == null)
            showMessage(getString(R.string.video_copy_error))


        // A file-scheme cover is copied into the temp folder with a millisecond prefix, and the
        // copy is forwarded. A content-scheme cover is forwarded as it is. Any other scheme starts
        // nothing.
        if (coverFile != null && coverFile.scheme == "file") {
            val f2 = File(Environment.getExternalStorageDirectory(), "/DralarixApp/Uploaded_Video/")
            if (!f2.exists())
                f2.mkdirs()
            val cachePath = Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp")
            val file = File(
                cachePath.absolutePath,
                String.format("%d_%s", Calendar.getInstance().timeInMillis, coverFile.lastPathSegment)
            )
            try {
                val src = FileInputStream(File(coverFile.path))
                val dst = FileOutputStream(file)
                val inChannel = src.channel
                val outChannel = dst.channel
                inChannel.transferTo(0, inChannel.size(), outChannel)
                src.close()
                dst.close()
                val coverUri = Uri.fromFile(file)

                val intent = Intent(this, SendEditPostActivity::class.java)
                intent.putExtra("sendEditType", 10)
                intent.putExtra("imageUri", coverUri.toString())
                intent.putExtra("videoUri", finalVideoUri)
                startActivity(intent)

                finish()

            } catch (exception: Exception) {
                exception.printStackTrace()
            }


        } else if (coverFile != null && coverFile.scheme == "content") {
            val intent = Intent(this, SendEditPostActivity::class.java)
            intent.putExtra("sendEditType", 10)
            intent.putExtra("imageUri", coverFile.toString())
            intent.putExtra("videoUri", finalVideoUri)
            startActivity(intent)
            finish()

        }
    }


    /**
     * A null video shows a message and keeps the user on this screen. Otherwise the cover as text,
     * the video URI and the trim bounds in milliseconds are passed on under type 10, and this
     * activity finishes.
     */
    internal fun sendToUpload(coverFile: Uri?, finalVideoUri: Uri?, startTime: Long, endTime:Long) {
        log("send to upload 2")
        if (finalVideoUri == null) {
            showMessage(getString(R.string.video_copy_error))
            return
        }
        val intent = Intent(this, SendEditPostActivity::class.java)
        intent.putExtra("sendEditType", 10)
        intent.putExtra("imageUri", "$coverFile")
        intent.putExtra("videoUri", finalVideoUri)
        intent.putExtra("video_start_time_bundle", startTime)
        intent.putExtra("video_end_time_bundle", endTime)
        startActivity(intent)
        finish()
    }

    /**
     * The system back button runs the same listener as the back arrow.
     */
    override fun onBackPressed() {
        backArrow.performClick()
    }

    companion object {
        const val VIDEO_PATH_BUNDLE_KEY = "video_path_bundle"
        /**
         * Used for the gallery picker; the editor uses the literal 6324.
         */
        private const val PICK_IMAGE_REQUEST_CODE = 391
        const val MIN_VIDEO_DURATION_IN_MILLIS = 3000L
        const val MAX_VIDEO_DURATION_IN_MILLIS = 3 * 60 * 1000L
        /**
         * In bytes. This is only the starting value of maxVideoSize, which onCreate replaces from
         * preferences.
         */
        const val MAX_VIDEO_SIZE = 20000000L
    }
}
