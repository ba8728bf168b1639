/*
 * Loads the device's images and videos from MediaStore and groups them into albums by bucket. load
 * runs loadMediaCoroutine for both kinds of media. The query runs on the IO dispatcher, and the
 * results are then written into allMedia, folderList and mediaLiveData. Selection and multi-select
 * state sit alongside for the gallery page.
 */
package unnamed

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** An album of the gallery: its name and the uri its media carry as folderUri (Uri.EMPTY: all media). */
class Album(val name: String, val uri: Uri)

/**
 * The gallery page's state (MediaEditFragment): the device's images and videos, their albums, the
 * item shown, the multi-select mode and its selection.
 */
class EditViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * media, selection and audioHandled are only held here for the page. This class does not read
     * them.
     */
    var media: Media? = null
    val selection = ArrayList<Media>()
    val multiSelect = MutableLiveData(false)
    var audioHandled = false
    val mediaLiveData = MutableLiveData<List<Media>>()
    val allMedia = ArrayList<Media>()
    val folderList = ArrayList<Album>()

    fun load() {
        // null asks loadMediaCoroutine for images and videos both.
        viewModelScope.launch { loadMediaCoroutine(this@EditViewModel, null) }
    }

    fun showAllFolders() {
        // Republishes a copy of the whole list, so later changes to allMedia do not alter what
        // observers hold.
        mediaLiveData.value = allMedia.toList()
    }
}

/** Reads the device's images and videos (only videos when [videos] is true, only images when false), newest first, with their albums. */
suspend fun loadMediaCoroutine(viewModel: EditViewModel, videos: Boolean?) {
    val context = viewModel.getApplication<Application>()
    // The LinkedHashMap keeps albums in the order they are first met. Each folder uri is added
    // only once.
    val albums = LinkedHashMap<Uri, Album>()
    // The merged list is sorted newest first by DATE_ADDED read as a number. A date that does not
    // parse counts as 0 and sorts last.
    val items = withContext(Dispatchers.IO) {
        // The filter picks the kinds to query: null gives both, true gives videos only, false
        // gives images only.
        listOf(false, true).filter { videos == null || it == videos }.flatMap { isVideo ->
            val table = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // The cursor indices below follow this column order. For example, index 7 is BUCKET_ID
            // and index 9 is DURATION.
            val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION)
            // A null cursor gives an empty list. toList runs inside use, so every row is read
            // before the cursor closes.
            context.contentResolver.query(table, columns, null, null, null)?.use { c ->
                generateSequence { if (c.moveToNext()) c else null }.map {
                    // The album uri is the table uri plus ?bucket=<bucket id>, or an empty value
                    // when there is no bucket. Images and videos from the same bucket therefore
                    // form two albums.
                    val folder = table.buildUpon().appendQueryParameter("bucket", it.getString(7) ?: "").build()
                    albums.getOrPut(folder) { Album(it.getString(8) ?: "", folder) }
                    val uri = ContentUris.withAppendedId(table, it.getLong(0))
                    if (isVideo) Media.Video(it.getLong(0), uri, it.getString(1), it.getLong(2), it.getString(3) ?: "video/mp4",
                        it.getString(4), it.getString(5), it.getString(6), folder, duration = it.getLong(9))
                    else Media.Image(it.getLong(0), uri, it.getString(1), it.getLong(2), it.getString(3), it.getString(4),
                        it.getString(5), it.getString(6), folder)
                }.toList()
            } ?: emptyList()
        }.sortedByDescending { it.date?.toLongOrNull() ?: 0L }
    }
    // listIndex records each item's position in the sorted list.
    items.forEachIndexed { index, media -> media.listIndex = index }
    viewModel.allMedia.clear()
    viewModel.allMedia.addAll(items)
    viewModel.folderList.clear()
    // The all-media entry is always first, with Uri.EMPTY as its uri.
    viewModel.folderList.add(Album(context.getString(R.string.all_media), Uri.EMPTY))
    viewModel.folderList.addAll(albums.values)
    // setValue must run on the main thread. This works from load, whose viewModelScope resumes
    // here after withContext.
    viewModel.mediaLiveData.value = items
}
