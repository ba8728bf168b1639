/*
 * Paged adapter whose items are typed Any but cast to NewUser on diff and bind. Each row shows the
 * name and a follow label, and a tap goes to the click listener. Follow changes made on this
 * screen are kept in followStates and take precedence over the follow flag each loaded user
 * carries.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.user.NewUser

/**
 * The user list screen's paged rows (written from UserListFragment, which names it UserListAdapter;
 * unnamed.UserListAdapter is another, unpaged list): name and follow state; a click opens the user.
 */
class UserListPagingAdapter(val listener: UserItemClickListener) :
    PagingDataAdapter<Any, UserListPagingAdapter.Holder>(Diff) {

    var showHeader = true

    /**
     * Keyed by user id and kept for the adapter's lifetime, so an entry also overrides the flag of
     * pages loaded later.
     */
    private val followStates = HashMap<Long, Boolean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    object Diff : DiffUtil.ItemCallback<Any>() {
        // Every item must be a NewUser, or the cast throws; identity is the id, and content is
        // compared by equals.
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as NewUser).id == (newItem as NewUser).id
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = getItem(position) as NewUser
        holder.itemView.findViewById<TextView>(R.id.userName).text = user.username
        // If a loaded user 7 has followByUser false and updateFollowStatus(7, true) was called,
        // the row shows the following label.
        val following = followStates[user.id] ?: user.followByUser
        holder.itemView.findViewById<TextView>(R.id.followState).setText(if (following) R.string.following_status else R.string.follow)
        holder.itemView.setOnClickListener { listener.onUserClick(user) }
    }

    fun updateFollowStatus(userId: Long, isFollowing: Boolean) {
        followStates[userId] = isFollowing
        // The whole list is redrawn because only the user id, not the row position, is known.
        notifyDataSetChanged()
    }
}
