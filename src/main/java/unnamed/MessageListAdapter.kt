/*
 * ListAdapter keeps the rows: submitList drops repeated ids and sorts the rest by descending id
 * before the list is diffed, MessageDiff matches rows by id and compares them by equality, and
 * onBindViewHolder lays out each row from its MessageInfo. Position 0 is always the highest id,
 * which is the only row that can show the seen label. That label depends on isSeen as well, so a
 * caller that changes isSeen has to rebind the rows itself.
 */
package unnamed

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.database.utils.UserSettings
import com.google.gson.Gson
import java.net.URLEncoder

/**
 * A dialog's messages, newest first (the list is drawn bottom-up), each once; the user's own
 * messages sit on the right, and the newest of them says "seen" once [isSeen]; a shared post
 * shows its title and opens on tap.
 */
class MessageListAdapter : ListAdapter<MessageInfo, MessageListAdapter.MessageViewHolder>(MessageDiff) {

    /**
     * A plain field with no setter logic: changing it redraws nothing until the first row is bound
     * again.
     */
    var isSeen = false

    /**
     * Looks up the row's views once per holder, so recycled rows reuse them.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val row: LinearLayout = view.findViewById(R.id.messageRow)
        val text: TextView = view.findViewById(R.id.messageText)
        val time: TextView = view.findViewById(R.id.messageTime)
        val image: ImageView = view.findViewById(R.id.messageImage)
    }

    override fun submitList(list: List<MessageInfo>?) {
        // distinctBy keeps the first message of each id in the order given, then sorting puts the
        // highest id at position 0; for example ids [3, 5, 3, 4] become [3, 5, 4] and then [5, 4,
        // 3]. A null list stays null and clears the adapter.
        super.submitList(list?.distinctBy { it.id }?.sortedByDescending { it.id })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_list_item, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        val mine = message.user_id == UserSettings.user.id
        holder.row.gravity = if (mine) Gravity.END else Gravity.START
        holder.text.setBackgroundResource(if (mine) R.drawable.bg_message_outgoing else R.drawable.bg_message_incoming)
        // Without message text the shared post's title is used, then its text; if all are null the
        // row shows no text.
        holder.text.text = message.message.text ?: message.post?.let { it.title ?: it.text }
        // An image message's picture, or a shared story's.
        val picture = message.message.fileInfo?.takeIf { message.message.type == "IMAGE" }?.fileUrl ?: message.story?.image
        // Set both ways because holders are recycled, and an image left over from an earlier
        // message would otherwise stay visible.
        holder.image.visibility = if (picture == null) View.GONE else View.VISIBLE
        if (picture != null) holder.image.loadUrl(picture)
        // A shared post opens on tap.
        holder.itemView.setOnClickListener(message.post?.let { post ->
            View.OnClickListener {
                // The post goes into the deep link as URL-encoded JSON so that it fits in a single
                // query parameter. Rows without a post get a null listener, which clears one left
                // over from recycling.
                val serialized = URLEncoder.encode(Gson().toJson(post), "utf-8")
                Navigation.findNavController(it).navigate(Uri.parse("dralarix://post/?serialized_post=$serialized"))
            }
        })
        // Uses the second value of the pair that toPersianDateTime returns; a message without
        // created_at gets no time text.
        val time = message.created_at?.let { AppUtils.toPersianDateTime(it)?.second }
        // Only the top row can say seen, and only if it is the user's own; if the newest message
        // came from the other side, no row shows the label.
        holder.time.text = if (mine && position == 0 && isSeen) holder.itemView.context.getString(R.string.chat_seen) else time
    }

    object MessageDiff : DiffUtil.ItemCallback<MessageInfo>() {
        /**
         * Same id means the same message, so DiffUtil moves or updates that row instead of
         * removing it and adding a new one.
         */
        override fun areItemsTheSame(oldItem: MessageInfo, newItem: MessageInfo) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MessageInfo, newItem: MessageInfo) = oldItem == newItem
    }
}
