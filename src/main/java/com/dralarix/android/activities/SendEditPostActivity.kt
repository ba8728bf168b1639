/*
 * Lets the user write a new image or video post, or edit an existing one, and then sends it. The
 * intent extras pick the mode in onCreate. Send mode reads the image and video URIs, and
 * handleExtras checks file sizes and the video trim, storing the outcome in flags that
 * sendImagePost reads later. Edit mode fills the form from a Post passed as JSON. A category
 * picker fed by a network request reports back through SelectedChild, which sets the mCategoryId
 * that formIsValid requires. Trend chips add hashtags to a tag line that is joined with the
 * caption. Sending hands the post to VideoProcessService, starts a multipart upload, or calls the
 * edit endpoint.
 */
package com.dralarix.android.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.analytics.ExceptionReporter
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.android.activities.base.BaseActivity
import com.dralarix.android.adapters.CategoryExpandableAdapter
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.ApiCategoriesObject
import com.dralarix.android.data.ApiTrendsObject
import com.dralarix.android.data.CategoryChild
import com.dralarix.android.data.CategoryParent
import com.dralarix.android.data.Post
import com.dralarix.android.data.TrendObject
import com.dralarix.android.glide.Logging.LoggingListener
import com.dralarix.android.interfaces.CategoryInterface
import com.dralarix.android.networks.GeneralNetworkListener
import com.dralarix.android.networks.NetworkRequestsManager
import com.dralarix.android.session.UserConfig
import com.dralarix.android.utils.AnalyticsExceptionParser
import com.dralarix.android.utils.AndroidUtilities
import com.dralarix.android.utils.Coroutines
import com.dralarix.android.utils.Kutils
import com.dralarix.android.utils.MyPreferenceManager
import com.dralarix.android.utils.Utilities
import com.dralarix.android.video_editor.PostToUpload
import com.dralarix.android.video_editor.video_process_service.VideoProcessService

import ir.may3am.materialdialog.MaterialDialog
import ir.may3am.mobyrecyclerview.MobyRecyclerView
import ir.may3am.mobyrecyclerview.decoration.DividerDecoration
import ir.may3am.topmessagebar.TopToast
import ir.may3am.uploadservice.MultipartUploadRequest
import ir.may3am.uploadservice.UploadNotificationConfig

import java.io.File
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.util.UUID

import nl.bravobit.ffmpeg.FFmpeg

/**
 * Implements CategoryInterface so the category adapter can report the chosen child back through
 * SelectedChild once categories have loaded.
 */
class SendEditPostActivity : BaseActivity(), CategoryInterface {

    private var mScrollView: ScrollView? = null
    private var mWrapper: RelativeLayout? = null
    private var mToolbar: Toolbar? = null
    private var mActivity_Icon: ImageView? = null
    private var mPostImage: ImageView? = null
    private var mCategoryBtn: RelativeLayout? = null
    private var mCategoryTitle: TextView? = null
    private var mCategoryName: TextView? = null
    private var mCaption: EditText? = null
    private var mTitle: EditText? = null
    private var tagTextView: TextView? = null
    private var chipGroup: FlexboxLayout? = null
    private var mProgress: ProgressBar? = null
    private var titleProgress: ProgressBar? = null
    private var convertPrg: ProgressBar? = null
    /**
     * One Gson instance parses the edit-mode Post, the trends response and the categories
     * response.
     */
    var gson: Gson = Gson()
    var mGlide: RequestManager? = null
    private lateinit var mContext: Context
    private var mDialog: MaterialDialog? = null
    private var mAdapter: CategoryExpandableAdapter? = null
    /**
     * -1 means no category has been chosen yet. formIsValid refuses to send while it stays -1.
     * SelectedChild or the edit-mode binding replace it with a real Id.
     */
    private var mCategoryId = -1
    /**
     * Holds this activity as the CategoryInterface given to the second category adapter, so row
     * taps reach SelectedChild.
     */
    private var mListener: CategoryInterface? = null
    /**
     * Character limits for caption and title, checked against Utilities.length. They also act as
     * the divisors that turn a length into a progress percentage.
     */
    private val maxTextSize = 4096
    private val maxTitleSize = 100
    private var mPostObject: Post? = null
    private var videoUri: Uri? = null
    private var imageUri: Uri? = null
    /**
     * Trim bounds read from the intent. handleExtras compares the end bound with
     * Kutils.getVideoDuration, so both use the same unit. They are copied into PostToUpload when a
     * video is sent.
     */
    private var videoStartPosition: Long? = null
    private var videoEndPosition: Long? = null
    /**
     * Set by handleExtras when the video must go through VideoProcessService. When true,
     * sendImagePost calls processVideo instead of uploadFile.
     */
    private var isVideoNeedToProcess = false
    private var isCommentsDisabled = false
    private var isEditMode = false
    /**
     * Set by handleExtras when the image or video is over its byte limit. sendImagePost refuses to
     * send while it is true, and nothing in this activity sets it back to false.
     */
    private var isTooLargeFile = false

