package unnamed

import com.dralarix.android.networks.ServerOverride
import io.tus.java.client.TusClient
import io.tus.java.client.TusURLStore
import io.tus.java.client.TusUpload
import io.tus.java.client.TusUploader
import java.net.URL

/** tus-java-client's upload under the name the uploads use. */
typealias ResumableUpload = TusUpload

/** A store of resumable upload URLs by fingerprint (UrlStore keeps them in memory). */
interface UrlMap {
    fun getUrl(path: String): URL?
    fun putUrl(path: String, url: URL)
    fun remove(path: String)
}

/** A tus client for [creationUrl] sending [headers], resuming uploads whose URLs [urlMap] keeps. */
class ResumableUploadClient(creationUrl: String, headers: Map<String, String>, urlMap: UrlMap) : TusClient() {
    init {
        uploadCreationURL = URL(ServerOverride.rewrite(creationUrl))
        setHeaders(headers)
        enableResuming(object : TusURLStore {
            override fun get(fingerprint: String): URL? = urlMap.getUrl(fingerprint)
            override fun set(fingerprint: String, url: URL) = urlMap.putUrl(fingerprint, url)
            override fun remove(fingerprint: String) = urlMap.remove(fingerprint)
        })
    }

    fun upload(upload: ResumableUpload) = ResumableUploader(resumeOrCreateUpload(upload))
}

/** Sends an upload chunk by chunk: offset() is -1 once everything is sent. */
class ResumableUploader(private val uploader: TusUploader) {
    fun setChunkSize(size: Int) = uploader.setChunkSize(size)
    fun offset(): Int = uploader.uploadChunk()
    fun bytesUploaded(): Long = uploader.offset
    fun waitForCompletion() = uploader.finish()
    fun url(): URL = uploader.uploadURL
}
