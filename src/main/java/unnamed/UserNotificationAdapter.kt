/*
 * Adapter with one SwitchCompat per notification option. Binding sets the text and checked state
 * from the option, and a user toggle hands the option's action and new state to onChanged. The
 * listener is detached while the state is set, so binding itself never reports a change.
 */
package unnamed

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.data.model.local.UserNotificationOption
import com.dralarix.android.data.model.local.UserNotificationOptionAction

/** The switches of a user's notification sheet: a change hands the option's action and its new state to onChanged. */
class UserNotificationAdapter(
    private val options: List<UserNotificationOption>,
    private val onChanged: (UserNotificationOptionAction, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = options.size

    /**
     * Each row is built in code with no layout, and the padding values are in pixels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(SwitchCompat(parent.context).apply {
        setPadding(32, 24, 32, 24)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        (holder.itemView as SwitchCompat).apply {
            // Without this, setting isChecked on a reused switch would fire the previous row's
            // listener.
            setOnCheckedChangeListener(null)
            text = option.value
            // A null isEnable counts as off.
            isChecked = option.isEnable == true
            setOnCheckedChangeListener { _, isChecked -> onChanged(option.action, isChecked) }
        }
    }
}