    /**
     * Set to true by SelectedChild. formIsValid checks mCategoryId rather than this flag.
     */
    var isCategorySelected: Boolean = false

    override fun onResume() {
        super.onResume()
        // Reports a screen view on every resume, not just the first creation.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Send))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_edit_post)

        // If the process-wide uncaught exception handler is an analytics ExceptionReporter, it
        // gets an AnalyticsExceptionParser. Any other handler is left as it is.
        val oldHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
        if (oldHandler is ExceptionReporter) {
            oldHandler.setExceptionParser(AnalyticsExceptionParser())
        }
        // mContext must be assigned before initUI, which builds MaterialDialog from it.
        mContext = this
        mListener = this


        mGlide = Glide.with(this)

        // initUI runs before the extras are read so that the views later filled by bindNewPost and
        // bindEditPost already exist.
        initUI()
        val bundle: Bundle? = intent.extras
        // finish only schedules the activity to close, so the rest of onCreate still runs after
        // this branch.
        if (bundle == null) {
            finish()
        } else if (bundle.getInt(SEND_ACTIVITY_TYPE) == SEND_ACTION) {
            // Do Send Post
            isEditMode = false
            videoUri = intent.getParcelableExtra(SEND_ACTIVITY_VIDEO_URI)
            // Bundle.getLong returns 0 for a missing key. So both trim bounds are always non-null
            // in send mode, and a missing start counts as start 0.
            videoStartPosition = bundle.getLong(VIDEO_START_TIME_BUNDLE_KEY)
            videoEndPosition = bundle.getLong(VIDEO_END_TIME_BUNDLE_KEY)
            // The image URI arrives as a String extra and is parsed here, while the video URI
            // arrives as a Parcelable.
            imageUri = Uri.parse(bundle.getString(SEND_ACTIVITY_URI))
            handleExtras()

        } else if (bundle.getInt(SEND_ACTIVITY_TYPE) == EDIT_ACTION) {
            // Do Edit Post
            isEditMode = true
            // Edit mode gets the post as a JSON string and never calls handleExtras. Size and
            // video checks are skipped, and sending goes to the edit endpoint instead of an
            // upload.
            mPostObject = gson.fromJson(bundle.getString(EDIT_ACTIVITY_POST), Post::class.java)
        }

        // setupToolbar reads isEditMode to choose its title, so it must run after the mode is
        // decided above.
        setupToolbar()

        if (isEditMode) {
            //edit mode
            findViewById<TextView>(R.id.sendButton).setText(R.string.update)
            // Taking the category from the existing post lets formIsValid pass without reopening
            // the picker.
            mCategoryId = mPostObject!!.Category.Id
            bindEditPost(mPostObject)

        } else {
            // send mode
            findViewById<TextView>(R.id.sendButton).setText(R.string.send_post_btn)
            bindNewPost()

        }

        // A stored preference turns trend chips on. The no-argument Handler posts to the current,
        // main, thread's looper, so getTrends starts 500 ms later on the UI thread.
        if (MyPreferenceManager.getInstance(mContext).hashtagTrendsState) {
            Handler().postDelayed({
                getTrends()
            }, 500)
        }
    }

