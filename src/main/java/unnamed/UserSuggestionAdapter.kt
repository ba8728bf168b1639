package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo

/**
 * A paged list of users (suggestions or search results), each with a follow / following button.
 * referrer is the utm_source of the follow requests sent from it.
 */
class UserSuggestionAdapter(val referrer: String, val listener: Listener) :
    PagingDataAdapter<User, UserSuggestionAdapter.ViewHolder>(Diff) {

    interface Listener {
        fun onActionClick(apiUrl: String, user: User, pagePosition: Int)
        fun onProfileClick(userInfo: UserInfo)
        fun onStoryClick(user: User)
    }

    /** Whether the list shows its spinner while the first page loads. */
    var loadingVisible = true

    class ViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = getItem(position) ?: return
        holder.binding.setUser(user)
        holder.binding.executePendingBindings()
        val following = user.isFollowByUser || user.isPendingRequest
        holder.binding.followButton.setText(if (following) R.string.following else R.string.follow)
        holder.binding.followButton.setOnClickListener {
            val url = if (following) ApiEndpoints.getInstance().unfollowUrl else ApiEndpoints.getInstance().followUrl
            val pagePosition = holder.bindingAdapterPosition
            if (pagePosition == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onActionClick(url + StoryLinkBuilder(null).buildUserLink(referrer, user), user, pagePosition)
        }
        holder.itemView.setOnClickListener {
            listener.onProfileClick(UserInfo(message = null, newUser = null, profile = null, status = null, user = user))
        }
    }

    /** The answer to a follow / unfollow tap on the user at pagePosition: a success flips the button. */
    fun updateFollowState(follow: Boolean, user: User, pagePosition: Int) {
        if (follow) {
            when {
                user.isFollowByUser || user.isPendingRequest -> { user.isFollowByUser = false; user.isPendingRequest = false }
                user.isPrivate -> user.isPendingRequest = true
                else -> user.isFollowByUser = true
            }
        }
        notifyItemChanged(pagePosition)
    }

    object Diff : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
    }
}
