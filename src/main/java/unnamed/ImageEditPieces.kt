package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R
import com.dralarix.components.CustomTextView
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The image edit page's filters: each one's name and its gpuimage-plus config (the first is none). */
object FilterRegistry {
    val filters = linkedMapOf(
        "Normal" to "",
        "Mono" to "@adjust saturation 0",
        "Bright" to "@adjust brightness 0.2",
        "Contrast" to "@adjust contrast 1.4",
        "Vivid" to "@adjust saturation 1.6",
    )
}

/** One filter cell (filter_item). */
class FilterItemBinding(private val rootView: View) : ViewBinding {
    @JvmField val filterName: CustomTextView = rootView.findViewById(R.id.filterName)
    @JvmField val filterPreview: AppCompatImageView = rootView.findViewById(R.id.filterPreview)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FilterItemBinding(inflater.inflate(R.layout.filter_item, parent, attach))
    }
}

/** A filter's preview is ready: it joins the list under the picture. */
class FilterPreviewBlock(private val fragment: ImageEditFragment, private val preview: Bitmap, private val index: Int) {
    operator fun invoke() {
        fragment.filterBitmaps.add(preview)
        fragment.filterAdapter.notifyItemInserted(index)
    }
}

/** The edited picture becomes the image's crop and the editor takes it on. */
fun writeEditedImage(fragment: ImageEditFragment, uri: Uri?) {
    fragment.viewModel.media.croppedUri = uri
    (fragment.requireActivity() as EditorActivity).launchActChooser(arrayListOf(fragment.viewModel.media), null)
}

/** Shows each picture the page's state brings and makes its filter previews. */
class ImageEditStateCollector(private val fragment: ImageEditFragment) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        value ?: return
        fragment.bitmap = value
        fragment.binding.editView.surfaceView.setImageBitmap(value)
        withContext(Dispatchers.Default) { ApplyFiltersLambda(fragment)() }
    }
}

/** Reads the picked picture (its crop when the gallery made one) into the page's state. */
class ImageEditObserverJob(private val fragment: ImageEditFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.viewModel.editState.value != null) return
        val media = fragment.viewModel.media
        val context = fragment.requireContext().applicationContext
        fragment.viewModel.editState.value = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(media.croppedUri ?: media.uri)?.use { BitmapFactory.decodeStream(it) }
        }
    }
}

class ImageEditCollectorJob(private val fragment: ImageEditFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CollectImageEditState(fragment)()
}
