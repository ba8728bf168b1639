package unnamed

import com.dralarix.android.R

/**
 * A view model whose calls hand their failure to the caller: safeCall gives null on failure and
 * passes the Throwable to onError; parseError turns it into the message to show.
 */
abstract class BaseViewModel2 : BaseViewModel() {

    suspend fun <T> safeCall(
        block: suspend () -> T,
        showLoading: Boolean = false,
        showError: Boolean = true,
        onError: (Throwable) -> Unit = {},
    ): T? = super.safeCall(block, showLoading, showError, {}, onError)

    fun parseError(throwable: Throwable?): String =
        throwable?.let { errorMessageOf(it) } ?: resources.getString(R.string.general_error)
}
