/*
 * Binds a bottom-sheet list with one row per title, an optional icon, a check mark on the selected
 * position and red tinting on flagged positions. Clicking a row passes its index to onItemClick.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.databinding.BottomSheetListItemBinding

class BottomSheetAdapter(
    private val titleResList: List<String>,
    private val iconResIds: List<Int>?,
    private val selectedPosition: Int,
    private val redPositions: List<Int>?,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun getItemCount(): Int = titleResList.size

    /**
     * Each position is its own view type, so a holder is only rebound to the same position and the
     * red tint set below does not show up on other rows.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = BottomSheetListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        (holder.binding as BottomSheetListItemBinding).apply {
            // Icons are matched by index, so a null list or one shorter than the titles hides the
            // icon on the rows past its end.
            if (iconResIds != null && iconResIds.size > position) {
                iconView.setBackgroundResource(iconResIds[position])
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }

            usernameText.text = titleResList[position]

            root.setOnClickListener {
                // The lambda captures the position of this bind, which stays valid because holders
                // are not shared across positions.
                onItemClick.invoke(position)
            }


            if (position == selectedPosition) {
                selectedMark.visibility = View.VISIBLE
            } else {
                selectedMark.visibility = View.GONE
            }

            // A null redPositions list compares as not true, so no row is tinted.
            if (redPositions?.contains(position) == true) {
                iconView.backgroundTintList = ColorStateList.valueOf(holder.itemView.context.resources.getColor(R.color.red))
                usernameText.setTextColor(holder.itemView.context.resources.getColor(R.color.red))
            }
        }
    }
}
