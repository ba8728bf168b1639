/*
 * Shows image files as square cells in a grid and lets the user pick one. Each bind loads the file
 * with Glide, dims the cell that matches picked and sets a click listener. The listener either
 * passes the path to onPick or returns the file's uri to the previous screen through the fragment
 * result API.
 */
package unnamed

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * The image picker's grid: one square thumbnail a file path. onPick hears a tap (the picked one is dimmed); without it,
 * a tap hands its uri back under GET_IMAGE_REQUEST_KEY and closes the picker.
 */
class ImagePickerAdapter(
    private val imagePaths: List<String>,
    private val onPick: ((String) -> Unit)? = null
) : RecyclerView.Adapter<ImagePickerAdapter.Holder>() {

    /**
     * Setting this redraws nothing by itself; the dimming shows on the next bind of the affected
     * cells.
     */
    var picked: String? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * The height is a third of the list's width, so a 1080 px wide list gives 360 px cells.
         */
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(holder.image).load(File(imagePaths[position])).into(holder.image)
        holder.image.alpha = if (imagePaths[position] == picked) 0.5f else 1f
        holder.image.setOnClickListener {
            val path = imagePaths[holder.bindingAdapterPosition]
            // invoke returns Unit, never null, so the run block runs only when onPick is null.
            onPick?.invoke(path) ?: run {
                val picker = FragmentManager.findFragment<Fragment>(it)
                picker.setFragmentResult("GET_IMAGE_REQUEST_KEY", bundleOf("uri" to Uri.fromFile(File(path)).toString()))
                picker.findNavController().popBackStack()
            }
        }
    }

    override fun getItemCount() = imagePaths.size
}
