package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dralarix.android.data.model.local.Sku
import com.dralarix.android.util.iap_utils.IabHelper
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A screen's market purchase of credit packages: the helper the screen sets up, the request code
 * the market's answer comes back under, and the listener that hands a paid purchase's token on.
 */
class PurchaseManager(val fragment: Fragment, private val skus: List<Sku>, private val onPurchased: (String) -> Unit) {
    lateinit var mHelper: IabHelper
    val requestCode = 10001

    val purchaseListener: IabHelper.OnIabPurchaseFinishedListener? = IabHelper.OnIabPurchaseFinishedListener { result, purchase ->
        if (result.isSuccess && purchase != null) onPurchased(purchase.token)
        else Toast.makeText(fragment.context, result.message, Toast.LENGTH_SHORT).show()
    }

    /** Lists the packages; a pick asks the screen's view model to buy it. */
    fun showSkus() {
        AlertDialog.Builder(fragment.requireContext())
            .setItems(skus.map { it.credit.toString() }.toTypedArray()) { _, which ->
                fragment.getViewModel<PromotedPostsViewModel>().buy(skus[which])
            }
            .show()
    }
}
