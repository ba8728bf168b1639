/*
 * Lets Glide load the picture embedded in an audio file as an InputStream. buildLoadData keys the
 * cache by the file's URI and returns a Fetcher. When Glide asks for the data, the Fetcher reads
 * the embedded bytes with MediaMetadataRetriever. The nested factory creates the loader for a
 * Glide registry.
 */
package com.dralarix.wismediaeditor.utils.audio_cover

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.dralarix.android.app.DralarixApp
import unnamed.AudioCoverModel
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/** Loads the picture embedded in an audio file (AudioCoverModel) for Glide. */
class AudioCoverLoader : ModelLoader<AudioCoverModel, InputStream> {
    /**
     * The key is the URI alone, so two requests for the same file share one cache entry.
     */
    override fun buildLoadData(model: AudioCoverModel, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.uri), Fetcher(model))

    /**
     * Accepts every AudioCoverModel; a file without a picture fails later, in loadData.
     */
    override fun handles(model: AudioCoverModel) = true

    private class Fetcher(private val model: AudioCoverModel) : DataFetcher<InputStream> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // Any exception from setDataSource or the read becomes a null picture, so Glide gets
            // onLoadFailed instead of a throw.
            val picture = runCatching {
                MediaMetadataRetriever().run {
                    // release runs in finally, so the retriever is freed even when setDataSource
                    // throws; embeddedPicture is null when the file has no picture.
                    try { setDataSource(DralarixApp.applicationContext, model.uri); embeddedPicture } finally { release() }
                }
            }.getOrNull()
            if (picture != null) callback.onDataReady(ByteArrayInputStream(picture))
            else callback.onLoadFailed(FileNotFoundException("No cover in ${model.uri}"))
        }

        override fun cleanup() {}
        /**
         * loadData finishes its work before returning, so there is nothing in flight to stop.
         */
        override fun cancel() {}
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.LOCAL
    }

    class AudioCoverLoaderFactory : ModelLoaderFactory<AudioCoverModel, InputStream> {
        /**
         * The loader holds no state, so a new instance for each build is enough.
         */
        override fun build(multiFactory: MultiModelLoaderFactory) = AudioCoverLoader()
        override fun teardown() {}
    }
}
