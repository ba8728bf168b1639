/*
 * Retrofit interface whose methods take the full request URL from the caller through @Url and,
 * through the trailing Continuation, run as Kotlin suspend calls that return the Response wrapper.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.wismediaeditor.data.model.hashtag.HashtagSuggestResponse;
import com.dralarix.wismediaeditor.data.model.hashtag.TrendListResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HashtagApi {
    @GET
    Object fetchHashtagSuggestions(@Url String url, Continuation<? super Response<HashtagSuggestResponse>> continuation);

    @GET
    Object fetchTrends(@Url String url, Continuation<? super Response<TrendListResponse>> continuation);
}
