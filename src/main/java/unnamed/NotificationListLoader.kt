/*
 * Pages notifications for Paging as NotifItem rows, using each response's next link as the key of
 * the following page and the constructor url for the first load. Every loaded page also passes its
 * followRequests to onFollowRequestUpdate. Failures become LoadResult.Error instead of
 * propagating.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dralarix.android.data.model.notification.FollowRequest
import com.dralarix.android.data.model.notification.NotifListItem
import com.dralarix.android.data.model.notification.Notification
import com.dralarix.android.data.model.notification.NotificationListResponse

class NotificationListLoader(
    private val repository: NotificationRepository,
    private val url: String,
    private val onFollowRequestUpdate: (FollowRequest?) -> Unit
) : PagingSource<String, NotifListItem>() {
    /**
     * Returning null makes a refresh start again from url instead of from the last viewed page.
     */
    override fun getRefreshKey(state: PagingState<String, NotifListItem>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotifListItem> {
        return try {
            val requestUrl = params.key ?: url

            val response: NotificationListResponse = repository.getNotifications(requestUrl)

            onFollowRequestUpdate(response.followRequests)

            val data = mutableListOf<NotifListItem>()
            val items = response.objects ?: emptyList<Notification>()
            data.addAll(items.map { NotifListItem.NotifItem(it) })

            // No further page when the next link is blank or this page came back empty
            val nextKey = if (
                response.meta.next?.isEmpty() == true ||
                response.objects?.isEmpty() == true
            ) null
            else response.meta.next

            // prevKey is always null, so paging only moves forward; a null next link also yields a
            // null nextKey and ends it.
            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            logError("notif load error: ${e.message}")
            LoadResult.Error(e)
        }
    }
}
