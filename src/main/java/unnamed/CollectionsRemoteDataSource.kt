/*
 * Reaches the collection endpoints of CollectionApi through an interface and an implementation
 * that passes each string and body straight to the api. Of the eight calls, addPostToCollection,
 * createCollection and editCollection return the retrofit Response whole, so callers can read its
 * status and error body; the other five return only the body.
 */
package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.android.data.model.collection.RelatedCollectionResponse
import com.dralarix.database.model.collection.Collection
import retrofit2.Response

/**
 * The collections on the server; each call takes the request's url (which carries the token).
 */
interface CollectionsRemoteDataSource {
    suspend fun addPostToCollection(token: String, body: AddRemovePostCollectionBody): Response<BasicResponse>

    suspend fun createCollection(token: String, collection: CreateCollection): Response<Collection>

    suspend fun deleteCollection(token: String): BasicResponse

    suspend fun getCollections(token: String): List<Collection>

    suspend fun getOneCollection(token: String): Collection

    suspend fun getPostRelatedCollections(token: String): RelatedCollectionResponse

    suspend fun removePostFromCollection(token: String, body: AddRemovePostCollectionBody): BasicResponse

    suspend fun editCollection(token: String, collection: CreateCollection): Response<Collection>
}

/**
 * Keeps no state of its own; the api passed in does all the work.
 */
class CollectionsRemoteDataSourceImpl(private val api: CollectionApi) : CollectionsRemoteDataSource {
    override suspend fun addPostToCollection(token: String, body: AddRemovePostCollectionBody) =
        api.addPostToCollection(token, body)

    override suspend fun createCollection(token: String, collection: CreateCollection) =
        api.createCollection(token, collection)

    /**
     * body()!! throws NullPointerException when the response carries no body, as on an error
     * status, and the same holds for the four unwrapping calls below.
     */
    override suspend fun deleteCollection(token: String) = api.deleteCollection(token).body()!!

    override suspend fun getCollections(token: String) = api.getCollections(token).body()!!

    override suspend fun getOneCollection(token: String) = api.getCollection(token).body()!!

    override suspend fun getPostRelatedCollections(token: String) =
        api.getRelatedCollections(token).body()!!

    override suspend fun removePostFromCollection(token: String, body: AddRemovePostCollectionBody) =
        api.removePostFromCollection(token, body).body()!!

    /**
     * The edit call goes to the api's updateCollection.
     */
    override suspend fun editCollection(token: String, collection: CreateCollection) =
        api.updateCollection(token, collection)
}
