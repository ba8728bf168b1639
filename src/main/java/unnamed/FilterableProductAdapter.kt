/*
 * Shows a list of Filterable items in a RecyclerView, with one view type per item class: switch,
 * sub item or range. getItemViewType maps each item's class to a type constant. onCreateViewHolder
 * inflates the switch layout for SWITCH_TYPE and the sub-item layout for anything else.
 * bindItemHolder casts the item and the binding to match. Sub-item and range rows report taps by
 * position through onItemClick, while switch rows write their state straight into the item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.databinding.LayoutFilterableSubItemBinding
import unnamed.FilterableSwitchBinding as LayoutFilterableSwitchBinding
import unnamed.Filterable

class FilterableProductAdapter(

    private val filteringItems: List<Filterable>,
    private val onItemClick:(position: Int)-> Unit
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * RANGE_TYPE and SUB_ITEM_TYPE share the sub-item layout; only the binding code tells them
     * apart.
     */
    companion object {
        private const val SWITCH_TYPE = 0
        private const val SUB_ITEM_TYPE = 1
        private const val RANGE_TYPE = 2
    }

    private fun onSubItemClick(position: Int, view: View){
        return onItemClick(position)
    }

    private fun onRangeItemClick(position: Int, view: View){
        return onItemClick(position)
    }

    override fun getItemCount(): Int {
        return filteringItems.size
    }

    /**
     * Ids equal positions, so an item's id changes whenever its position does.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = filteringItems[position]
        // Any Filterable of another class is given RANGE_TYPE as well.
        return when(item){
            is SwitchFilterableProductItem -> SWITCH_TYPE
            is SubItemFilterableProductItem ->  SUB_ITEM_TYPE
            is RangeFilterableProductItem -> RANGE_TYPE
            else -> RANGE_TYPE
        }
    }

    fun bindItemHolder(holder:BindingViewHolder, position: Int){
         // holder.itemViewType came from getItemViewType for this position, so each branch's casts
         // match the layout that onCreateViewHolder inflated.
         when(holder.itemViewType){
            SWITCH_TYPE->{
                val switchModel = filteringItems[position] as SwitchFilterableProductItem
                val binding = holder.binding as LayoutFilterableSwitchBinding
                binding.titleText.text = switchModel.label
                // A toggle is kept in the item; it does not reach onItemClick.
                binding.filterSwitch.setOnCheckedChangeListener(null)
                // Because the listener was cleared just before, setting the state of a recycled
                // row does not write into the item the row showed before.
                binding.filterSwitch.isChecked = switchModel.isActivated
                binding.filterSwitch.setOnCheckedChangeListener { _, checked -> switchModel.isActivated = checked }
            }
            SUB_ITEM_TYPE-> {
                val subModel = filteringItems[position] as SubItemFilterableProductItem
                val binding = holder.binding as LayoutFilterableSubItemBinding
                binding.titleText.text = subModel.name
                // The shown value is the entry at index defaultItem, so defaultItem must be a
                // valid index into items.
                binding.valueText.text = subModel.items[subModel.defaultItem]
                // The lambda keeps the position from bind time and hands it to onItemClick.
                binding.root.setOnClickListener { view->
                    onSubItemClick(position, view)
                }
            }
            RANGE_TYPE->{
                val model = filteringItems[position] as RangeFilterableProductItem
                val binding = holder.binding as LayoutFilterableSubItemBinding
                // A range row puts minLabel in the title field and maxLabel in the value field of
                // the sub-item layout.
                binding.titleText.text  = model.minLabel
                binding.valueText.text  = model.maxLabel

                binding.root.setOnClickListener { view ->
                    onRangeItemClick(position, view)
                }

            }
        }
    }
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindItemHolder(holder, position)
    }

    /**
     * Any viewType other than SWITCH_TYPE, including RANGE_TYPE, gets the sub-item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
         return when(viewType){
            SWITCH_TYPE-> BindingViewHolder(LayoutFilterableSwitchBinding.inflate(LayoutInflater.from(parent.context),parent, false))
            else-> BindingViewHolder(LayoutFilterableSubItemBinding.inflate(LayoutInflater.from(parent.context),parent, false))
        }

    }

}
