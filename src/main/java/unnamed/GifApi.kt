package unnamed

import com.dralarix.wismediaeditor.gif.GifResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Searches of the GIFs and covers offered for avatars and covers, a page at a time by offset.
 */
interface GifApi {
    @GET("https://gateway.app.example/api/v1/gif/search/")
    suspend fun searchGifs(@Query("token") token: String, @Query("q") search: String, @Query("offset") offset: Int, @Query("limit") limit: Int): GifResponse

    @GET("https://gateway.app.example/api/v1/cover/search/")
    suspend fun searchCovers(@Query("token") token: String, @Query("q") search: String, @Query("offset") offset: Int, @Query("limit") limit: Int): GifResponse
}
