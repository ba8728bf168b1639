package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.local.Sku
import com.dralarix.android.ui.iab.CreditRepository
import kotlinx.coroutines.launch

/**
 * The own promoted posts and the credit bought for promoting: a package picked is asked of the
 * market; the server verifies the market's token before the package's credit is added.
 */
class PromotedPostsViewModel(private val creditRepository: CreditRepository) : BaseViewModel() {

    val posts = Pager(PagingConfig(15)) {
        object : PagedListLoader() {
            override suspend fun requestPage(offset: String?): Any =
                creditRepository.fetchPromotedPosts(offset ?: ApiEndpoints.getInstance().promotedPostsUrl)
        }
    }.flow.cachedIn(viewModelScope)

    /** The market item to buy. */
    val purchaseRequest = MutableLiveData<Event<String>>()

    /** Credit added by a verified purchase. */
    val billingUpdate = MutableLiveData<Event<Int>>()

    /** A page to open in the browser. */
    val openUrl = MutableLiveData<Event<String>>()

    private var pending: Sku? = null

    fun buy(sku: Sku) {
        pending = sku
        purchaseRequest.value = Event(sku.sku)
    }

    fun verifyPurchase(token: String) {
        val sku = pending ?: return
        viewModelScope.launch {
            val response = safeCall({ creditRepository.submitPurchase(sku.sku, sku.credit, token, "") }) ?: return@launch
            if (response.isSuccess) consumePurchase(token) else showErrorMessage(response.message)
        }
    }

    /** The verified purchase is used up: its package's credit goes to the profile. */
    fun consumePurchase(token: String) {
        val sku = pending ?: return
        pending = null
        billingUpdate.value = Event(sku.credit)
    }
}
