/*
 * Runs upload-content use cases and publishes each result as an Event on one of several LiveData
 * channels, each created lazily on first access. Most methods launch in viewModelScope, so they
 * return at once and set the channel value when the use case finishes. queueUpload is suspending
 * and assigns LiveData.value directly, so it must run on the main thread. The user id is read from
 * UserSettings each time a call needs it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch
import java.util.UUID

class UploadViewModel(private val useCases: UploadContentUseCases) : BaseViewModel() {
    val postChannel by lazy { MutableLiveData<Event<List<UploadContentData>>>() }
    val imageChannel by lazy { MutableLiveData<Event<Any>>() }
    val draftChannel by lazy { MutableLiveData<Event<Any>>() }
    val contentChannel by lazy { MutableLiveData<Event<CommandResult<Int, Int>>>() }
    val storyChannel by lazy { MutableLiveData<Event<List<UploadContentData>>>() }
    val pendingChannel by lazy { MutableLiveData<Event<CommandResult<UUID, UploadContentData>>>() }

    /**
     * The result pairs the fetched contents with the requested type, so one observer can tell the
     * types apart.
     */
    fun loadContentsByType(contentType: ContentType) {
        viewModelScope.launch {
            imageChannel.value =
                Event(
                    CommandResult(
                        useCases.getUserContents()
                            .execute(UserSettings.user.id.toString(), contentType),
                        contentType
                    )
                )
        }
    }

    /**
     * Deletes the record with this id and reports the delete result together with the caller's
     * position.
     */
    fun deleteContentById(id: Long, position: Int) {
        viewModelScope.launch {
            contentChannel.value =
                Event(CommandResult(useCases.deleteUploadContent().execute(id), position))
        }
    }

    /**
     * loadPosts and loadStories call the same use case and differ only in the ContentType and the
     * channel they fill.
     */
    fun loadPosts() {
        viewModelScope.launch {
            postChannel.value =
                Event(useCases.getContentsByType().execute(ContentType.POST, UserSettings.user.id.toString()))
        }
    }

    fun loadStories() {
        viewModelScope.launch {
            storyChannel.value =
                Event(useCases.getContentsByType().execute(ContentType.STORY, UserSettings.user.id.toString()))
        }
    }

    suspend fun queueUpload(data: UploadContentData) {
        // The old id is kept before being cleared so that the earlier record can be deleted after
        // the new work is queued.
        val id = data.id
        data.id = null
        data.uploadStatus = UploadStatus.PENDING
        data.imageData = null
        data.dateModify = System.currentTimeMillis()
        // Observers get the UUID from enqueueContentWork together with the reset data, which now
        // has no id, a PENDING status, no image data and a fresh modification time.
        pendingChannel.value =
            Event(CommandResult(UploadManager.enqueueContentWork(data), data))
        // The previous record is removed once the content has been queued again
        id?.run {
            // When the data had no id, nothing is deleted.
            useCases.deleteUploadContent().execute(this)
        }
    }


    /**
     * Only workMangerId and uploadStatus reach the use case, and no channel is told of the result.
     */
    fun updateUploadStatus(uploadContentData: UploadContentData) {
        viewModelScope.launch {
            useCases.updateUploadStatus().execute(uploadContentData.workMangerId, uploadContentData.uploadStatus)
        }
    }
}