    /**
     * Fetches trending tags and turns each one into a checkable chip. On a network error it
     * returns silently and no chips appear.
     */
    private fun getTrends() {
        AndroidUtilities.runOnUIThread(Runnable {
            NetworkRequestsManager.getInstance().getTrends(object : GeneralNetworkListener<String> {
                override fun getResult(result: String?, isError: Boolean) {
                    if (isError) {
                        return
                    }
                    val trendsObject: ApiTrendsObject = gson.fromJson(result, ApiTrendsObject::class.java)
                    val trendList = trendsObject.trendList
                    val tags: MutableList<String> = ArrayList()
                    // Names are gathered first, then one chip is built per name, so a name listed
                    // twice gives two chips.
                    for (trend: TrendObject in trendList) {
                        val name: String = trend.name
                        tags.add(name)
                    }

                    for (tag: String in tags) {
                        // The Chip is built from a ContextThemeWrapper carrying chipStyle, because
                        // a view reads its style attributes from its context's theme when it is
                        // constructed.
                        val contextThemeWrapper: ContextThemeWrapper =
                            ContextThemeWrapper(this@SendEditPostActivity, R.style.chipStyle)
                        val chip: Chip = Chip(contextThemeWrapper)
                        chip.isCheckable = true
                        chip.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"))
                        chip.setChipBackgroundColorResource(R.drawable.bg_chip_state)
                        chip.text = tag
                        chip.gravity = Gravity.CENTER
                        chip.height = AndroidUtilities.convertDpToPixel(16f, mContext).toInt()
                        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        // View.textAlignment exists only from API 17, hence the version guard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        chip.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                // Checking a chip appends " #" plus the tag to the tag line.
                                // Unchecking removes only that whole tag entry, so with
                                // tag "news" the line " #sport #news" goes back to " #sport".
                                if (tagTextView != null) {
                                    val s = tagTextView!!.text.toString()
                                    val temp: String = " #" + tag
                                    if (isChecked) {
                                        tagTextView!!.text = s + temp
                                    } else {
                                        // Regex.escape makes the tag match literally. The
                                        // lookahead requires " #" or the end of the line after it,
                                        // so unchecking "new" leaves " #news" intact. Every
                                        // matching entry is removed, so two " #news" entries
                                        // disappear together.
                                        tagTextView!!.text = s.replace(Regex(Regex.escape(temp) + "(?= #|$)"), "")
                                    }
                                }
                            }
                        })
                        // Chips go into the FlexboxLayout, which wraps them onto new rows as
                        // needed.
                        chipGroup!!.addView(chip)
                    }

                }
            })
        })
    }

    /**
     * Runs only in send mode. It checks the image and video sizes and decides how the video will
     * be sent, recording the result in isTooLargeFile and isVideoNeedToProcess for sendImagePost.
     */
    private fun handleExtras() {

        if (imageUri == null) {
            Log.i("mTag", "imageUri is null ...")
            finish()
            return
        }

        // A file: URI is used as a path directly. Any other URI is resolved through getPath to the
        // MediaStore DATA column.
        val file: File = if (imageUri!!.scheme == "file") {
            File(imageUri!!.path)
        } else {
            File(getPath(imageUri!!))
        }

        // File.length is in bytes. A 9,500,000-byte image exceeds 9,000,000 and blocks sending.
        // The toast appears now, but the block only takes effect when Send is pressed.
        if (file.length() > MAX_IMG_SIZE) {
            this.isTooLargeFile = true
            showToast(R.string.large_image_error)
        }

        if (videoUri != null) {
            val videoFile = File(videoUri!!.path)
            val videoDuration: Long = Kutils.getVideoDuration(mContext, videoUri!!)

            // Untrimmed and small: a 15,000,000-byte video with start 0 and end equal to its
            // duration is copied and later uploaded as is. Trimmed, or larger than 20,000,000
            // bytes: it goes to processing when FFmpeg is supported. Otherwise it is only rejected
            // if it is over the limit, so a small trimmed clip is uploaded raw with its bounds
            // attached.
            if (videoStartPosition != null && videoStartPosition == 0.toLong()
                && videoEndPosition != null && videoEndPosition == videoDuration
                && videoFile.length() <= MAX_VIDEO_SIZE
            ) {
                //save uploaded video
                Coroutines.io {
                    // The copy runs on an IO coroutine, so the UI thread is not blocked and
                    // sending does not wait for it.
                    val dirResult = File("/DralarixApp/Uploaded_Video/")
                    if (!dirResult.exists()) {
                        dirResult.mkdir()
                    }
                    Utilities.saveFileToDir(videoUri, "/DralarixApp/Uploaded_Video/")
                }
            } else if (FFmpeg.getInstance(mContext).isSupported) {
                //Lets Upload using Service
                isVideoNeedToProcess = true

            } else if (videoFile.length() > MAX_VIDEO_SIZE) {
                this.isTooLargeFile = true
                showToast(R.string.large_video_error)
            }
        }
    }

    /**
     * Looks up the form views, styles them, and wires the category picker, the length watchers,
     * the send button and the settings dialog. One shared MaterialDialog serves both pickers.
     */
    @SuppressLint("ResourceType")
    private fun initUI() {

        mWrapper = findViewById(R.id.wrapper)
        mScrollView = findViewById(R.id.scroll_view)
        mPostImage = findViewById(R.id.post_image)
        mCategoryBtn = findViewById(R.id.post_category)
        mCategoryTitle = findViewById(R.id.category_title)
        mCategoryTitle!!.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf")
        mCategoryName = findViewById(R.id.category_name)
        mCategoryName!!.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf")

        mDialog = MaterialDialog(mContext)
        mDialog!!.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"))
        mDialog!!.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
        mDialog!!.setCanceledOnTouchOutside(true)

        mCategoryBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AndroidUtilities.isKeyboardShowed(mCaption)) {
                    AndroidUtilities.hideKeyboard(mCaption)
                }

                // The same list backs both adapters. It starts empty while loading and is filled
                // when the response arrives.
                val categories: ArrayList<CategoryParent> = ArrayList()
                val categoryListView: MobyRecyclerView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_recyclerview, null
                ) as MobyRecyclerView
                categoryListView.layoutManager = LinearLayoutManager(mContext)
                // The first adapter has a null listener, so rows shown during loading cannot
                // report a selection.
                mAdapter = CategoryExpandableAdapter(mContext, mGlide, categories, null)

                val myDivider: DividerDecoration = DividerDecoration(
                    ContextCompat.getColor(mContext, R.color.separate_line),
                    AndroidUtilities.convertDpToPixel(0.5f, mContext).toInt(),
                    AndroidUtilities.convertDpToPixel(16f, mContext).toInt(),
                    AndroidUtilities.convertDpToPixel(16f, mContext).toInt()
                )
                myDivider.setDrawLastItem(false)
                categoryListView.addItemDecoration(myDivider)
                categoryListView.setRefreshingColor(
                    ContextCompat.getColor(mContext, R.color.swipeStartColor),
                    ContextCompat.getColor(mContext, R.color.swipeSecondColor),
                    ContextCompat.getColor(mContext, R.color.swipeThirdColor),
                    ContextCompat.getColor(mContext, R.color.swipeEndColor)
                )
                categoryListView.adapter = mAdapter
                // The list shows its progress indicator until the loaded adapter replaces this
                // one.
                categoryListView.showProgress()
                AndroidUtilities.runOnUIThread(object : Runnable {
                    override fun run() {
                        NetworkRequestsManager.getInstance().getCategories(object : GeneralNetworkListener<String> {
                            override fun getResult(result: String?, isError: Boolean) {
                                if (isError) {
                                    // On error the response text itself is shown as the message,
                                    // and the half-built picker is closed.
                                    TopToast.make(
                                        mWrapper,
                                        mContext,
                                        AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                                        result,
                                        1300
                                    ).show()
                                    if (mDialog != null) {
                                        mDialog!!.dismiss()
                                    }
                                    return
                                }

                                val apiCategories: ApiCategoriesObject = gson.fromJson(
                                    result, ApiCategoriesObject::class.java
                                )
                                val list: List<CategoryParent> = apiCategories.objects
                                for (parent: CategoryParent in list) {
                                    categories.add(parent)
                                }
                                // The rebuilt adapter gets mListener, so picking a child calls
                                // SelectedChild, which stores the Id and closes this dialog.
                                mAdapter = CategoryExpandableAdapter(
                                    mContext,
                                    mGlide, categories, mListener
                                )
                                categoryListView.adapter = mAdapter

                            }
                        })
                    }
                })
                // The dialog is shown at once, while the request is still in flight. The settings
                // button reuses mDialog, so each opening replaces its title and content.
                if (mDialog != null) {
                    mDialog!!.setTitle(R.string.category_text_title)
                    if (mDialog != null) {
                        mDialog!!.setContentView(categoryListView)
                        if (mDialog != null) {
                            mDialog!!.show()
                        }
                    }
                }
            }

        })

        mProgress = findViewById(R.id.progress_bar)
        mProgress!!.progressDrawable = resources.getDrawable(R.drawable.background_progress_comment)
        titleProgress = findViewById(R.id.title_progress_bar)
        titleProgress!!.progressDrawable = resources.getDrawable(R.drawable.background_progress_comment)



        mCaption = findViewById(R.id.post_caption)
        mCaption!!.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf")
        mTitle = findViewById(R.id.title_EditText)
        mTitle!!.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf")

        // Updates the caption progress bar and the send button on every edit.
        mCaption!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val textLength: Int = Utilities.length(s.toString())
                // Percentage of the limit used: 2048 characters of 4096 gives 50. Both watchers
                // set the same send button, which is enabled only while both fields are within
                // their limits.
                val temp: Int = textLength * 100 / maxTextSize
                // With a 4,100-character caption, or a 101-character title while the caption is
                // short, the button turns red and is disabled. This watcher checks the title too,
                // and the title watcher checks the caption.
                if (textLength > maxTextSize || Utilities.length(mTitle!!.text.toString()) > maxTitleSize) {
                    findViewById<TextView>(R.id.sendButton).isEnabled = false
                    findViewById<TextView>(R.id.sendButton).setBackgroundColor(getResources().getColor(R.color.cpb_red))
                } else {
                    findViewById<TextView>(R.id.sendButton).isEnabled = true
                    findViewById<TextView>(R.id.sendButton).setBackgroundColor(getResources().getColor(R.color.colorAccent))
                }
                if (temp < 0) {
                    mProgress!!.progress = 0
                } else {
                    // Past the limit the value goes over 100. For example, 4,200 characters gives
                    // 102, which is passed to the ProgressBar as is.
                    mProgress!!.progress = temp
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        mTitle!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val textLength: Int = Utilities.length(s.toString())
                // For the title, 25 characters of 100 gives 25.
                val temp: Int = textLength * 100 / maxTitleSize
                if (textLength > maxTitleSize || Utilities.length(mCaption!!.text.toString()) > maxTextSize) {
                    findViewById<TextView>(R.id.sendButton).isEnabled = false
                    findViewById<TextView>(R.id.sendButton).setBackgroundColor(getResources().getColor(R.color.cpb_red))
                } else {
                    findViewById<TextView>(R.id.sendButton).isEnabled = true
                    findViewById<TextView>(R.id.sendButton).setBackgroundColor(getResources().getColor(R.color.colorAccent))
                }
                if (temp < 0) {
                    titleProgress!!.progress = 0
                } else {
                    titleProgress!!.progress = temp
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.sendButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendImagePost()
            }
        })

        convertPrg = findViewById(R.id.convert_progress)

        // tagTextView and chipGroup are read after the view tree is set, and the trend chips built
        // in getTrends write into them.
        tagTextView = findViewById(R.id.post_tags)
        chipGroup = findViewById(R.id.chip_group)
        if (tagTextView != null) {
            tagTextView!!.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf")
        }

        // Each opening inflates a fresh settings layout. The switch starts from
        // isCommentsDisabled, and every toggle is written back at once, without waiting for the
        // dialog to close.
        findViewById<ImageButton>(R.id.settingButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val view: View = LayoutInflater.from(mContext).inflate(R.layout.setting_layout, null)
                val commentAcceptSwitch: SwitchCompat = view.findViewById(R.id.commentAcceptSwitch)
                commentAcceptSwitch.isChecked = isCommentsDisabled
                commentAcceptSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton?, isEnable: Boolean) {
                        // Checked means comments are disabled. The value is sent as
                        // comment_disabled in uploads and edits.
                        isCommentsDisabled = isEnable
                    }
                })
                mDialog?.setCanceledOnTouchOutside(true)
                mDialog?.setTitle(R.string.post_settings)
                mDialog?.setContentView(view)
                mDialog?.show()
            }
        })
    }

    /**
     * Fills the form from the existing post: its category, low-resolution image, description,
     * title and comment setting.
     */
    private fun bindEditPost(postObject: Post?) {

        if (postObject != null) {
            mCategoryId = postObject.Category.Id
            mCategoryName!!.text = postObject.Category.Title
            // skipMemoryCache(true) makes Glide bypass its memory cache for this image.
            mGlide!!.load(postObject.Image.ImageLow.Url).skipMemoryCache(true).dontAnimate()
                .centerCrop().listener(LoggingListener())
                .into(mPostImage!!)
            mCaption!!.setText(postObject.description)
            mTitle!!.setText(postObject.title)
            isCommentsDisabled = postObject.isCommentDisabled
        }
    }

    /**
     * Shows the local image chosen for the new post, with the same Glide options as edit mode.
     */
    private fun bindNewPost() {
        mGlide!!.load(imageUri).skipMemoryCache(true).dontAnimate()
            .centerCrop().listener(LoggingListener())
            .into(mPostImage!!)
    }

    /**
     * Replaces the default action bar title with a custom view whose title depends on isEditMode.
     * Tapping that view scrolls the form back to the top.
     */
    private fun setupToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        val inflator: LayoutInflater = layoutInflater
        val v: View = inflator.inflate(R.layout.view_main_toolbar, null)
        mActivity_Icon = v.findViewById(R.id.logo)
        mActivity_Icon!!.setImageResource(R.mipmap.dr_photo)
        val mActivity_title: TextView = v.findViewById(R.id.title)
        if (isEditMode) {
            mActivity_title.setText(R.string.edit_post_title)
        } else {
            mActivity_title.setText(R.string.send_post_title)
        }

        mActivity_title.typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf")
        val actionBar: ActionBar = getSupportActionBar()!!
        val layout: ActionBar.LayoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
        // Home icon, logo and default title are all hidden, so only the custom view shows.
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayUseLogoEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(v, layout)
        mToolbar!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goToTop()
            }
        })
    }

    private fun goToTop() {
        mScrollView!!.smoothScrollTo(0, 0)
    }

    /**
     * Called by the category adapter when a child row is picked. It records the Id that
     * formIsValid requires and shows the chosen title.
     */
    override fun SelectedChild(Category: CategoryChild) {
        isCategorySelected = true
        mCategoryId = Category.Id
        mCategoryName!!.text = Category.Title

        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    /**
     * Checks the category and size flags first. In send mode it builds a PostToUpload, adds video
     * metadata if there is a video, and either processes or uploads it before returning to
     * MainActivity. In edit mode it sends the changes and stays open.
     */
    private fun sendImagePost() {

        if (formIsValid()) {

            //Check user image
            if (isTooLargeFile) {
                showToast(R.string.large_file_error)
                return
            }
            if (!isEditMode) { // new post mode

                try {
                    // The description is the caption and the tag line on two lines. trimIndent
                    // drops the source indentation, so a caption "hello" with tags " #news" gives
                    // "hello\n #news".
                    val postToUpload = PostToUpload(
                        mTitle!!.getText().toString(),
                        """
                        ${mCaption!!.text}
                        ${tagTextView!!.text}
                        """.trimIndent(),
                        mCategoryId.toString(),
                        isCommentsDisabled,
                        imagePath = imageUri!!.path
                    )
                    if (videoUri != null) {
                        val retriever = MediaMetadataRetriever()
                        // The retriever is released in finally even if setDataSource throws. The
                        // pair comes back as height then width, matching the destructuring order.
                        val (height, width) = try {
                            retriever.setDataSource(videoUri!!.path)
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) to retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        } finally {
                            retriever.release()
                        }
                        // Width comes first, so a video 1280 wide and 720 high gives "1280x720".
                        val videoSize = "$width" + "x" + "$height"
                        postToUpload.videoPath = videoUri!!.path
                        postToUpload.videoSize = videoSize
                        postToUpload.videoStartPosition = videoStartPosition
                        postToUpload.videoEndPosition = videoEndPosition
                        postToUpload.videoDuration = Kutils.getVideoDuration(mContext, videoUri!!)
                    }

                    // The choice between processing and direct upload was made earlier in
                    // handleExtras.
                    if (isVideoNeedToProcess) {
                        processVideo(postToUpload)
                    } else {
                        uploadFile(postToUpload)
                    }

                    val intent = Intent(mContext, MainActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front,
                    // clearing the activities above it instead of creating a new copy.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()

                } catch (e: FileNotFoundException) {
                    Log.d("tag", "sendImagePost: error $e")
                    e.printStackTrace()
                    showToast(R.string.upload_notification_error)
                } catch (e: IllegalArgumentException) {
                    Log.d("tag", "sendImagePost: error $e")
                    e.printStackTrace()
                    showToast(R.string.upload_notification_error)
                } catch (e: MalformedURLException) {
                    Log.d("tag", "sendImagePost: error $e")
                    e.printStackTrace()
                    showToast(R.string.upload_notification_error)
                }
            } else {
                // In edit mode the activity is not closed. The server's reply is shown as a
                // TopToast.
                AndroidUtilities.runOnUIThread(object : Runnable {
                    override fun run() {

                        // The post Id goes in the path and the client token in the query string.
                        val endPoint: String = "https://gateway.mediashare.example/api/v1/post/" + mPostObject!!.Id + "/?token=" + UserConfig.getClientToken()

                        NetworkRequestsManager.getInstance().editPost(endPoint,
                            mTitle!!.text.toString(), """
                        ${mCaption!!.text}
                        ${tagTextView!!.text}
                        """.trimIndent(), mCategoryId, isCommentsDisabled.toString(),
                            object : GeneralNetworkListener<String> {
                                override fun getResult(result: String?, isError: Boolean) {
                                    // Any non-null result is shown, whether it reports success or
                                    // an error.
                                    if (result != null) {
                                        showToast(result)
                                    }
                                }

                            })
                    }
                })
            }

        } else {
            Log.i("tag", "form is not valid")
        }
    }

    /**
     * Sends the post as a multipart POST: the image under "image", the text fields as parameters,
     * and the video under "video" when there is one.
     */
    private fun uploadFile(postToUpload: PostToUpload) {

        val endPoint = "https://gateway.mediashare.example" + "/api/v1/post/send/" + "/?" +
                "token=" + UserConfig.getClientToken()

        // A random UUID gives each upload request its own Id.
        val BackgroundUpload: String = UUID.randomUUID().toString()
        val request: MultipartUploadRequest = MultipartUploadRequest(mContext, BackgroundUpload, endPoint)
        request.addFileToUpload(postToUpload.imagePath, "image")
        request.addParameter("description", postToUpload.description)
        request.addParameter("title", postToUpload.title)
        request.addParameter("comment_disabled", postToUpload.isCommentDisabled.toString())
        request.addParameter("category", postToUpload.category)
        // Both fields are set together by sendImagePost when a videoUri exists, so an image-only
        // post skips this block.
        if (postToUpload.videoPath != null && postToUpload.videoSize != null) {
            request.addFileToUpload(postToUpload.videoPath, "video")
            request.addParameter("video_hw", postToUpload.videoSize)
        }
        request.addParameter("url", "https://gateway.mediashare.example")
        request.setMethod("POST")
        request.setNotificationConfig(getNotificationConfig(postToUpload.title))
        // The request is allowed one retry.
        request.setMaxRetries(1)
        request.startUpload()
    }

    /**
     * Builds the notification for an upload, titled with the post title and using string resources
     * for the in-progress, done and error messages.
     */
    private fun getNotificationConfig(taskName: String?): UploadNotificationConfig {
        val config: UploadNotificationConfig = UploadNotificationConfig()
        config.setIcon(android.R.drawable.stat_sys_upload)
        config.setTitle(taskName)
        config.setInProgressMessage(resources.getString(R.string.upload_notification_in_progress))
        config.setCompletedMessage(resources.getString(R.string.upload_notification_done))
        config.setCompletedIcon(android.R.drawable.stat_sys_upload_done)
        config.setErrorMessage(resources.getString(R.string.upload_notification_error))
        config.setErrorIcon(android.R.drawable.stat_sys_warning)
        // The notification stays after success. Tapping it opens MainActivity, and it is cleared
        // on that action.
        config.setAutoClearOnSuccess(false)
        config.setClickIntent(Intent(this, MainActivity::class.java))
        config.setClearOnAction(true)
        config.setRingToneEnabled(false)
        return config
    }

    /**
     * Hands the whole post to VideoProcessService as a JSON extra. No upload is started here.
     */
    private fun processVideo(postToUpload: PostToUpload) {
        val intent: Intent = Intent(mContext, VideoProcessService::class.java)
        intent.putExtra("argument_post", Gson().toJson(postToUpload))
        intent.action = "com.dralarix.video.process"
        startService(intent)

    }

    /**
     * The only check is that a category was chosen. Title and caption may be empty.
     */
    private fun formIsValid(): Boolean {
        if (mCategoryId == -1) {
            showToast(R.string.post_category_error)
            return false
        }
        return true
    }

    /**
     * Resource messages use a short system Toast.
     */
    private fun showToast(resID: Int) {
        Toast.makeText(mContext, getString(resID), Toast.LENGTH_SHORT).show()
    }

    /**
     * Text messages, such as server replies, use a TopToast shown over mWrapper.
     */
    private fun showToast(message: String?) {
        TopToast.make(
            mWrapper,
            mContext,
            AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
            message,
            1300
        ).show()
    }

    /**
     * Returns null for null, the app name for an empty string, and otherwise the first 12
     * characters plus "...". For example, "holiday photos" becomes "holiday phot..." and "cat"
     * becomes "cat...".
     */
    private fun getFilename(str: String?): String? {
        var temp: String? = null
        if (str == null) {
            return null
        }
        if (str.length == 0) {
            temp = getString(R.string.app_name_persian)
        } else {
            temp = str.substring(0, Math.min(str.length, 12)) + "..."
        }
        return temp
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of the URI and reads it from the
     * first row. It returns null when the query gives no cursor.
     */
    private fun getPath(uri: Uri): String? {
        val projection: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = getContentResolver().query(uri, projection, null, null, null)
        if (cursor != null) {
            val column_index: Int = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val s: String? = cursor.getString(column_index)
            cursor.close()
            return s
        }
        return null
    }

    /**
     * In edit mode back leaves at once. In send mode a dialog asks first: yes finishes without
     * sending, and no only closes the dialog.
     */
    override fun onBackPressed() {

        if (isEditMode) {
            super.onBackPressed()
            return
        }
        val dialog: MaterialDialog = MaterialDialog(mContext)
        dialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
        dialog.setMessage(R.string.cancel_to_publish)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setNegativeButton(R.string.no, object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.setPositiveButton(R.string.yes, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog.show()
    }

    /**
     * Intent keys and values shared with the activities that launch this one, plus the byte limits
     * used by handleExtras.
     */
    companion object {
        const val SEND_ACTIVITY_TYPE: String = "sendEditType"
        /**
         * Values of SEND_ACTIVITY_TYPE. Any other value leaves isEditMode false, so the send-mode
         * form is shown without handleExtras running.
         */
        const val SEND_ACTION: Int = 10
        const val EDIT_ACTION: Int = 12
        const val EDIT_ACTIVITY_POST: String = "post"
        const val SEND_ACTIVITY_URI: String = "imageUri"
        const val SEND_ACTIVITY_VIDEO_URI = "videoUri"
        const val VIDEO_START_TIME_BUNDLE_KEY = "video_start_time_bundle"
        const val VIDEO_END_TIME_BUNDLE_KEY = "video_end_time_bundle"
        /**
         * Limits in bytes, compared with File.length of the video and image files.
         */
        const val MAX_VIDEO_SIZE: Long = 20000000
        const val MAX_IMG_SIZE: Long = 9000000


    }
}
