/*
 * Adapter for recent users that reuses UserSuggestionAdapter's ViewHolder and the user item
 * binding, turning the follow button into a delete button. Row and delete taps report positions
 * rather than users to the Listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo

/** The recent searches: users opened from search, each with a button that removes it. */
class RecentListAdapter(val dataset: List<UserInfo>, val listener: Listener) :
    RecyclerView.Adapter<UserSuggestionAdapter.ViewHolder>() {

    interface Listener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onStoryClick(user: User)
    }

    override fun getItemCount() = dataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserSuggestionAdapter.ViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UserSuggestionAdapter.ViewHolder, position: Int) {
        holder.binding.setUser(dataset[position].user)
        // Runs the bound expressions immediately, so they are applied before the next line sets
        // the button's text.
        holder.binding.executePendingBindings()
        holder.binding.followButton.setText(R.string.delete)
        // The position is read at click time, so it stays correct after rows above are removed; it
        // is RecyclerView.NO_POSITION if this row is itself being removed.
        holder.binding.followButton.setOnClickListener { listener.onDeleteClick(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }
}
