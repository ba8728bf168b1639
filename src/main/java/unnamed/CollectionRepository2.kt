/*
 * Thin repository over CollectionUseCases. Each method picks an endpoint from the ApiEndpoints
 * singleton, fills in an id with formatString where the endpoint names one collection, and returns
 * whatever the matching use case returns. Create, delete, update and remove-posts calls reset
 * pendingItems before delegating; adding a post does not. Only fetchPosts keeps state between
 * calls, carrying the hasMore flag from one page to the next.
 */
package unnamed

import unnamed.AppLogger.formatString
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import java.util.Date

class CollectionRepository2(
    private val service: CollectionApi,
    private val useCases: CollectionUseCases,
) : BaseApiCaller() {
    private var pendingItems: List<Any>? = null
    private var hasMore = true

    suspend fun addPostToCollection(
        body: AddRemovePostCollectionBody,
        date: Date,
    ) = useCases.addPostToCollection.execute(
        ApiEndpoints.getInstance().collectionAddUrl,
        body,
        date,
    )
    fun clearCache() {
        pendingItems = null
    }
    suspend fun createCollection(
        model: CreateCollection,
    ) = run {
        clearCache()
        useCases.createCollection.execute(
        ApiEndpoints.getInstance().collectionUrl2,
        model,
        )
    }

    suspend fun deleteCollection(
        id: Long,
    ) = run {
        clearCache()
        // The id goes into the formatted URL and is also passed to the use case as a separate
        // argument.
        useCases.deleteCollection.execute(
        formatString(ApiEndpoints.getInstance().collectionItemUrl3, id),
        id,
        )
    }

    suspend fun fetchCollection(adapterId: Long) =
        useCases.fetchCollection.execute(formatString(ApiEndpoints.getInstance().collectionItemUrl, adapterId))

    suspend fun fetchPosts(
        adapterId: String,
        nextPage: Boolean,
        lastId: Long,
    ) = run {
        // A first-page request resets pendingItems, but hasMore is not reset here, so the use case
        // receives the value left by the previous call.
        if (!nextPage) clearCache()
        useCases.fetchPosts.execute(adapterId, nextPage, hasMore, lastId).also {
            // hasMore follows whether the latest result returned any items.
            hasMore = !it.isNullOrEmpty()
        }
    }
    suspend fun searchCollections(url: String) = useCases.searchCollections.execute(url)

    suspend fun removePostsFromCollection(body: AddRemovePostCollectionBody) =
        run {
            clearCache()
            useCases.removePostsFromCollection.execute(ApiEndpoints.getInstance().collectionRemoveUrl, body)
        }

    suspend fun updateCollection(
        id: Long,
        model: CreateCollection,
    ) = run {
        clearCache()
        useCases.updateCollection.execute(
            formatString(ApiEndpoints.getInstance().collectionItemUrl2, id),
            model,
        )
    }
}
