/*
 * A PagingDataAdapter whose items are typed Any and cast to InAppPurchasePackage.Bill in both
 * diffing and binding. Each row uses the platform's two-line list item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.data.model.InAppPurchasePackage
import java.text.DateFormat
import java.util.Date

/** Rows of the payment history: what was bought, its price and its date. */
class PaymentAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * Items match by bill id. Any item that is not a Bill makes this cast throw.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as InAppPurchasePackage.Bill).id == (newItem as InAppPurchasePackage.Bill).id

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem is null for a placeholder, and the row then keeps whatever text it had before.
        val bill = getItem(position) as InAppPurchasePackage.Bill? ?: return
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = bill.title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            "${bill.price}  ${DateFormat.getDateInstance().format(Date(bill.created * 1000))}"
    }
}
