/*
 * Base class for view models that publishes loading state and one-shot UI events through LiveData,
 * each a private mutable holder exposed as a read-only view. Subclasses post success, message, URL
 * and error events through the protected helpers. safeCall runs suspend work, turns loading on and
 * off around it and returns null on failure. It sends an error event only for ResponseExceptions
 * that allow their message to be shown. request wraps safeCall and hands its caller a
 * ready-to-display message instead of the raw exception.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.network.exceptions.ResponseException
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseViewModel : ViewModel() {
    /**
     * Looked up from the application instance on first use, not at construction.
     */
    protected val resources: Resources by lazy { DralarixApp.getInstance().resources }

    private val loadingEvents by lazy { MutableLiveData<Boolean>() }
    /**
     * Reading the lazy holder here forces it during construction, so the public view and the
     * private holder are always the same instance.
     */
    val loadingLiveData: LiveData<Boolean> = loadingEvents

    private val errorEvents by lazy { MutableLiveData<Event<String?>>() }
    val errorLiveData: LiveData<Event<String?>> = errorEvents

    private val messageEvents by lazy { MutableLiveData<Event<String>>() }
    val messageLiveData: LiveData<Event<String>> = messageEvents

    private val successEvents by lazy { MutableLiveData<Event<String>>() }
    val successLiveData: LiveData<Event<String>> = successEvents

    private val dismissEvents by lazy { MutableLiveData<Event<Boolean>>() }
    val dismissLiveData: LiveData<Event<Boolean>> = dismissEvents

    private val refreshEvents by lazy { MutableLiveData<Event<Boolean>>() }
    val refreshLiveData: LiveData<Event<Boolean>> = refreshEvents

    private val urlEvents by lazy { MutableLiveData<Event<String>>() }
    val urlLiveData: LiveData<Event<String>> = urlEvents

    protected fun postSuccess(message: String?){
        // Assigning value must happen on the main thread. A response without a message posts "".
        successEvents.value = Event(message ?: "")
    }
    protected fun postMessage(message: String){
        messageEvents.value = Event(message)
    }

    /**
     * Only a ResponseException whose shouldShowMessage() is true supplies its own text. An
     * IOException, or a ResponseException with a blank message, yields the network_error_try_again
     * string.
     */
    protected fun errorMessageOf(throwable: Throwable): String {
        val message = (throwable as? ResponseException)
            ?.takeIf { it.shouldShowMessage() }
            ?.message
        return if (message.isNullOrBlank())
            resources.getString(R.string.network_error_try_again)
        else message
    }

    protected fun postUrl(url: String){
        urlEvents.value = Event(url)
    }

    fun postDismiss(){
        dismissEvents.value = Event(true)
    }

    // Runs block; on failure logs, calls both callbacks, optionally reports the error and returns null.
    // A cancellation is passed on.
    suspend fun <T> safeCall(
        block: suspend () -> T,
        showLoading : Boolean = false,
        reportErrors : Boolean = true,
        onError : (String?) -> Unit = {},
        onFailure : (Throwable) -> Unit = {},
    )  : T? {
        try {
            if (showLoading) {
                loadingEvents.value = true
            }
            return block()
        } catch (throwable: Throwable) {
            // Rethrown before logging and callbacks so a cancelled scope is never reported as an
            // error; the finally block still resets loading.
            if (throwable is CancellationException) throw throwable
            logError("safeCall error: $throwable")
            onError(throwable.message)
            onFailure(throwable)
            // Any other exception type counts as not showable, so it posts no error event even
            // when reportErrors is true.
            val shouldShow = (throwable as? ResponseException)?.shouldShowMessage() ?: false
            if (reportErrors && shouldShow) {
                errorEvents.value = Event(throwable.message)
            }
        } finally {
            // Runs on success, failure and cancellation alike, so every true posted for loading is
            // followed by false.
            if (showLoading) {
                loadingEvents.value = false
            }
        }
        // Reached only after a caught failure; a block that itself returns null gives the caller
        // the same result.
        return null
    }

    // safeCall whose onError gets the message to show.
    suspend fun <T> request(
        showLoading: Boolean = false,
        onError: (String) -> Unit = {},
        request: suspend () -> T,
    ): T? = safeCall(request, showLoading, onFailure = { onError(errorMessageOf(it)) })

    /**
     * With no message this falls back to general_error, not to the network string that
     * errorMessageOf uses.
     */
    protected fun showErrorMessage(message: String? = null) {
        errorEvents.value = Event(message ?: resources.getString(R.string.general_error))
    }
}
