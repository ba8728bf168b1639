package unnamed

import retrofit2.Retrofit

/**
 * Hands out the app's one Retrofit instance.
 */
class RetrofitClient {
    fun client(): Retrofit = ClientProvider.retrofit

    companion object {
        val instance = RetrofitClient()
    }
}
