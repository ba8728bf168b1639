package unnamed

import com.dralarix.database.db.NotificationDB
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The direct chat's parts: its repository, the outbox store, the attachment uploader, the one
 * direct socket of the app, and the inbox and conversation view models.
 */
object ChatModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory { ChatRepository(get()) }
        module.single<PendingMessageStore> { PendingMessageDao(get<NotificationDB>()) }
        module.single { UploadService(UploadRepository(NoUploadDrafts)) }
        module.single { DirectSocketManager(get(), get(), get()) }
        module.viewModel { ChatListViewModel(get()) }
        module.viewModel { ChatViewModel(get(), get(), get()) }
        module.viewModel { SharePostViewModel(get(), get()) }
        module.viewModel { StoryShareViewModel(get()) }
    }
}

/**
 * The upload repository's drafts store, which chat uploads never use (they only register files):
 * no file of the tree implements this generation's UploadContentDao.
 */
private object NoUploadDrafts : UploadContentDao {
    private fun none(): Nothing = throw UnsupportedOperationException("no upload drafts store")
    override suspend fun deleteContentById(contentId: Long): Any? = none()
    override suspend fun insertContent(contentData: UploadContentData?): Any? = none()
    override suspend fun getContentsByType(draftKey: String?, contentType: ContentType?): Any? = none()
    override suspend fun updateStatus(draftKey: String?, status: UploadStatus?): Any? = none()
    override suspend fun getContentByTypeAndKey(contentType: ContentType?, draftKey: String?): Any? = none()
    override suspend fun getContentById(contentId: Long): Any? = none()
}
