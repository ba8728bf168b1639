/*
 * Holds the state of a post being created or edited: the shared files list with its cover flags,
 * title and text LiveData, category and comment settings. The edit loaders decode a
 * Gson-serialized Post into files, and video slides are turned into cached JPEG frames by
 * extractVideoFrame. Changes to files or cover flags are announced by setting updateSignal to
 * true. Remote calls run in viewModelScope through safeCall, and their results are used only when
 * non-null. The Pager reads userUrl each time it builds a paging source.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.dralarix.android.data.model.hashtag.HashtagSuggest
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.upload.UploadContentData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatePostViewModel(
    private val hashTagRepository: RemoteApiFacade,
    private val postRepository: CategoryRepository2,
    private val userRepository: UserRepository2,
    private val categoryUseCases: CategoryUseCases,
    private val uploadContentUseCases: UploadContentUseCases
) : BaseViewModel() {

    var categoryTitle: String?= null

    var isSaved: Boolean = false

    /**
     * Working list shared by every edit method; uploadFiles returns this same list typed as
     * read-only.
     */
    val files = mutableListOf<FileToUpload>()
    /**
     * Only ever set to true, so observers treat each emission as a change to files or their cover
     * flags rather than reading the value.
     */
    val updateSignal by lazy {
        MutableLiveData<Boolean>()
    }
    var commentDisabled: Boolean = false

    private val trendsLiveDataHolder by lazy {
        MutableLiveData<Any>()
    }

    private val textLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()

    var userUrl: String? = null
    var coverFile: FileToUpload? = null
    var post: Post? = null
    var flag: Boolean? = false

    fun getTextLiveDataValue() = textLiveData
    val uploadFiles: List<FileToUpload>
        get() = files

    /**
     * Matching is by media uri, so if the chosen file has null media, every file with null media
     * is flagged as cover, since null equals null. The signal is sent even when the flags do not
     * change.
     */
    fun selectCover(fileToUpload: FileToUpload) {
        coverFile = fileToUpload
        val partitionedFiles = files.partition { it.media?.uri == fileToUpload.media?.uri }
        partitionedFiles.first.forEach {
            it.isCover = true
        }
        partitionedFiles.second.forEach {
            it.isCover = false
        }
        updateSignal.value = true
    }

    /**
     * Uses videoFile when it is given and falls back to videoUri. It returns null only when both
     * are null.
     */
    fun extractVideoFrame(
        context: Context,
        videoFile: String?,
        videoUri: Uri?,
        positionInMillisecond: Long
    ): String? {
        AppLogger.log("###videoStartPosition: $positionInMillisecond")

        val retriever = MediaMetadataRetriever()
        // The finally block releases the retriever even when setDataSource or getFrameAtTime
        // throws, and the exception then propagates to the caller.
        val inBm = try {
        if (videoFile != null)
            retriever.setDataSource(videoFile, hashMapOf())
        else {
            if (videoUri == null) return null
            retriever.setDataSource(context, videoUri)
        }
            // getFrameAtTime takes microseconds: for example, 0 ms becomes 0 * 1000 + 2,000,000 =
            // 2,000,000 µs, a frame near the two-second mark, snapped to the closest sync frame.
            retriever.getFrameAtTime(
                positionInMillisecond * 1000 + 2000000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
        } finally {
            retriever.release()
        }
        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(context.cacheDir, fileName)
        file.createNewFile()
//write the bytes in file
        val bos = ByteArrayOutputStream()
        // When no frame was returned, inBm is null and nothing is compressed, yet an empty file is
        // still written and its path returned.
        inBm?.compress(Bitmap.CompressFormat.JPEG, 50, bos)
        val bitmapData = bos.toByteArray()
        val fos = FileOutputStream(file)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
        return "${context.cacheDir.path}/$fileName"
    }

    /**
     * The raw trendList goes to trendsLiveDataHolder unchanged, and trendList gets a
     * HashtagSuggest copy in which a null postCount becomes 0.
     */
    fun fetchTrends() {
        viewModelScope.launch {
            val tempTrendListResponse = safeCall {
                hashTagRepository.fetchCurrent()
            }

            tempTrendListResponse?.let { it ->
                trendsLiveDataHolder.value = it.trendList
                it.trendList?.let{
                    trendList =
                        it.map { HashtagSuggest(it.name, it.postCount ?: 0) }
                }
            }
        }
    }

    /**
     * Loads a post for editing. Video slides get a frame of the video as their preview.
     * A replaceOriginalImageIndex of 0 replaces the main image, any other value n replaces slide n - 1.
     */
    fun loadPostForEdit(
        serializedPostToEdit: String,
        context: Context,
        replaceOriginalImageIndex: Int?,
        newPathList: ArrayList<Media>?,
        title: String?,
        description: String?) {
        // Clearing first means each call rebuilds the list from the post, with the main image
        // always at position 0.
        files.clear()
        val post = Gson().fromJson(serializedPostToEdit, Post::class.java)
        post?.let {
            this.post = post
            post.title?.let { titleLiveData.value = it }
            post.text?.let { textLiveData.value = it }
            categoryId = post.categoryId
            categoryTitle = post.category?.title
            commentDisabled = post.commentDisabled
            val fileToUpload = FileToUpload(
                media = null,
                uri = Uri.parse(post.images.original.url),
            )

            // With a null index, only the main image ends up in files, because the slide loop adds
            // nothing unless the index is non-null. Frames for video slides are still extracted in
            // that case.
            if (replaceOriginalImageIndex == null || replaceOriginalImageIndex != 0)
                files.add(fileToUpload)
            else {
                files.add(
                    FileToUpload(
                        media = newPathList?.get(0),
                        title = title,
                        description = description
                    )
                )
                // The post's own URL is rewritten, so the stored post refers to the replacement
                // media instead of the old image.
                post.images.original.url = newPathList?.get(0)?.uri.toString()
            }

            if (post.slides.isNotEmpty())
                post.slides.forEachIndexed { index, slide ->

                    val fileUpload = if (slide.contentType == ContentType.VIDEO) {
                        // This runs on the calling thread and does file I/O there. A slide with a
                        // null fileUrl makes extractVideoFrame return null, and the !! then
                        // throws.
                        val videoCoverPath =
                            extractVideoFrame(context, slide.fileUrl, null, 0L)

                        FileToUpload(
                            media = null,
                            uri = Uri.parse(videoCoverPath!!)
                        )
                    } else FileToUpload(
                        media = null,
                        uri = Uri.parse(slide.fileUrl)
                    )

                    if (replaceOriginalImageIndex != null) {
                        // Slide index is offset by one from the parameter: for example, a value of
                        // 2 replaces slide 1, and a value of 0 never matches, so every slide is
                        // kept.
                        if (replaceOriginalImageIndex - 1 != index) {
                            files.add(fileUpload)
                        } else {
                            files.add(
                                FileToUpload(
                                    media = newPathList?.get(0),
                                    title = title,
                                    description = description
                                )
                            )
                            post.slides[index].fileUrl = newPathList?.get(0)?.uri.toString()
                        }
                    }
                }
            updateSignal.value = true

        }
    }

    /**
     * Unlike loadPostForEdit, this does not clear files and never replaces any item, so the loaded
     * items are appended after whatever the list already holds.
     */
    fun loadPostForEditWithUpload(serializedPostToEdit: String, context: Context) {
        val post = Gson().fromJson(serializedPostToEdit, Post::class.java)
        post?.let {
            this.post = post
            post.title?.let { titleLiveData.value = it }
            post.text?.let { textLiveData.value = it }
            categoryId = post.categoryId
            categoryTitle = post.category?.title
            commentDisabled = post.commentDisabled
            // Items are gathered in a local list on the IO dispatcher, so the shared files list is
            // never touched off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                val loaded = mutableListOf<FileToUpload>()
                val fileToUpload = FileToUpload(
                    media = null,
                    uri = Uri.parse(post.images.original.url),
                )

                if (post.contentType == ContentType.VIDEO)
                    // Only the main item carries videoUrl, and only when the post itself is a
                    // video.
                    fileToUpload.videoUrl = post.videoUrl?.let { Uri.parse(it) }

                loaded.add(fileToUpload)

                if (post.slides.isNotEmpty())
                    post.slides.forEach { slide ->

                        val fileUpload = if (slide.contentType == ContentType.VIDEO) {
                            val videoCoverPath =
                                extractVideoFrame(context, slide.fileUrl, null, 0L)

                            FileToUpload(
                                media = null,
                                uri = Uri.parse(videoCoverPath!!)
                            )
                        } else FileToUpload(
                            media = null,
                            uri = Uri.parse(slide.fileUrl)
                        )

                        loaded.add(fileUpload)
                    }
                // LiveData.value may only be set on the main thread, and adding to files here
                // keeps all its mutations on one thread.
                withContext(Dispatchers.Main) {
                    files.addAll(loaded)
                    updateSignal.value = true
                }
            }
        }
    }

    fun removeFile(removingFileToUpload: FileToUpload) {
        // When the cover is removed, the first other item whose media is Media.Image becomes the
        // cover. Items with null or non-image media are skipped, and coverFile becomes null if
        // none qualifies.
        if (coverFile?.media?.uri == removingFileToUpload.media?.uri) {
            coverFile =
                files.firstOrNull { it.media is Media.Image && (it.media as Media.Image).uri != removingFileToUpload.media?.uri }
            coverFile?.isCover = true
        }
        // The last item with a matching uri is removed. An index of -1 means no match, so nothing
        // is removed and no signal is sent.
        files.indexOfLast { it.media?.uri == removingFileToUpload.media?.uri }.takeIf { it != -1 }
            ?.let {
                files.removeAt(it)
                updateSignal.value = true
            }
    }

    suspend fun uploadContent(data: UploadContentData) {
        uploadContentUseCases.uploadContent(data)
    }

    /**
     * pagingSourceFactory runs each time a new paging source is needed, so a userUrl changed later
     * takes effect on the next refresh. Pages hold 15 items, and cachedIn shares the loaded data
     * across collectors for the lifetime of viewModelScope.
     */
    val pager = Pager(
        config = PagingConfig(
            pageSize = 15,
        ),
        pagingSourceFactory = pagingSourceFactory@{
            AppLogger.log("userUrl: $userUrl")
            val url = userUrl
                ?: ApiRoute.getInstance().getTopUsersUrl()

            return@pagingSourceFactory UserPostsPagingSource(
                userRepository = userRepository,
                url = url,
                singleUser = false
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Filled from the loaded post by both edit loaders. submitPost receives its category as a
     * parameter instead of reading this field.
     */
    var categoryId: Int? = null

    /*
    Hashtag
     */

    val hashtagsLiveData by lazy {
        // Each result is wrapped in a new Event.
        MutableLiveData<Event<Any>>()
    }

    var trendList: List<HashtagSuggest> = listOf()

    fun setText(text: String) {
        textLiveData.value = (text)
    }

    fun setTitle(text: String) {
        titleLiveData.value = (text)
    }

    // Calls the search service
    fun fetchHashtagSuggestions(key: String) {
        viewModelScope.launch {
            // A null response, such as one from a failed call, leaves hashtagsLiveData unchanged.
            val hashtagSuggestResponse = safeCall {
                hashTagRepository.fetchByKey(key)
            }
            hashtagSuggestResponse?.let {
                hashtagsLiveData.value = Event(it.hashtags)
            }
        }
    }

    fun saveCategoryChild(categoryChild: CategoryChild) {
        viewModelScope.launch {
            // Builds a new CategoryRepository2 from ApiClient on every call instead of using the
            // injected postRepository.
            CategoryRepository2(ApiClient.getApiService(), categoryUseCases).apply {
                cacheCategoryChild(categoryChild)
            }

        }
    }

    fun submitPost(
        postId: Long,
        title: String,
        text: String,
        comments: Boolean,
        category: Int?
    ) {
        viewModelScope.launch {
            val basicResponse = safeCall {
                postRepository.submitPost(postId, title, text, comments, category)
            }
            // Success requires both a response and isSuccess. In that case postSuccess runs before
            // postDismiss; otherwise the error message may be null when no response arrived.
            if (basicResponse != null && basicResponse.isSuccess) {
                postSuccess(basicResponse.message)
                postDismiss()
            } else {
                showErrorMessage(basicResponse?.message)
            }
        }
    }

}
