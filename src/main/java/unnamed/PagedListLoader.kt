/*
 * Loads pages of any objects for Paging, keyed by the next-page string the server returns, and
 * calls onListFetched after each successful request.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dralarix.wismediaeditor.data.model.ListResponse

abstract class PagedListLoader(
    val onListFetched: () -> Unit = {},
) : PagingSource<String, Any>() {
    override val keyReuseSupported: Boolean = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        return try {
            val response = requestPage(params.key) as ListResponse<Any>
            onListFetched()
            // Pages only go forward. Example: next "p2" with 20 objects gives nextKey "p2", while
            // an empty next, a null next or zero objects ends paging; any exception becomes
            // LoadResult.Error.
            LoadResult.Page(
                data = response.objects,
                prevKey = null,
                // no next page if the next key is empty or the page has no objects
                nextKey = if (response.meta.next?.isEmpty() == true || response.objects.isEmpty()) null else response.meta.next
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        return null
    }

    abstract suspend fun requestPage(offset: String?): Any
}
