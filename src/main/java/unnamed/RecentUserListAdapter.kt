package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.user.User

/**
 * The share sheet's grid of users (recent chats or search results). A tap selects or unselects a
 * user; [items] holds the selected ones. onSelect follows every change; a tap made while the list
 * shows search results ([isLoading]) also ends the search through onDeselect.
 */
class RecentUserListAdapter(
    private val onSelect: (Int, User) -> Unit,
    private val onDeselect: () -> Unit
) : PagingDataAdapter<User, RecentUserListAdapter.Holder>(Diff) {

    val items = mutableListOf<User>()

    /** True while the list shows search results. */
    var isLoading = false

    /** The story share sheet's names for [items] and [isLoading]. */
    val selectedUsers get() = items

    fun setSearching(searching: Boolean) {
        isLoading = searching
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    object Diff : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.share_user_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = getItem(position) ?: return
        user.isSelected = items.any { it.id == user.id }
        holder.itemView.findViewById<ImageView>(R.id.avatar).loadUrl(user.avatar)
        holder.itemView.findViewById<TextView>(R.id.usernameText).text = user.username
        holder.itemView.setBackgroundResource(if (user.isSelected) R.drawable.border_selected_items else R.drawable.border_unselected_items)
        holder.itemView.setOnClickListener {
            if (user.isSelected) items.removeAll { it.id == user.id } else items.add(user)
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelect(holder.bindingAdapterPosition, user)
            if (isLoading) onDeselect()
        }
    }
}
