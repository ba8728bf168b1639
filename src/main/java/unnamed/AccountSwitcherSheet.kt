/*
 * Shows a bottom sheet listing accounts that the user can switch to, built from a given account
 * list and the locally stored login state. At construction it gathers the ids of accounts holding
 * a token plus the current user, then orders the list so accounts not yet logged in come first.
 * onCreate inflates the sheet, fills the footer, and hands the sorted list and the id list to a
 * private adapter that dims logged-in rows. A tap on a logged-in row only shows a toast; any other
 * tap passes that account to onOptionClick and closes the sheet.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralarix.android.R
import unnamed.BottomSheetLayoutBinding
import com.dralarix.android.databinding.BottomSheetListItemBinding
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings

class AccountSwitcherSheet(
    context: Context,
    private val title: String?,
    accountList: List<UserInfo>,
    val onOptionClick: (UserInfo) -> Unit,
) : BottomSheetDialog(context) {
    /**
     * The current user's id is always appended, so the active account counts as logged in even
     * without a stored token; an id may appear twice.
     */
    private val loggedInUserIds: List<Long?> =
        UserSettings.accountList.filter { it.hasToken() }.map { it.user.id } +
            UserSettings.user.id
    /**
     * Booleans sort false before true, and sortedWith is stable, so for input [A logged in, B, C
     * logged in] the result is [B, A, C].
     */
    val sortedAccounts: List<UserInfo> =
        accountList.sortedWith(kotlin.Comparator { a, b ->
            compareValues(loggedInUserIds.contains(a.user.id), loggedInUserIds.contains(b.user.id))
        })

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = BottomSheetLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val dialogWindow: Window? = window
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The format string receives the number of listed accounts and the title, with null
        // replaced by an empty string.
        binding.footerText.text =
            String.format(
                context.getString(R.string.google_related_accounts_title),
                sortedAccounts.size,
                title ?: "",
            )

        binding.optionsList.layoutManager = LinearLayoutManager(context);
        binding.optionsList.adapter = AccountAdapter(
            sortedAccounts,
            loggedInUserIds,
        ) { pos ->
            if (this.loggedInUserIds.contains(this.sortedAccounts[pos].user.id)) {
                ToastUtils.show(context, R.string.account_already_logged_in)
            } else {
                onOptionClick(this.sortedAccounts[pos])
                // The sheet closes only after a successful choice; for a logged-in account it
                // stays open.
                dismiss()
            }
        }
    }

    private class AccountAdapter(
        private val accountList: List<UserInfo>,
        private val loggedInUserIds: List<Long?>,
        private val onItemClick: (Int) -> Unit,
    ) : RecyclerView.Adapter<BindingViewHolder2>() {

        override fun getItemCount(): Int = accountList.size

        /**
         * Returning the position gives each row its own view type, so a holder is only reused for
         * the row it was made for.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun getItemId(position: Int): Long = position.toLong()

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder2 {
            val inflater = LayoutInflater.from(viewGroup.context)
            return BindingViewHolder2(BottomSheetListItemBinding.inflate(inflater, viewGroup, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
            // A null or empty avatar falls back to the default avatar address.
            val avatarUrl: String? =
                if (accountList[position].user.avatar.isNullOrEmpty()) {
                    AvatarDefaults.defaultUrl()
                } else {
                    accountList[position].user.avatar
                }

            (holder.getBinding() as BottomSheetListItemBinding).let { binding ->
                binding.iconView.loadCircleImage(avatarUrl, R.drawable.placeholder_circle)
                binding.iconView.visibility = View.VISIBLE
                binding.usernameText.text = accountList[position].user.username
                if (loggedInUserIds.contains(accountList[position].user.id)) {
                    // Alpha is set in both branches so a rebound holder never keeps a previous
                    // row's dimming.
                    binding.root.alpha = 0.5f
                } else {
                    binding.root.alpha = 1.0f
                }
                binding.root.setOnClickListener { onItemClick(position) }
            }
        }
    }
}
