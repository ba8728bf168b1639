/*
 * Declares Retrofit calls for post collections. Each method takes the full request address through
 * @Url. Its final Continuation parameter makes it a Kotlin suspend call that yields the raw
 * Response, so callers check the status code and body themselves. Create and update send a
 * CreateCollection body and get back a Collection. Adding and removing a post both send an
 * AddRemovePostCollectionBody and get back a BasicResponse.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody;
import com.dralarix.android.data.model.collection.CreateCollection;
import com.dralarix.android.data.model.collection.RelatedCollectionResponse;
import com.dralarix.database.model.collection.Collection;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface CollectionApi
{
    @POST
    Object addPostToCollection(@Url String url, @Body AddRemovePostCollectionBody addRemovePostCollectionBody, Continuation<? super Response<BasicResponse>> continuation);

    @POST
    Object createCollection(@Url String url, @Body CreateCollection createCollection, Continuation<? super Response<Collection>> continuation);

    @DELETE
    Object deleteCollection(@Url String url, Continuation<? super Response<BasicResponse>> continuation);

    @GET
    Object getCollection(@Url String url, Continuation<? super Response<Collection>> continuation);

    @GET
    Object getCollections(@Url String url, Continuation<? super Response<List<Collection>>> continuation);

    @GET
    Object getRelatedCollections(@Url String url, Continuation<? super Response<RelatedCollectionResponse>> continuation);

    @HTTP(hasBody = true, method = "DELETE")
    Object removePostFromCollection(@Url String url, @Body AddRemovePostCollectionBody addRemovePostCollectionBody, Continuation<? super Response<BasicResponse>> continuation);

    @PUT
    Object updateCollection(@Url String url, @Body CreateCollection createCollection, Continuation<? super Response<Collection>> continuation);
}
