package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/** The image picker's grid: one square thumbnail a file path; onPick hears a tap, the picked one is dimmed. */
class ImagePickerAdapter(
    private val imagePaths: List<String>,
    private val onPick: ((String) -> Unit)? = null
) : RecyclerView.Adapter<ImagePickerAdapter.Holder>() {

    var picked: String? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(holder.image).load(File(imagePaths[position])).into(holder.image)
        holder.image.alpha = if (imagePaths[position] == picked) 0.5f else 1f
        holder.image.setOnClickListener { onPick?.invoke(imagePaths[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = imagePaths.size
}
