package unnamed

import com.dralarix.android.data.model.post.upload.PostSlideObject
import com.dralarix.android.data.model.story.UploadStory
import com.dralarix.android.networks.ServerOverride
import io.tus.java.client.TusClient
import io.tus.java.client.TusURLStore
import io.tus.java.client.TusUploader
import java.net.URL

/** The tus client as the upload code builds it: creation URL, headers and resume store at once. */
class ChunkUploadClient(
    creationUrl: String,
    headers: Map<String, String>,
    urlStore: TusURLStore? = null,
    removeFingerprintOnSuccess: Boolean = false,
) : TusClient() {
    init {
        uploadCreationURL = URL(ServerOverride.rewrite(creationUrl))
        setHeaders(headers)
        urlStore?.let { enableResuming(it) }
        if (removeFingerprintOnSuccess) enableRemoveFingerprintOnSuccess()
    }
}

/** Ends an upload that failed midway: closes its connection and input. */
fun TusUploader.abort() {
    runCatching { finish() }
}

// The upload worker's calls, on the upload service: register an uploaded file, post a story, send a post.
suspend fun UploadApi.saveUploadedFile(token: String, fileId: String, type: String) = uploadTempTus(token, fileId, type).body()!!

suspend fun UploadApi.saveStoryFile(token: String, fileId: String, type: String) = uploadStory(token, fileId, type).body()!!

suspend fun UploadApi.postStory(token: String, story: UploadStory) = addStory(token, story).body()!!

suspend fun UploadApi.submitPost(token: String, post: PostSlideObject) = uploadPartial(token, post).body()!!
