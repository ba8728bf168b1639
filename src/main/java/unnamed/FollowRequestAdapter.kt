/*
 * Shows paged follow requests as rows and sends each row's taps to a Listener. The paging library
 * hands items over as Any, and Diff and onBindViewHolder treat them as NewUser. Binding fills in
 * the name and avatar and sets three click handlers on each row: tapping the row opens the user,
 * and approve and hide answer the request.
 */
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
import com.dralarix.android.data.model.user.NewUser

/**
 * Lists pending follow requests, each with approve and delete buttons (the request row layout).
 */
class FollowRequestAdapter(val listener: Listener) :
    PagingDataAdapter<Any, FollowRequestAdapter.Holder>(Diff) {

    interface Listener {
        fun onAccept(user: NewUser)
        fun onDecline(user: NewUser)
        fun onUserClicked(user: NewUser)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows count as the same item when their NewUser ids match, and as unchanged when the two
     * objects are equal.
     */
    object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as NewUser).id == (newItem as NewUser).id
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_follow_request_approve_layout, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null or non-NewUser item returns before any view of the row is touched.
        val user = getItem(position) as? NewUser ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.follow_req_name).text = user.username
        BindingAdapters.loadImage(view.findViewById<ImageView>(R.id.follow_req_avatar), user.avatar)
        // The handlers are set again on every bind, so a recycled row calls back with its current
        // user and not an earlier one.
        view.setOnClickListener { listener.onUserClicked(user) }
        view.findViewById<View>(R.id.follow_req_approve).setOnClickListener { listener.onAccept(user) }
        view.findViewById<View>(R.id.follow_req_hide).setOnClickListener { listener.onDecline(user) }
    }
}
