/*
 * A Retrofit declaration of one suspend GET call that returns the sticker list wrapped in a
 * Response.
 */
package unnamed

import com.dralarix.wismediaeditor.data.model.StickersResponse
import retrofit2.Response
import retrofit2.http.GET

interface StickersApi {
    @GET("https://gateway.app.example/api/v1/stickers/")
    suspend fun fetchStickers(): Response<StickersResponse>
}
