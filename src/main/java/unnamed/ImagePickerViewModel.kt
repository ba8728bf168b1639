/*
 * Loads the file paths of the device's images on the IO dispatcher and posts them to localImages,
 * newest first by date added.
 */
package unnamed

import android.app.Application
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The image picker's list: the file paths of the device's images, newest first. */
class ImagePickerViewModel(application: Application) : AndroidViewModel(application) {
    val localImages = MutableLiveData<List<String>>()

    fun getLocalImages() {
        viewModelScope.launch(Dispatchers.IO) {
            val columns = arrayOf(MediaStore.Images.Media.DATA)
            // Uses postValue because this runs off the main thread. A null cursor yields an empty
            // list, and use closes the cursor after column 0, the only one queried, is read.
            localImages.postValue(getApplication<Application>().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            } ?: emptyList())
        }
    }
}
