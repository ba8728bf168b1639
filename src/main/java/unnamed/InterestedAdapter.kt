package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.category.CategoryChild

/**
 * The category chips of the interests step; a tap hands the category to onClick and flips the
 * chip's look between picked and not picked. picked is the kept selection the chips are drawn from.
 */
class InterestedAdapter(private val picked: Set<CategoryChild>, private val onClick: (CategoryChild) -> Unit) :
    ListAdapter<CategoryChild, InterestedAdapter.Holder>(Diff) {

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val chip = TextView(parent.context)
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        chip.setPadding(pad, pad / 2, pad, pad / 2)
        chip.setBackgroundResource(R.drawable.h6w_chip)
        return Holder(chip)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position)
        holder.chip.text = category.title
        holder.chip.isSelected = category in picked
        holder.chip.setOnClickListener {
            onClick(category)
            it.isSelected = !it.isSelected
        }
    }

    private object Diff : DiffUtil.ItemCallback<CategoryChild>() {
        override fun areItemsTheSame(oldItem: CategoryChild, newItem: CategoryChild) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CategoryChild, newItem: CategoryChild) = oldItem == newItem
    }
}
