package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings

/**
 * The saved accounts of the switch sheet: a tap on a row hands its username to onChangeAccount,
 * a tap on its button to onDeleteAccount.
 */
class AccountListAdapter(
    private val onChangeAccount: (String) -> Unit,
    private val onDeleteAccount: (String) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder2>() {
    private val usernames = UserSettings.accountList.map { it.user.username.orEmpty() }

    override fun getItemCount(): Int = usernames.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 =
        BindingViewHolder2(AccountItemBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false)))

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        val binding = holder.binding as AccountItemBinding
        binding.userNameTextView.text = usernames[position]
        binding.root.setOnClickListener { onChangeAccount(usernames[position]) }
        binding.accountActionButton.setOnClickListener { onDeleteAccount(usernames[position]) }
    }
}
