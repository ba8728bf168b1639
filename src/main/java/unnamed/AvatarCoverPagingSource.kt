/*
 * Loads pages of Gif search results from one of two API endpoints, using an integer offset as the
 * paging key. Each load builds a GifApi from RetrofitClient, calls searchCovers or searchGifs
 * depending on useCoverEndpoint, and turns the response into a Page whose keys step by loadSize.
 * Exceptions are returned as LoadResult.Error. getRefreshKey works out a restart offset from the
 * page nearest the anchor position.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.gif.Gif
import retrofit2.HttpException
import java.io.IOException

class AvatarCoverPagingSource(
    private val searchQuery: String,
    private val useCoverEndpoint: Boolean
) : PagingSource<Int, Gif>() {
    
    override fun getRefreshKey(state: PagingState<Int, Gif>): Int? {
        // Takes the closest page's prevKey plus pageSize, or failing that its nextKey minus
        // pageSize, e.g. prevKey 20 and pageSize 20 give 40. It is null when there is no anchor.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(state.config.pageSize)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(state.config.pageSize)
        }
    }
    
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Gif> {
        val key = params.key
        val loadSize = params.loadSize
        
        android.util.Log.d("AvatarCoverPagingSource", "load called with key: $key, loadSize: $loadSize, search: $searchQuery")
        
        val startTime = System.currentTimeMillis()
        
        return try {
            val api = RetrofitClient.instance.client().create(GifApi::class.java)
            // A null key, as on the first load, becomes offset 0. Both endpoints get the same
            // token, query, offset and limit.
            val response = if (useCoverEndpoint) {
                api.searchCovers(
                    token = UserSettings.token,
                    search = searchQuery,
                    offset = key ?: 0,
                    limit = loadSize
                )
            } else {
                api.searchGifs(
                    token = UserSettings.token,
                    search = searchQuery,
                    offset = key ?: 0,
                    limit = loadSize
                )
            }
            
            val responseTime = System.currentTimeMillis() - startTime
            android.util.Log.d("AvatarCoverPagingSource", "API response time: ${responseTime}ms, objects size=${response.objects.size}, meta.next=${response.meta.next}, total_count=${response.meta.total_count}")
            
            // Three cases end paging. With key 40, loadSize 20 and total_count 55, 60 >= 55 gives
            // null. A total_count of 0 or less skips that check. Then a short page ends paging, as
            // does an empty page. Otherwise the next offset is key + loadSize, e.g. 60.
            val nextKey = if (response.objects.isNotEmpty()) {
                // Check if we've reached the end based on total_count
                if (response.meta.total_count > 0 && (key ?: 0) + loadSize >= response.meta.total_count) {
                    android.util.Log.d("AvatarCoverPagingSource", "Reached total count (${response.meta.total_count}), stopping pagination")
                    null
                } else if (response.objects.size < loadSize) {
                    android.util.Log.d("AvatarCoverPagingSource", "Received fewer items (${response.objects.size}) than loadSize, assuming end")
                    null
                } else {
                    (key ?: 0) + loadSize
                }
            } else {
                null
            }
            
            android.util.Log.d("AvatarCoverPagingSource", "nextKey: $nextKey")
            
            // prevKey is null at offset 0. Otherwise it is this load's size back, not below 0, e.g.
            // key 40, loadSize 20 gives 20.
            LoadResult.Page(
                data = response.objects,
                prevKey = if ((key ?: 0) == 0) null else ((key ?: 0) - loadSize).coerceAtLeast(0),
                nextKey = nextKey
            )
        } catch (e: IOException) {
            // Failures become LoadResult.Error instead of being thrown, so Paging can show an
            // error state. The general Exception branch comes last so the narrower types match
            // first.
            android.util.Log.e("AvatarCoverPagingSource", "Network error: ${e.message}, type: ${e.javaClass.simpleName}", e)
            LoadResult.Error(e)
        } catch (e: HttpException) {
            android.util.Log.e("AvatarCoverPagingSource", "HTTP error: ${e.code()} - ${e.message}", e)
            LoadResult.Error(e)
        } catch (e: Exception) {
            android.util.Log.e("AvatarCoverPagingSource", "Unexpected error: ${e.message}, type: ${e.javaClass.simpleName}", e)
            LoadResult.Error(e)
        }
    }
}
