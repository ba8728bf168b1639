/*
 * Retrofit interface for story, highlight, promotion and user-list endpoints. Each method is a
 * Kotlin suspend function seen from Java: the trailing Continuation receives the Retrofit
 * Response, and the Object return is either that result or the coroutine suspension marker. Every
 * endpoint takes its address through @Url, so callers build the full path and any query string.
 * Methods with @Body serialize the model with whatever converter the Retrofit instance uses.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.android.data.model.post.ErrorResponseModel;
import com.dralarix.wismediaeditor.data.model.ListResponse;
import com.dralarix.android.data.model.promote.PromoteStoryModel;
import com.dralarix.android.data.model.promote.PromotionItemsResponse;
import com.dralarix.android.data.model.story.HighLightTray;
import com.dralarix.android.data.model.story.StoryItem;
import com.dralarix.android.data.model.story.StoryTray;
import com.dralarix.android.data.model.story.highlight.AddToHighlightModel;
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel;
import com.dralarix.android.data.model.story.highlight.Highlight;
import com.dralarix.android.data.model.story.seen_story.StorySeenStatusResponse;
import com.dralarix.database.model.user.User;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface StoryApiService {

    /**
     * The URL alone decides what is deleted; deleteHighlight and deleteStoryItem follow the same
     * pattern with different response types.
     */
    @DELETE
    Object deleteResource(@Url String url, Continuation<? super Response<BasicResponse>> continuation);

    /**
     * Form-encoded: reasonId is sent in the POST body as the field reason_id.
     */
    @FormUrlEncoded
    @POST
    Object reportStory(@Field("reason_id") String reasonId, @Url String url, Continuation<? super Response<ErrorResponseModel>> continuation);

    @POST
    Object addToHighlight(@Url String url, @Body AddToHighlightModel addToHighlightModel, Continuation<? super Response<BasicResponse>> continuation);

    /**
     * updateHighlight sends the same model with PUT and also returns the resulting Highlight.
     */
    @POST
    Object createHighlight(@Url String url, @Body CreateHighlightModel createHighlightModel, Continuation<? super Response<Highlight>> continuation);

    @DELETE
    Object deleteHighlight(@Url String url, Continuation<? super Response<BasicResponse>> continuation);

    @DELETE
    Object deleteStoryItem(@Url String url, Continuation<? super Response<ErrorResponseModel>> continuation);

    @GET
    Object getArchivedHighlights(@Url String url, Continuation<? super Response<HighLightTray>> continuation);

    @GET
    Object getArchivedStoryTray(@Url String url, Continuation<? super Response<StoryTray>> continuation);

    @GET
    Object getFollowingStoryTray(@Url String url, Continuation<? super Response<StoryTray>> continuation);

    @GET
    Object getHighlightTray(@Url String url, Continuation<? super Response<HighLightTray>> continuation);

    /**
     * The body is a bare JSON list rather than a wrapper object.
     */
    @GET
    Object getHighlights(@Url String url, Continuation<? super Response<List<Highlight>>> continuation);

    @GET
    Object getPromotionItems(@Url String url, Continuation<? super Response<PromotionItemsResponse>> continuation);

    /**
     * The body is a ListResponse wrapper, the same shape getUserList uses for users.
     */
    @GET
    Object getStoryItems(@Url String url, Continuation<? super Response<ListResponse<StoryItem>>> continuation);

    @GET
    Object getStorySeenStatus(@Url String url, Continuation<? super Response<StorySeenStatusResponse>> continuation);

    @GET
    Object getStoryTray(@Url String url, Continuation<? super Response<StoryTray>> continuation);

    @GET
    Object getUserList(@Url String url, Continuation<? super Response<ListResponse<User>>> continuation);

    @POST
    Object promoteStory(@Url String url, @Body PromoteStoryModel promoteStoryModel, Continuation<? super Response<BasicResponse>> continuation);

    @PUT
    Object updateHighlight(@Url String url, @Body CreateHighlightModel createHighlightModel, Continuation<? super Response<Highlight>> continuation);
}
