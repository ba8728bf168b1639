package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dralarix.android.R
import com.dralarix.database.model.user.UserInfo

/**
 * The accounts related to one Google account: picking one logs in with it.
 */
class AccountsDialog(
    context: Context,
    val accountName: String?,
    val accounts: List<UserInfo>,
    val listener: AccountSelectListener
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(accountName ?: context.getString(R.string.choose_account))
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, accounts.map { it.user.username })
        list.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            listener.onAccountSelected(accounts[position])
        }
        setContentView(list)
    }
}
