package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.aldatro.MediaEditFragment
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A crop of an image: its rectangle in the image's pixels and the largest size the result may have. */
data class CropInfo(val left: Int, val top: Int, val right: Int, val bottom: Int, val maxWidth: Int, val maxHeight: Int)

/** A decoded image and the full size of its source. */
class SizedDrawable(val drawable: android.graphics.drawable.Drawable, val width: Int, val height: Int)

/** The gallery's multi-select mode changed: the select button shows it. */
class ModeCallback(private val fragment: MediaEditFragment) : (Any?) -> Unit {
    override fun invoke(multiSelect: Any?) {
        fragment.binding.selectButton.isSelected = multiSelect == true
    }
}

/** The gallery's permission dialog: OK asks for media access again. */
open class PermissionResultCallback(private val fragment: MediaEditFragment) : DismissCallback() {
    override fun onGranted() = fragment.requestMediaPermissions()
}

class SettingsResultCallback(fragment: MediaEditFragment) : PermissionResultCallback(fragment)

/** The gallery's picked image goes to the image edit page. */
class MediaToImageEditAction(private val media: Media) : NavDirections {
    override fun getActionId() = R.id.actionMediaListFragmentToImageEditFragment
    override fun getArguments() = Bundle().apply { putParcelable("media", media) }
}

/** The square crop was switched: a crop saved earlier for the image no longer holds. */
suspend fun updateSquareCoroutine(fragment: MediaEditFragment, media: Media) {
    if (media is Media.Image) media.croppedUri = null
}

/** A video or audio starts playing: its play button hides. */
suspend fun updateStateCoroutine(fragment: MediaEditFragment, media: Media) {
    fragment.binding.controls.visibility = View.GONE
}

/** Crops the image at [uri] as [cropInfo] says and keeps the result as the crop of the selected item [id]. */
suspend fun cropMediaCoroutine(fragment: MediaEditFragment, uri: android.net.Uri, cropInfo: CropInfo?, id: Long) {
    val context = fragment.requireContext().applicationContext
    val cropped = withContext(Dispatchers.IO) {
        cropInfo?.let { BitmapUtils.cropImage(context, uri, it) }?.let { CoverArtProcessor.INSTANCE.saveToCache(context, it, "cropImage${System.currentTimeMillis()}.jpg", android.graphics.Bitmap.CompressFormat.JPEG) }
    } ?: return
    fragment.viewModel.selection.find { it.id == id }?.let { (it as? Media.Image)?.croppedUri = cropped }
}

/** A gallery cell: the thumbnail and, for a video, its length. */
class MediaItemBinding(private val rootView: FrameLayout) : ViewBinding {
    val imageView = ImageView(rootView.context).also { rootView.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
    val durationView = TextView(rootView.context).also {
        it.setTextColor(Color.WHITE)
        rootView.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.END))
    }

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = MediaItemBinding(FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent?.let { it.width / 4 } ?: 240)
        })
    }
}

class MediaViewHolder(binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val imageView = binding.imageView
    @JvmField val durationView = binding.durationView
}

/** The album sheet's list. */
class FolderSheetBinding(private val rootView: RecyclerView) : ViewBinding {
    @JvmField val recyclerView = rootView
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FolderSheetBinding(RecyclerView(inflater.context))
    }
}

/** The album sheet's rows: each album's name; a tap picks it. */
class FolderAdapter(private val folders: ArrayList<*>, private val handler: FolderClickHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val album = folders[position] as Album
        (holder.itemView as TextView).text = album.name
        holder.itemView.setOnClickListener { handler.invoke(album) }
    }
}

/** A picked album goes to the sheet's listener and the sheet closes. */
class FolderClickHandler(private val sheet: FolderPickerSheet) {
    fun invoke(album: Album) {
        (sheet.folderClickListener as (Any?) -> Any?).invoke(album)
        sheet.dismiss()
    }
}
