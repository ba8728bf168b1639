package unnamed

import com.dralarix.android.ui.iab.CreditRepository

/** The user's credit payments, page by page. */
class CreditPagingSource(private val creditRepository: CreditRepository) : PagedListLoader() {
    override suspend fun requestPage(offset: String?): Any = creditRepository.fetchPayments(offset)
}
