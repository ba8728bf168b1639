/*
 * Paging adapter that renders notification rows and ad rows, picking the layout from whether an
 * item is a NotifItem. A notification row binds its notification, shows an action icon chosen by
 * type, wires clicks that navigate through deep links or call the listener, and shows follow
 * controls for types 6, 7, 10 and 19. A follow tap disables both buttons, calls followAction with
 * the actor's copy() and position, then changes the actor's flags in place and redraws the buttons
 * from them. onFollowActionDone then either re-enables the buttons through a payload or copies the
 * passed user's flags back and redraws. The actor User objects held by the paged items are the
 * shared state that clicks, binding and the result callback all read and write.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.notification.NotifListItem
import com.dralarix.android.data.model.notification.Notification
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import java.net.URLEncoder

class NotificationAdapter(
    private val followAction: FollowAction,
    private val listener: NotificationListener
) :
    PagingDataAdapter<NotifListItem, RecyclerView.ViewHolder>(NotifDiffCallback) {

    /**
     * Payload strings sent through notifyItemChanged by onFollowActionDone and matched in the
     * payload overload of onBindViewHolder, so a follow result touches only the buttons instead of
     * rebinding the row.
     */
    private val stateUpdatePayload = "FOLLOW_STATE_UPDATE_PAYLOAD"
    private val errorPayload = "FOLLOW_ERROR_PAYLOAD"

    interface NotificationListener {
        fun onStoryClick(user: User)
        fun onCommentClick(post: Post, objectId: Long?)
    }

    /**
     * Only called for positions already checked to hold a NotifItem, so the cast holds.
     */
    private fun bind(holder: NotifViewHolder, position: Int) {
        val notif = (getItem(position) as NotifListItem.NotifItem).notif

        holder.binding.apply {
            bind(notif)
            avatarImage.setActionIcon(notif)
            setClickListeners(holder, notif)
            // These four types are the same ones for which setActionIcon hides the icon, so a row
            // shows either the follow controls or an icon.
            if (notif.type == 10 || notif.type == 7 || notif.type == 6 || notif.type == 19) {
                container.visibility = View.VISIBLE
                updateFollowButton(holder)
            } else {
                container.visibility = View.GONE
            }

            UserTickBadgeBinder(notif.actor, thumbnailImage).updateBadgeImage()

            executePendingBindings()
        }
    }

    /**
     * Types outside both lists leave the icon's visibility as it was; type 4 is made visible but
     * matches no branch of the second when, so its image and tint stay as they were.
     */
    private fun ImageView.setActionIcon(notification: Notification) {
        when (notification.type) {
            1, 2, 3, 4, 12, 13, 14, 18 -> visibility = View.VISIBLE

            6, 7, 10, 19 -> {
                visibility = View.GONE
                return
            }
            else -> return
        }

        // Type 12 sets a 4px padding, so the padding is reset first; a recycled view would
        // otherwise keep it for other types.
        setPadding(0, 0, 0, 0)
        when (notification.type) {
            1 -> {
                setImageResource(R.drawable.ic_like)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.red))
            }
            2 -> {
                setImageResource(R.drawable.ic_comment)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.blue))
            }
            3 -> {
                setImageResource(R.drawable.ic_active_bell)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.blue))
            }
            12 -> {
                setImageResource(R.drawable.ic_like_svg)
                setPadding(4, 4, 4, 4)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.blue))
            }
            18 -> {
                setImageResource(R.drawable.ic_re_share)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.red))
            }
            13, 14 -> {
                setImageResource(R.drawable.ic_active_bell)
                setColorFilter(ContextCompat.getColor(DralarixApp.applicationContext, R.color.red))
            }
        }
    }

    companion object

    /**
     * areContentsTheSame is true when the items are equal; areItemsTheSame when their ids match.
     */
    object NotifDiffCallback : DiffUtil.ItemCallback<NotifListItem>() {
        override fun areContentsTheSame(oldItem: NotifListItem, newItem: NotifListItem) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: NotifListItem, newItem: NotifListItem) =
            oldItem.id == newItem.id
    }

    class NotifViewHolder(
        val binding: NotificationListItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class AdViewHolder(
        val binding: AdItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that is not a NotifItem, including a null placeholder, gets type 1 and is inflated
     * as an ad row by onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is NotifListItem.NotifItem) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item at this position matches neither branch, so nothing is bound.
        if (item is NotifListItem.NotifItem) {
            bind(holder as NotifViewHolder, position)
        } else if (item is NotifListItem.AdItem) {
            bindAd()
        }
    }

    private fun bindAd() {
        // Ad items have nothing to bind.
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Throws if the RecyclerView has no parent.
        recyclerView.parent.javaClass
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = NotificationListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            NotifViewHolder(binding)
        } else {
            val viewBinding = AdItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AdViewHolder(viewBinding)
        }
    }

    /**
     * An empty payload list falls back to a full bind through super; with payloads, only
     * notification holders react, and strings other than the two constants are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is NotifViewHolder) {
            val notifListItem = getItem(position) ?: return
            payloads.forEach { payload ->
                AppLogger.log("payload update: $payload")
                when (payload) {
                    // On success the flags were already changed by applyFollowResult and drawn by
                    // sendFollowAction, so the buttons only need re-enabling.
                    stateUpdatePayload -> {
                        holder.binding.actionButton.isEnabled = true
                        holder.binding.secondaryButton.isEnabled = true
                    }
                    // On failure onFollowActionDone has already restored the actor's flags, so the
                    // buttons are redrawn and their listeners reattached to match.
                    errorPayload -> {
                        holder.binding.actionButton.isEnabled = true
                        holder.binding.secondaryButton.isEnabled = true
                        updateFollowButton(holder)
                    }
                }
            }
        }
    }

    private fun sendFollowAction(
        holder: NotifViewHolder,
        unchangedUser: User,
        followActionUrl: String
    ) {
        AppLogger.log("followButtonClickAction url: ${followActionUrl}")
        // The holder may have been detached or its item removed since the tap; with no adapter
        // position there is no item to change.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // Both buttons stay disabled until a payload from onFollowActionDone re-enables them,
        // which blocks repeat taps while the action is pending.
        holder.binding.secondaryButton.isEnabled = false
        holder.binding.actionButton.isEnabled = false
        // The copy() is taken before applyFollowResult changes the actor's flags, and
        // onFollowActionDone restores the flags from the user it is given.
        followAction.invoke(
            followActionUrl,
            unchangedUser.copy(),
            position
        )
        applyFollowResult(followActionUrl, position)
        updateFollowButton(holder)
    }

    private fun openUserProfile(notification: Notification, holder: NotifViewHolder) {
        // The actor is serialized with Gson and URL-encoded so it can travel as a query value in
        // the deep link.
        val serializedUser = URLEncoder.encode(Gson().toJson(notification.actor), "utf-8")

        val navController = Navigation.findNavController(holder.itemView)
        navController.navigate(Uri.parse("dralarix://user/?user=$serializedUser&come_from=NOTIFICATIONS"))
    }

    private fun setClickListeners(holder: NotifViewHolder, notification: Notification) {
        holder.binding.apply {
            profileImage.setOnClickListener { onActorClick(notification, holder, it) }
            badgeImage.setOnClickListener { openPost(notification, holder, it) }
            footerLayout.setOnClickListener { onUserRowClick(notification, holder, it) }
            contentLayout.setOnClickListener { openUserList(notification, holder, it) }
        }
    }

    private fun onActorClick(item: Notification, holder: NotifViewHolder, view: View?) {
        // A storyState of 1 starts the story ring and hands the actor to the listener; every other
        // state opens the profile.
        if (item.actor.storyState == 1) {
            showStoryRing(holder)
            listener.onStoryClick(item.actor)
        } else {
            openUserProfile(item, holder)
        }
    }

    private fun openPost(item: Notification, holder: NotifViewHolder, v: View?){
        val serializedPost = URLEncoder.encode(Gson().toJson(item.post), "utf-8")

        val builder = StoryLinkBuilder(null)
        val navController = Navigation.findNavController(holder.itemView)
        // The post-link query built by StoryLinkBuilder is appended after the encoded post.
        navController.navigate(Uri.parse("dralarix://post/?serialized_post=$serializedPost" + builder.buildPostLink(item.post, item.user_id, "NOTIFICATIONS")))
    }

    private fun onUserRowClick(item: Notification, holder: NotifViewHolder, view: View?) {
        openUserProfile(item, holder)
    }

    private fun openUserList(item: Notification, holder: NotifViewHolder, view: View?) {
        // Types 1 and 18 open a user list built from an endpoint formatted with the post's id or
        // uid; types 2 and 12 go to the listener only when the post is not null; any other type
        // does nothing.
        when (item.type) {
            1 -> {
                // Likes
                val title = holder.itemView.context.getString(R.string.likers)
                val urlString = AppLogger.formatString(ApiEndpoints.getInstance().likersUrl, item.post?.id)
                val navController = Navigation.findNavController(holder.itemView)
                navController.navigate(Uri.parse("dralarix://user_list/?user_list_url=$urlString&title=$title&come_from=NOTIFICATIONS&utm_uid=${item.post?.user?.id}&utm_pid=${item.post?.id}"))
            }
            2 -> {
                item.post?.let { listener.onCommentClick(it, item.object_id) }
            }
            12 -> {
                item.post?.let { listener.onCommentClick(it, item.object_id) }
            }
            18 -> {
                val title = holder.itemView.context.getString(R.string.resharer)
                val urlString = AppLogger.formatString(ApiEndpoints.getInstance().miniReshareList, item.post?.uid)
                val navController = Navigation.findNavController(holder.itemView)
                navController.navigate(Uri.parse("dralarix://user_list/?user_list_url=$urlString&title=$title&come_from=${ComeFromProvider.current()}&utm_uid=${item.post?.user?.id}&utm_pid=${item.post?.id}&is_bad_user=true"))
            }
        }
    }

    private fun onUnfollowClick(holder: NotifViewHolder, unchangedUser: User, it: View?) {
        val followActionUrl = ApiEndpoints.getInstance().unfollowUrl
        sendFollowAction(holder, unchangedUser, followActionUrl)

    }

    private fun onPendingClick(holder: NotifViewHolder, unchangedUser: User, it: View?) {
        val followActionUrl = ApiEndpoints.getInstance().removeFollowRequestUrl
        sendFollowAction(holder, unchangedUser, followActionUrl)
    }

    private fun onFollowClick(holder: NotifViewHolder, unchangedUser: User, it: View?) {
        val builder = StoryLinkBuilder(null)
        // Unlike unfollow and request removal, the follow URL gets the user link from
        // StoryLinkBuilder appended to it.
        val url = StringBuilder(ApiEndpoints.getInstance().followUrl)
        url.append(builder.buildUserLink("NOTIFICATIONS", unchangedUser))
        val followActionUrl = url.toString()
        sendFollowAction(holder, unchangedUser, followActionUrl)
    }

    private fun updateFollowButton(holder: NotifViewHolder) {
        // Reads the actor from the holder's current adapter position, so the buttons follow the
        // item as it stands after any in-place flag changes.
        val holderItem = getItem(holder.bindingAdapterPosition)
        if (holderItem is NotifListItem.NotifItem) {
            val unchangedUser = holderItem.notif.actor

            updateFollowState(unchangedUser, holder)
            setFollowClickListener(unchangedUser, holder)
        }

    }

    /**
     * A followed actor's secondary button unfollows, a pending one's secondary button withdraws
     * the request, and otherwise the action button follows; updateFollowState shows only the
     * button that gets a listener here.
     */
    private fun setFollowClickListener(unchangedUser: User, holder: NotifViewHolder) {
        if (unchangedUser.isFollowByUser)
            holder.binding.secondaryButton.setOnClickListener { onUnfollowClick(holder, unchangedUser, it) }
        else if(unchangedUser.isPendingRequest){
            holder.binding.secondaryButton.setOnClickListener { onPendingClick(holder, unchangedUser, it) }
        } else {
            holder.binding.actionButton.setOnClickListener { onFollowClick(holder, unchangedUser, it) }
        }
    }

    /**
     * Followed: action hidden, secondary reads you_following; pending: action hidden, secondary
     * reads profile_pending; neither: action shown, secondary hidden.
     */
    private fun updateFollowState(unchangedUser: User, holder: NotifViewHolder) {
        // primary button
        if (unchangedUser.isFollowByUser || unchangedUser.isPendingRequest) holder.binding.actionButton.visibility = View.GONE
        else holder.binding.actionButton.visibility = View.VISIBLE
        // secondary button
        if (unchangedUser.isFollowByUser) {
            holder.binding.secondaryButton.apply {
                show()
                text = context.getString(R.string.you_following)
            }
        } else if (unchangedUser.isPendingRequest){
            holder.binding.secondaryButton.apply {
                show()
                text = context.getString(R.string.profile_pending)
            }
        }else holder.binding.secondaryButton.hide()
    }

    @SuppressLint("ResourceType")
    private fun showStoryRing(holder: NotifViewHolder) {
        holder.binding.progressBar.show()
        holder.binding.progressBar.apply {
            indeterminateMode = true
            progressBarColor = DralarixApp.applicationContext.getResources().getColor(R.color.red)
            progressBarWidth = 2f
        }
    }

    /**
     * The URL is compared after stripUtmSource, and only an exact match with one of the three
     * endpoints changes flags. For example, following a private actor sets isPendingRequest to
     * true, and following a public one sets isFollowByUser to true. Unfollowing clears only
     * isFollowByUser, and removing a request clears both flags.
     */
    private fun applyFollowResult(url: String, position: Int) {
        val holderItem = getItem(position)
        if (holderItem is NotifListItem.NotifItem) {
            val actor = holderItem.notif.actor
            val urlWithoutUtm = MediaDownloadHelper.stripUtmSource(url)
            if (urlWithoutUtm == ApiEndpoints.getInstance().unfollowUrl) {
                actor.isFollowByUser = false
            } else if (urlWithoutUtm == ApiEndpoints.getInstance().removeFollowRequestUrl) {
                actor.isFollowByUser = false
                actor.isPendingRequest = false
            } else if (urlWithoutUtm == ApiEndpoints.getInstance().followUrl) {
                if (actor.isPrivate) {
                    actor.isPendingRequest = true
                } else {
                    actor.isFollowByUser = true
                }
            }
        }
    }

    /**
     * Positions at or past itemCount are skipped because the list may have shrunk since the tap.
     */
    fun onFollowActionDone(isSuccess: Boolean, unchangedUser: User, position: Int) {
        AppLogger.log("updateItemOnFollowActionDone: isSuccess: $isSuccess")
        if (position >= itemCount) return

        if (isSuccess) {
            notifyItemChanged(
                position,
                stateUpdatePayload
            )
        } else {
            // For example, after a failed follow of a public actor, isFollowByUser goes from true
            // back to the passed user's false, and the error payload redraws the follow button.
            val holderItem = getItem(position)
            if (holderItem is NotifListItem.NotifItem) {
                val changedUser = holderItem.notif.actor
                changedUser.isFollowByUser = unchangedUser.isFollowByUser
                changedUser.isPendingRequest = unchangedUser.isPendingRequest
                notifyItemChanged(position, errorPayload)
            }
        }

    }
}
