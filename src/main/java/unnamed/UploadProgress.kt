package unnamed

/** Where an attachment's upload stands. */
enum class UploadState { NONE, UPLOADING, DONE, CANCEL, ERROR }

/** The progress (percent) of the upload of a pending message's attachment. */
data class UploadProgress(
    val localMessageId: Long,
    val progress: Int,
    val state: UploadState,
    val error: Error? = null
) {
    data class Error(val message: String)
}
