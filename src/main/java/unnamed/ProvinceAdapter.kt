/*
 * ListAdapter for province choices built without a layout file: each row is a padded, full-width
 * TextView. Binding sets the name and a click that passes that province to the constructor's
 * callback. Submitted lists are diffed by id, then by equality.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.data.model.auth.ProvinceModel

/**
 * The province list of the pickers: one row a name; a tap hands the province to onCLick.
 */
class ProvinceAdapter(private val onCLick: (ProvinceModel) -> Unit) :
    ListAdapter<ProvinceModel, ProvinceAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        /**
         * Converts 16dp to pixels, e.g. density 2.0 gives 32px on each side; toInt drops any
         * fraction.
         */
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        /**
         * MATCH_PARENT width makes the whole row width tappable, not just the text.
         */
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val province = getItem(position)
        holder.text.text = province.name
        // The lambda captures the province bound at this position, so each rebind replaces the
        // listener with the new item.
        holder.text.setOnClickListener { onCLick(province) }
    }

    private object Diff : DiffUtil.ItemCallback<ProvinceModel>() {
        override fun areItemsTheSame(oldItem: ProvinceModel, newItem: ProvinceModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ProvinceModel, newItem: ProvinceModel) = oldItem == newItem
    }
}
