package unnamed

import android.util.Log
import com.dralarix.android.data.model.post.ErrorResponseModel
import com.dralarix.android.data.network.exceptions.ResponseException
import com.google.gson.Gson
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base of the repositories: runs one Retrofit request and hands back the body of its response.
 */
abstract class BaseApiCaller {

    /**
     * The body of a successful response; an error response throws ResponseException with the
     * server's message.
     */
    suspend fun <T> apiCall(call: suspend () -> Response<T>): T {
        val response = call()
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            return response.body() as T
        }
        val message = try {
            response.errorBody()?.string()?.let { Gson().fromJson(it, ErrorResponseModel::class.java)?.message }
        } catch (e: Exception) {
            null
        }
        throw ResponseException(response.code(), message)
    }

    /**
     * Like apiCall, but any failure gives null; a cancellation is passed on.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): T? = try {
        apiCall(call)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("BaseApiCaller", "request failed: $e")
        null
    }

    suspend fun <T> safeCall(call: suspend () -> Response<T>): T? = safeApiCall(call)
}
