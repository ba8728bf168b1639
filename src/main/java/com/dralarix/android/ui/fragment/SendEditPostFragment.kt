/*
 * Lets the user either compose a new post from a picked image, with an optional trimmed video, or
 * edit an existing post passed in as JSON. onViewCreated reads the fragment arguments: a
 * serialized post selects edit mode; otherwise the image URI is resolved to a file path and
 * size-checked, and the video's metadata decides whether it must be processed first. The send
 * button then takes one of three paths: viewModel.editPost, startVideoProcessing through a
 * service, or a direct multipart upload in uploadPost. After a path starts, it returns to
 * MainActivity. Typing an @ or # word in the content asks the view model for suggestions, and
 * insertMention writes the picked name back into the text.
 */
package com.dralarix.android.ui.fragment

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.android.data.model.local.PostToUpload
import com.dralarix.database.model.post.Post
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.dialog.CategoryDialog
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.video_editor.video_process_service.VideoProcessService
import ir.may3am.uploadservice.MultipartUploadRequest
import ir.may3am.uploadservice.NameValue
import ir.may3am.uploadservice.UploadNotificationConfig
import java.io.File
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.util.UUID
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppState
import unnamed.BaseListFragment
import unnamed.JsonParser
import unnamed.PostDataSource
import unnamed.PostListAdapter
import unnamed.PostTextWatcher
import unnamed.SendEditPostBinding
import unnamed.SendEditPostViewModel
import unnamed.SuggestionAdapter
import unnamed.SuggestionDataSource
import unnamed.loadGif
import unnamed.loadImage
import unnamed.log
import unnamed.toast

class SendEditPostFragment : BaseListFragment<SendEditPostBinding, SendEditPostViewModel>() {

    /**
     * Each view is looked up again on every access through requireView, so these properties throw
     * if used before the view is created or after it is destroyed.
     */
    private val backArrowButton get() = requireView().findViewById<View>(R.id.backArrowButton)
    private val categoryButton get() = requireView().findViewById<View>(R.id.categoryButton)
    private val postContentEditText get() = requireView().findViewById<EditText>(R.id.postContentEditText)
    private val postSettings get() = requireView().findViewById<View>(R.id.postSettings)
    private val postThumbView get() = requireView().findViewById<ImageView>(R.id.postThumbView)
    private val postTitleEditText get() = requireView().findViewById<EditText>(R.id.postTitleEditText)
    private val selectedCategoryText get() = requireView().findViewById<TextView>(R.id.selectedCategoryText)
    private val sendButton get() = requireView().findViewById<View>(R.id.sendButton)
    private val suggestionListView get() = requireView().findViewById<RecyclerView>(R.id.suggestionListView)

    override val layoutId: Int = 2131558513
    override val viewModel: SendEditPostViewModel by viewModel()
    override val contentViewId: Int = R.id.suggestionListView

    /**
     * When non-null the fragment is in edit mode, and the send button calls viewModel.editPost
     * instead of uploading.
     */
    var post: Post? = null

    var imageUri: Uri? = null
    var imagePath: String? = null

    private val postListAdapter by lazy {
        PostListAdapter(PostDataSource(this)).apply {
            showHeader = false
            showFooter = false
        }
    }
    fun getListAdapter() = postListAdapter

    var videoUri: Uri? = null
    var videoStartPosition: Long? = null
    var videoEndPosition: Long? = null
    var videoSize: String? = null
    var videoDuration: Long? = null

    var categoryId: Int? = null
    /**
     * Set when the picked image is larger than 9000000 bytes; while true the send button only
     * shows a toast and sends nothing.
     */
    var sizeExceeded = false
    var commentDisabled = false
    /**
     * Set in onViewCreated when the video is trimmed or larger than 20000000 bytes; it routes
     * sending to the processing service.
     */
    var needsVideoProcessing = false

    /**
     * Resets the window to ADJUST_NOTHING on pause, so the resize mode set in onResume applies
     * only while this fragment is in front.
     */
    override fun onPause() {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        super.onPause()
    }

