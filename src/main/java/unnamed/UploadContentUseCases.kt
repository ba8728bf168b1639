package unnamed

import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The upload queue's commands over the stored uploads (the upload table). */
class UploadContentUseCases(private val dao: UploadDao) {
    class GetContentsByType(private val dao: UploadDao) {
        /** The user's uploads of this type, latest first. */
        suspend fun execute(contentType: ContentType, userId: String) = dao.getContentsByType(contentType.name, userId)
    }

    class GetUserContents(private val dao: UploadDao) {
        suspend fun execute(userId: String, contentType: ContentType) = dao.getContentsByType(contentType.name, userId)
    }

    class DeleteUploadContent(private val dao: UploadDao) {
        /** The number of uploads deleted. */
        suspend fun execute(id: Long) = withContext(Dispatchers.IO) { dao.deleteContentById(id) }
    }

    class UpdateUploadStatus(private val dao: UploadDao) {
        suspend fun execute(workId: String, status: UploadStatus) = dao.updateStatus(workId, status)
    }

    class LoadUploadStatus(private val dao: UploadDao) {
        /** The status (an UploadStatus name) of the upload with this id; "" when there is none. */
        suspend fun loadStatus(id: Long) = dao.getStatusById(id) ?: ""
    }

    class AwaitUpload(private val dao: UploadDao) {
        /** Waits while the upload with this id is pending; its status then. */
        suspend fun awaitResult(id: Long): String {
            var status = dao.getStatusById(id)
            while (status == UploadStatus.PENDING.name) {
                delay(1000)
                status = dao.getStatusById(id)
            }
            return status ?: ""
        }
    }

    fun getStatusUseCase() = LoadUploadStatus(dao)

    fun getUploadUseCase() = AwaitUpload(dao)

    fun getContentsByType() = GetContentsByType(dao)

    fun getUserContents() = GetUserContents(dao)

    fun deleteUploadContent() = DeleteUploadContent(dao)

    fun updateUploadStatus() = UpdateUploadStatus(dao)
}
