package unnamed

import com.dralarix.android.data.model.direct.UploadFileChatRequestBody
import com.dralarix.android.data.model.direct.UploadVoiceChatRequestBody
import com.dralarix.android.data.model.direct.UploadedFileInfoModel
import com.dralarix.android.data.model.direct.UploadedVoiceInfoModel
import org.koin.java.KoinJavaComponent

/** Registers an uploaded image ([fileId]) as a file of the dialog. */
suspend fun UploadRepository.registerFile(dialogGuid: String, fileId: String, type: String): UploadedFileInfoModel? =
    KoinJavaComponent.get<UploadApi>(UploadApi::class.java)
        .uploadFileChat(ApiEndpoints.getInstance().directUploadUrl, UploadFileChatRequestBody(dialogGuid, fileId, type)).body()

/** Registers an uploaded recording ([fileId]) as a voice message of the dialog. */
suspend fun UploadRepository.registerVoice(dialogGuid: String, fileId: String, type: String): UploadedVoiceInfoModel? =
    KoinJavaComponent.get<UploadApi>(UploadApi::class.java)
        .uploadVoiceChat(ApiEndpoints.getInstance().directUploadUrl, UploadVoiceChatRequestBody(dialogGuid, fileId, type)).body()
