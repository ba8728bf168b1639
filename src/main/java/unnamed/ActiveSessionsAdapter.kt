/*
 * Shows ActiveSessionModel rows through BindingListAdapter, binding each row's data-binding layout
 * and sending its action button tap to the SessionClickListener given at construction.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.user.ActiveSessionModel

class ActiveSessionsAdapter(val listener: SessionClickListener) : BindingListAdapter<ActiveSessionModel>() {

    interface SessionClickListener {
        fun onSessionSelected(session: ActiveSessionModel)
    }

    override fun getLayoutId() = R.layout.active_sessions_list_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(
            holder as BindingViewHolder2, position
        )
    }

    fun removeFirstItem() {
        // Removes from the backing list first and then notifies position 0, so RecyclerView sees
        // the already shortened list; on an empty list removeAt(0) throws.
        getItems().removeAt(0); notifyItemRemoved(0)
    }

    fun bindItem(holder: BindingViewHolder2, position: Int) {
        val session: ActiveSessionModel = getItems()[position] as ActiveSessionModel
        val binding = holder.binding as ActiveSessionsListItemBinding
        binding.setModel(session)
        binding.actionButton.setOnClickListener { listener.onSessionSelected(session) }
        binding.executePendingBindings()
    }
}
