/*
 * Bundles the collection requests as typed function values: each property's lambda hands its url,
 * and a body where it has one, to the matching CollectionApi call inside BaseApiCaller's apiCall,
 * and the url is the first argument of every signature.
 */
package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.android.data.model.collection.RelatedCollectionResponse
import com.dralarix.database.model.collection.Collection
import java.util.Date

/**
 * The collection requests of CollectionRepository2, one use case each; execute sends it through
 * CollectionApi and gives the response's body.
 */
class CollectionUseCases(private val api: CollectionApi) : BaseApiCaller() {

    /**
     * Holds one suspend function of type F; callers run a request as useCase.execute(...), so each
     * property's type argument fixes its parameters and result.
     */
    class UseCase<F>(val execute: F)

    val addPostToCollection = UseCase<suspend (String, AddRemovePostCollectionBody, Date) -> BasicResponse> { url, body, _ ->
        apiCall { api.addPostToCollection(url, body) }
    }
    val createCollection = UseCase<suspend (String, CreateCollection) -> Collection> { url, model ->
        apiCall { api.createCollection(url, model) }
    }
    val deleteCollection = UseCase<suspend (String, Long) -> BasicResponse> { url, _ ->
        apiCall { api.deleteCollection(url) }
    }
    val fetchCollection = UseCase<suspend (String) -> Collection> { url ->
        apiCall { api.getCollection(url) }
    }
    val fetchPosts = UseCase<suspend (String, Boolean, Boolean, Long) -> List<Collection>?> { url, _, _, _ ->
        apiCall { api.getCollections(url) }
    }
    /**
     * Calls the related-collections endpoint, so the result is a RelatedCollectionResponse rather
     * than a list.
     */
    val searchCollections = UseCase<suspend (String) -> RelatedCollectionResponse> { url ->
        apiCall { api.getRelatedCollections(url) }
    }
    val removePostsFromCollection = UseCase<suspend (String, AddRemovePostCollectionBody) -> BasicResponse> { url, body ->
        apiCall { api.removePostFromCollection(url, body) }
    }
    val updateCollection = UseCase<suspend (String, CreateCollection) -> Collection> { url, model ->
        apiCall { api.updateCollection(url, model) }
    }
}