    /**
     * ADJUST_RESIZE lets the keyboard shrink the layout, which keeps the text fields and
     * suggestion list visible while typing.
     */
    override fun onResume() {
        super.onResume()

        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        post = JsonParser().fromJson(arguments?.getString("serialized_post"), Post::class.java)
        val p = post
        if (p != null) {
            binding.setPost(p)
            categoryId = p.categoryId
            commentDisabled = p.commentDisabled
            selectedCategoryText.text = p.category?.title
            val url = p.images.original.url
            // The extension is everything from the last dot, so "a/b.gif" gives ".gif". Animated
            // originals are loaded as GIFs from the original URL, and any other type shows the
            // thumbnail URL.
            val ext = url?.substring(url.lastIndexOf("."))
            if (".gif" == ext) {
                postThumbView.loadGif(p.images.original.url)
            } else {
                postThumbView.loadImage(p.images.thumbnail.url)
            }
        } else {
            // New-post mode: the image comes from the "image_uri" argument and must be turned into
            // a local file path for the multipart upload.
            imageUri = Uri.parse(arguments?.getString("image_uri"))
            log("image path: " + imageUri!!.path)
            imagePath = if (imageUri!!.scheme == "file") {
                imageUri!!.path
            } else {
                // content uris are resolved to a file path through the media "_data" column
                val cursor = requireActivity().contentResolver
                    .query(imageUri!!, arrayOf("_data"), null, null, null)
                if (cursor != null) {
                    cursor.use {
                        val columnIndex = it.getColumnIndex("_data")
                        // Yields null when the column is absent or the cursor has no rows, which
                        // leaves imagePath null.
                        if (columnIndex >= 0 && it.moveToFirst()) it.getString(columnIndex) else null
                    }
                } else {
                    null
                }
            }

            // A null path becomes File(""), which does not exist and has length 0, so the
            // not-found toast is shown and the size check passes.
            val imageFile = File(imagePath ?: "")
            if (!imageFile.exists()) {
                toast(getString(2131951845))
            }

            // Files over 9000000 bytes set sizeExceeded, which keeps blocking the send button for
            // as long as this screen stays open.
            if (imageFile.length() > 9000000) {
                sizeExceeded = true

                toast(getString(2131951897))
            }

            // The same last-dot rule as in edit mode: GIF files are loaded through asGif from the
            // path, and other images load from the URI.
            val ext = imagePath?.let { it.substring(it.lastIndexOf(".")) }
            if (".gif" == ext) {
                Glide.with(requireContext())
                    .asGif()
                    .load(imagePath)
                    .into(postThumbView)
            } else {
                Glide.with(requireContext())
                    .load(imageUri)
                    .into(postThumbView)
            }

            // Video arguments are read only in new-post mode. The trim positions arrive as
            // strings, and toLong throws if one is not a number.
            arguments?.getString("video_uri")?.let { uriString ->
                videoUri = Uri.parse(uriString)
                videoStartPosition = arguments?.getString("video_start_position")?.toLong()
                videoEndPosition = arguments?.getString("video_end_position")?.toLong()
            }
        }

        // The duration comes back in milliseconds, and a missing value counts as 0. Width and
        // height are joined as "WIDTHxHEIGHT", for example "1080x1920".
        videoUri?.let { uri ->
            val file = File(uri.path)

            val dataSourcePath = uri.path
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(dataSourcePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLong() ?: 0L
            // The processing service reads the size (sent as video_hw) and the duration from the post.
            videoSize = "${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)}x${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)}"
            videoDuration = duration
            retriever.release()

            // the whole video of at most 20 MB can be sent without processing it first
            if (videoStartPosition != 0L || videoEndPosition != duration || file.length() > 20000000) {
                needsVideoProcessing = true
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    /* Run when video is already trimmed or should not be trimmed */
                }
            }
        }

        postTitleEditText.addTextChangedListener(PostTextWatcher {

        })
        // Takes the text up to the cursor and its last word after the final space or newline. For
        // "hi @jo" that word is "@jo", which triggers a search; a bare "@" or a plain word hides
        // the list instead.
        postContentEditText.addTextChangedListener(PostTextWatcher {
            val content = postContentEditText.text.toString()
            val beforeCursor = content.substring(0, postContentEditText.selectionEnd.coerceAtLeast(0))
            val lastWord = beforeCursor.substringAfterLast(' ').substringAfterLast('\n')
            if (lastWord.length > 1 && (lastWord.startsWith("@") || lastWord.startsWith("#"))) {
                viewModel.searchSuggestions(lastWord)
            } else {
                hideSuggestions(this)
            }
        })

        categoryButton.setOnClickListener {
            // The dialog callback stores the chosen category's id, which is sent as the category,
            // and shows its title.
            CategoryDialog { category ->
                categoryId = category.id
                selectedCategoryText.text = category.title
            }.show(childFragmentManager, CategoryDialog.tag)
        }

        // The size check comes first, so even edit mode cannot send while sizeExceeded is true.
        sendButton.setOnClickListener {
            if (sizeExceeded) {
                toast(getString(2131951897))
                return@setOnClickListener
            }
            when {
                post != null -> viewModel.editPost(
                    post!!,
                    postTitleEditText.text.toString().trim(),
                    postContentEditText.text.toString(),
                    categoryId,
                    commentDisabled
                )
                // This payload keeps the trim positions, the duration and both URIs, so
                // VideoProcessService can trim the video before it uploads.
                needsVideoProcessing -> startVideoProcessing(
                    PostToUpload(
                        videoUri = videoUri.toString(),
                        imageUri = imageUri.toString(),

                        title = postTitleEditText.text.toString().trim(),
                        description = postContentEditText.text.toString(),
                        imagePath = imagePath,
                        category = categoryId.toString(),
                        isCommentDisabled = commentDisabled,

                        videoPath = videoUri?.path,
                        videoSize = videoSize,
                        videoDuration = videoDuration,
                        videoStartPosition = videoStartPosition,
                        videoEndPosition = videoEndPosition
                    )
                )
                else -> try {
                    // A direct upload is used when there is no video, or when the whole video is
                    // small enough. A FileNotFoundException shows a toast and returns, so the user
                    // stays on this screen.
                    uploadPost(
                    PostToUpload(
                        title = postTitleEditText.text.toString().trim(),
                        description = postContentEditText.text.toString(),
                        imagePath = imagePath ?: "",
                        videoPath = videoUri?.path,
                        videoSize = videoSize,
                        category = categoryId.toString(),
                        isCommentDisabled = commentDisabled
                    )
                    )
                } catch (e: FileNotFoundException) {
                    toast(getString(2131951845))
                    return@setOnClickListener
                }
            }
            // Every send path that starts ends here: MainActivity is started and this activity finished.
            requireActivity().apply {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        // Leaves without sending anything: it opens MainActivity and finishes the host activity.
        backArrowButton.setOnClickListener {
            Intent(requireActivity(), MainActivity::class.java).also {
                startActivity(it)
                requireActivity().finish()
            }
        }

        postSettings.setOnClickListener {
            // Each tap flips commentDisabled, and the view's selected state mirrors it for
            // display.
            commentDisabled = !commentDisabled
            it.isSelected = commentDisabled
        }

        // Post settings show only when this setting is on and at least one client category has
        // loaded.
        if (AppSettings.isNewPostSettingsEnabled) {
            viewModel.viewModelScope.launch {
                viewModel.loadClientCategories()
            }
            viewModel.clientCategories.observe(viewLifecycleOwner) { categories ->
                postSettings.isVisible = !categories.isNullOrEmpty()
            }
        }

        // Each new suggestion list reattaches the adapter and shows the list, because
        // hideSuggestions detaches the adapter.
        viewModel.suggestionList.observe(viewLifecycleOwner) {
            suggestionAdapter.setItems(it)
            suggestionListView.isVisible = true
            suggestionListView.adapter = suggestionAdapter
        }
    }

    /**
     * This single lazy adapter is shared by the suggestion observer and insertMention's callers
     * through SuggestionDataSource.
     */
    private val suggestionAdapter by lazy { SuggestionAdapter(SuggestionDataSource(this)) }

    /**
     * The whole PostToUpload goes to the service as JSON under "argument_post", together with the
     * action string the service is started with.
     */
    fun startVideoProcessing(postToUpload: PostToUpload) {
        val intent = Intent(requireContext(), VideoProcessService::class.java)
        intent.putExtra("argument_post", JsonParser().toJson(postToUpload))
        intent.action = "com.dralarix.video.process"

        requireActivity().startService(intent)
    }

    /**
     * Builds a multipart POST to AppState's serverUrl under a random UUID upload id. The image
     * goes under the "image" part with title, description, comment_disabled and category as
     * fields. The video part and video_hw are added only when both the video path and the size are
     * known. Progress and the result are shown in a notification, and the request is retried at
     * most once.
     */
    @Throws(FileNotFoundException::class, MalformedURLException::class)
    fun uploadPost(postToUpload: PostToUpload) {
        // AppState is created on demand so serverUrl can be read even if nothing created it earlier.
        if (AppState.instance == null) {
            AppState.instance = AppState(null)
        }
        val serverUrl = AppState.instance!!.serverUrl
        val poster = MultipartUploadRequest(
            requireContext(),
            UUID.randomUUID().toString(),
            serverUrl
        )
        poster.addFileToUpload(postToUpload.imagePath, "image")
        poster.parameters.add(NameValue("description", postToUpload.description))
        poster.parameters.add(NameValue("title", postToUpload.title))
        poster.parameters.add(
            NameValue("comment_disabled", java.lang.String.valueOf(postToUpload.isCommentDisabled))
        )
        poster.parameters.add(NameValue("category", postToUpload.category))
        if (postToUpload.videoPath != null && postToUpload.videoSize != null) {
            poster.addFileToUpload(postToUpload.videoPath, "video")
            poster.parameters.add(NameValue("video_hw", postToUpload.videoSize))
        }
        poster.parameters.add(NameValue("url", "https://gateway.example"))

        poster.setMethod("POST")

        // The notification's title is the post title. The success notification is kept rather than
        // cleared, and tapping it opens MainActivity.
        val config = UploadNotificationConfig()
        config.setIcon(android.R.drawable.stat_sys_upload)
        config.setTitle(postToUpload.title)
        config.setInProgressMessage(resources.getString(2131952199))
        config.setCompletedMessage(resources.getString(2131952197))
        config.setCompletedIcon(android.R.drawable.stat_sys_upload_done)
        config.setErrorMessage(resources.getString(2131952198))
        config.setErrorIcon(android.R.drawable.stat_sys_warning)
        config.setAutoClearOnSuccess(false)
        config.setClickIntent(Intent(requireContext(), MainActivity::class.java))
        config.setClearOnAction(true)
        config.setRingToneEnabled(false)

        poster.setNotificationConfig(config)
        poster.setMaxRetries(1)

        poster.startUpload()
    }

    companion object {
        @JvmStatic
        fun hideSuggestions(layout: SendEditPostFragment) {
            layout.suggestionListView.isVisible = false
            layout.suggestionListView.adapter = null
        }

        @JvmStatic
        fun insertMention(layout: SendEditPostFragment, username: String, prefix: String) {
            val text = layout.postContentEditText.text.toString()
            val cursor = layout.postContentEditText.selectionEnd
            val formatString = text.substring(0, cursor)
            var lastChunk = formatString.lastIndexOf(" ")
            val lastLineBreak = formatString.lastIndexOf("\n")
            var mention = if (lastLineBreak > lastChunk) {
                lastChunk = lastLineBreak
                "\n$prefix"
            } else {
                " $prefix"
            }
            if (lastChunk < 0) {
                lastChunk = 0
            }
            mention = String.format("$mention%s ", username)
            layout.postContentEditText.setText(
                text.replaceRange(
                    lastChunk,
                    cursor,
                    mention
                ).toString()
            )
            layout.postContentEditText.setSelection(lastChunk + mention.length)
        }
    }
}
