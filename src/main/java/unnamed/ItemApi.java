package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A Retrofit service the client providers create and register; ItemSourceImpl asks it for the categories.
 */
public interface ItemApi {
    @GET
    Object getCategories(@Url String url, @QueryMap Map<String, String> params, Continuation<? super Categories> continuation);
}
