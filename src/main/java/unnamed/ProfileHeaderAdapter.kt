/*
 * A single-row RecyclerView adapter for a profile's header. The screen sets user, profile and the
 * two flags, and the row appears only once user is non-null. Binding fills the name, bio and
 * counts from profile, falling back to the user's username and zero counts while profile is null.
 * It also shows or hides the follow button according to the flags. Every tap on that button goes
 * to the one clickListener passed in. Setting these fields does not redraw the row, so the caller
 * must notify the adapter afterwards.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.user.Profile
import com.dralarix.database.model.user.User

/** The profile's header, the list's first row: name, bio, counts and the follow button. */
class ProfileHeaderAdapter(private val context: Context, private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<ProfileHeaderAdapter.HeaderHolder>() {

    /**
     * Null means nothing to show: getItemCount returns 0 and onBindViewHolder returns early.
     */
    var user: User? = null
    var profile: Profile? = null
    var isOwnProfile = false
    var isErrorShown = false

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.profileHeaderName)
        val bio: TextView = view.findViewById(R.id.profileHeaderBio)
        val counts: TextView = view.findViewById(R.id.profileHeaderCounts)
        val follow: Button = view.findViewById(R.id.profileFollowButton)
    }

    /**
     * Gives zero or one row: a null user gives 0 and any user gives 1.
     */
    override fun getItemCount() = if (user == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_profile_header, parent, false))

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        val user = user ?: return
        holder.name.text = profile?.name ?: user.username
        holder.bio.text = profile?.bio
        // Each missing count falls back to 0, so before profile is set the string is formatted
        // with 0, 0, 0.
        holder.counts.text = context.getString(R.string.profile_counts, profile?.PostCount ?: 0, profile?.followerCount ?: 0, profile?.followingCount ?: 0)
        // No follow button on the own profile, nor once an error is shown.
        holder.follow.visibility = if (isOwnProfile || isErrorShown) View.GONE else View.VISIBLE
        // The order of cases matters: a pending request wins over following, so a user with both
        // flags set shows the pending label.
        holder.follow.setText(when {
            user.isPendingRequest -> R.string.profile_pending
            user.isFollowByUser -> R.string.profile_un_follow
            else -> R.string.follow
        })
        holder.follow.setOnClickListener(clickListener)
    }
}
