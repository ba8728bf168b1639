/*
 * Wraps CreditRepository.fetchPayments in a Pager with pages of 20. cachedIn keeps the loaded
 * pages in viewModelScope, so collecting again after a configuration change does not reload them.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.ui.iab.CreditRepository

/** The user's payments, page by page. */
class PaymentViewModel(private val creditRepository: CreditRepository) : ViewModel() {
    val pagingData = Pager(PagingConfig(pageSize = 20)) {
        object : PagedListLoader() {
            override suspend fun requestPage(offset: String?): Any = creditRepository.fetchPayments(offset)
        }
    }.flow.cachedIn(viewModelScope)
}
