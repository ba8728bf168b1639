/*
 * Coordinates collection data between a remote service, a local database and an in-memory cache.
 * Most write methods call the remote source first and only then touch the local store and clear
 * the cache, so a remote failure leaves local data alone. Reads are routed by the caller's flags
 * to a remote-only fetch, a reconciliation in syncCollections, or the cache with a local or synced
 * fallback. updateCollection differs from the others: it reads the HTTP error body and throws a
 * plain Exception whose message depends on the status code.
 */
package unnamed

import android.util.Log

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.android.data.model.collection.RelatedCollectionResponse
import com.dralarix.database.model.collection.Collection
import com.dralarix.utils.DateTimeUtils

import java.util.Date

import org.json.JSONObject

/**
 * Remote calls decide each outcome. After a successful write, the local database is updated and
 * the cache is cleared so the next read reloads. Most failures reach the caller as
 * UninitializedPropertyAccessException named after the missing result, with the original exception
 * as its cause.
 */
class CollectionRepository3(
    val cacheDataSource: CollectionsCacheDataSource,
    val localDataSource: CollectionLocalDataSource,
    val remoteDataSource: CollectionsRemoteDataSource) {

    suspend fun addPostToCollection(
        token: String,
        insertPostToCollectionBody: AddRemovePostCollectionBody,
        time: Date
    ): BasicResponse {
        // Declared outside the try so the catch can tell whether a body arrived before the
        // failure.
        var addToCollectionResponse : BasicResponse? = null
        try {
            val addResult = remoteDataSource.addPostToCollection(token, insertPostToCollectionBody)
            // A null body throws here and is rethrown below wrapped. The body is kept even when
            // the response is not successful, so such a response is returned rather than thrown.
            addToCollectionResponse = addResult.body()!!
            if (addResult.isSuccessful) {
                localDataSource.updateCollectionTime(insertPostToCollectionBody.collectionId, time)
                cacheDataSource.clear()
            }
        } catch (e: Exception) {
            // When the body is already set, failures in the local update or cache clear are
            // swallowed and the response is still returned.
            if (addToCollectionResponse == null) throw UninitializedPropertyAccessException("addToCollectionResponse", e)
        }
        return addToCollectionResponse ?: throw UninitializedPropertyAccessException("addToCollectionResponse")
    }

    suspend fun createNewCollection(token: String, collection: CreateCollection): Collection {
       return createCollection(token,collection)
    }

    suspend fun createCollection(token: String, createCollection: CreateCollection): Collection {
        var createCollectionResponse : Collection? = null
        try {
            val result = remoteDataSource.createCollection(token, createCollection)
            createCollectionResponse = result.body()!!
            if (result.isSuccessful) {
                // The timestamp is set before the insert, so the stored row carries the local
                // creation time in place of whatever the server sent.
                createCollectionResponse.updatedAtttttt= DateTimeUtils.currentDate
                localDataSource.insertCollection(createCollectionResponse!!)
                cacheDataSource.clear()
            }
        } catch (e: Exception) {
            if (createCollectionResponse == null) throw UninitializedPropertyAccessException("createCollectionResponse", e)
        }
        return createCollectionResponse ?: throw UninitializedPropertyAccessException("createCollectionResponse")
    }

    suspend fun deleteCollection(token: String, id: Long): BasicResponse {
        var deleteCollectionResponse : BasicResponse? = null
        try {
            val result = remoteDataSource.deleteCollection(token)
            deleteCollectionResponse = result
            // This checks the BasicResponse flag, not the HTTP status. The response is returned
            // either way, and only a true flag deletes the local row with the given id.
            if (result.isSuccess) {
                localDataSource.deleteCollection(id)
                cacheDataSource.clear()
            }
        } catch (e: Exception) {
            if (deleteCollectionResponse == null) throw UninitializedPropertyAccessException("deleteCollectionResponse", e)
        }
        return deleteCollectionResponse ?: throw UninitializedPropertyAccessException("deleteCollectionResponse")
    }

    suspend fun getCollections(token: String, exist: Boolean, rightNetwork: Boolean, time: Long): List<Collection> {
      return fetchCollectionList(token, exist , rightNetwork, time)
    }

    /**
     * Example routes: exist=false goes remote-only and stores nothing; exist=true with
     * rightNetwork=true syncs; exist=true with rightNetwork=false reads the cache. An empty cache
     * list triggers loadCollectionList and caches its result. A null cache result throws.
     */
    suspend fun fetchCollectionList(token: String, exist : Boolean, rightNetwork :Boolean , time:Long): List<Collection> {
        val collectionList : List<Collection>
        if (!exist) {
            collectionList = fetchRemoteCollections(token)
        } else {
            if (rightNetwork) {
                collectionList = syncCollections(token, time)
            } else {
                val cachedCollectionList = cacheDataSource.getCollections()
                collectionList  = if (cachedCollectionList  != null) {
                    if (cachedCollectionList .isEmpty()) {
                        val loadedCollectionList = loadCollectionList(token, time)
                        cacheDataSource.saveCollections(loadedCollectionList)
                        loadedCollectionList
                    } else {
                        cachedCollectionList!!
                    }
                } else {
                    throw UninitializedPropertyAccessException("collectionList")
                }
            }
        }
        return collectionList
    }

    /**
     * Reconciles local rows with the remote list by id. Example: remote ids {1,2} and local ids
     * {2,3} give 1 inserted, 2 updated and 3 deleted.
     */
    suspend fun syncCollections(token: String, time: Long): List<Collection> {
        try {
            val collectionList  = remoteDataSource.getCollections(token)
            // The local read is filtered by time, so rows outside that filter are never matched or
            // deleted.
            val inLocalDatabase = localDataSource.getCollections(time)
            for (collection  in collectionList ) {

                val newCollection: Collection ?= inLocalDatabase.firstOrNull { it.id == collection.id }
                if (newCollection!= null) {

                    localDataSource.updateCollection(collection)
                } else {

                    // Only newly inserted rows get a fresh updatedAtttttt. Matched rows are
                    // overwritten with the remote values.
                    collection.updatedAtttttt = DateTimeUtils.currentDate
                    localDataSource.insertCollection(collection)
                }
            }

            // Any local row whose id is absent from the remote list is removed.
            for (collection  in inLocalDatabase) {
                if (!collectionList .any { it.id == collection.id }) {

                    localDataSource.deleteCollection(collection.id)
                }
            }
        } catch (e: Exception) {
        }


        // The result always comes from a fresh local read, so after a swallowed failure the caller
        // silently gets whatever the local store now holds, including partial changes.
        return localDataSource.getCollections(time)
    }

    suspend fun fetchRemoteCollections(token: String): List<Collection> {
        val collectionList = try {
            remoteDataSource.getCollections(token)
        } catch (e: Exception) {
            throw UninitializedPropertyAccessException("collectionList", e)
        }
        // Guards against a null list from the remote source, which then throws without a cause.
        return collectionList ?: throw UninitializedPropertyAccessException("collectionList")
    }

    suspend fun loadCollectionList(token: String, time: Long): List<Collection> {
        val collectionList = localDataSource.getCollections(time)
        // A non-empty local result skips the network. Null or empty triggers a sync, and its rows
        // are inserted again before being returned.
        return if (!collectionList.isNullOrEmpty()) {
            collectionList
        } else {
            val fetchedCollections = syncCollections(token, time)
            localDataSource.insertCollections(fetchedCollections)
            fetchedCollections
        }
    }

    suspend fun fetchOneCollection(token: String): Collection {
        var getOneCollection: Collection? = null
        try {
            getOneCollection = remoteDataSource.getOneCollection(token)
        } catch (e: Exception) {
            // If the remote call throws, the holder is still null, so the exception is always
            // rethrown wrapped.
            if (getOneCollection == null) throw UninitializedPropertyAccessException("getOneCollection", e)
        }
        return getOneCollection ?: throw UninitializedPropertyAccessException("getOneCollection")
    }

    suspend fun getPostRelatedCollections(token: String): RelatedCollectionResponse {
        var getPostRelatedCollectionsResponse : RelatedCollectionResponse? = null
        try {
            getPostRelatedCollectionsResponse  = remoteDataSource.getPostRelatedCollections(token)
        } catch (e: Exception) {
            if (getPostRelatedCollectionsResponse == null) throw UninitializedPropertyAccessException("getPostRelatedCollectionsResponse", e)
        }
        return getPostRelatedCollectionsResponse  ?: throw UninitializedPropertyAccessException("getPostRelatedCollectionsResponse")
    }

    suspend fun removePostFromCollection(token: String ,insertPostToCollectionBody: AddRemovePostCollectionBody): BasicResponse {
        var removeCollectionResponse: BasicResponse? = null
        try {
            val result = remoteDataSource.removePostFromCollection(token, insertPostToCollectionBody)
            // Only a response with isSuccess true is kept. Any other response falls through to the
            // final line and throws with no cause. The local store and cache are not touched
            // either way.
            if (result.isSuccess)
                removeCollectionResponse = result

        } catch (e: Exception) {
            if (removeCollectionResponse == null) throw UninitializedPropertyAccessException("removeCollectionResponse", e)
        }
        return removeCollectionResponse ?: throw UninitializedPropertyAccessException("removeCollectionResponse")
    }

    suspend fun editCollection(token: String, editCollectionParam: CreateCollection): Collection {
       return updateCollection(token,editCollectionParam)
    }

    suspend fun updateCollection(token: String, updateCollection: CreateCollection): Collection {


        try {
            val response = remoteDataSource.editCollection(token, updateCollection)

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()?.string()
                val errorCode = response.code()
                // The message comes from the "message" field of the JSON error body. An empty body
                // or a body that does not parse yields one of two fixed fallback texts.
                val errorMessage = try {
                    if (!errorBody.isNullOrEmpty()) {
                        JSONObject(errorBody).getString("message")
                    } else {
                        "خطای نامشخص"
                    }
                } catch (e: Exception) {
                    "خطا در پردازش پاسخ سرور"
                }

                android.util.Log.e("MyTag", "HTTP Error $errorCode: $errorMessage")

                // A 400 keeps the server message as is. A 401 or 404 adds a fixed prefix, and any
                // other code adds a prefix that includes the number.
                throw when (errorCode) {
                    400 -> Exception(errorMessage)
                    401 -> Exception("غیرمجاز: $errorMessage")
                    404 -> Exception("یافت نشد: $errorMessage")
                    else -> Exception("خطا $errorCode: $errorMessage")
                }
            }

            val successBody = response.body()
            // A successful response without a body is treated as an error, not returned as null.
            if (successBody == null) {
                throw Exception("Response body is null")
            }
            successBody.updatedAtttttt  = DateTimeUtils.currentDate
            localDataSource.editCollection(successBody)
            cacheDataSource.clear()

            return successBody
        } catch (e: Exception) {
            android.util.Log.e("MyTag", "Error: ${e.message}")
            throw e
        }
    }
}
