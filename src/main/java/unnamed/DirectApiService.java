/*
 * Retrofit interface for direct-chat endpoints. Each method takes its full address through @Url,
 * so callers build every endpoint address themselves. Each is a suspend call whose Continuation
 * receives a Response wrapping the parsed body, which lets callers check the HTTP status before
 * using the result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.wismediaeditor.data.model.ListResponse;
import com.dralarix.android.data.model.chat.UpdateChatMuteStatus;
import com.dralarix.android.data.model.direct.Chat;
import com.dralarix.android.data.model.direct.ChatHistoryResponse;
import com.dralarix.android.data.model.direct.FileDownloadBody;
import com.dralarix.database.model.user.UserInfo;
import com.dralarix.android.data.model.promote.PromotionItemsResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Query;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DirectApiService {

    @GET
    Object getPromotionItems(
            @Url String url,
            Continuation<? super Response<PromotionItemsResponse>> continuation
    );

    @FormUrlEncoded
    @POST
    Object postChatMode(
            @Url String url,
            @Field("mode") String mode,
            Continuation<? super Response<BasicResponse>> continuation);

    /**
     * The model is serialized as the request body by the converter configured on the Retrofit
     * instance, and the updated Chat is parsed from the reply.
     */
    @PUT
    Object updateChatMuteStatus(
            @Url String url,
            @Body UpdateChatMuteStatus model,
            Continuation<? super Response<Chat>> continuation);

    @GET
    Object getChatHistory(
            @Url String url,
            Continuation<? super Response<ChatHistoryResponse>> continuation);

    /**
     * Only some methods take an Authorization argument; for these, the caller must pass the header
     * value on each call.
     */
    @GET
    Object getChatList(
            @Header("Authorization") String authorization,
            @Url String url,
            Continuation<? super Response<ListResponse<Chat>>> continuation
    );

    @Streaming
    @GET
    Object downloadFile(
            @Header("authorization") String authorization,
            @Header("X-Original-URI") String originalUri,
            @Header("x-file-uid") String fileUid,
            @Header("x-file-guid") String fileGuid,
            @Url String url,
            Continuation<? super Response<FileDownloadBody>> continuation);

    @GET
    Object getMessages(
            @Header("Authorization") String authorization,
            @Url String url,
            Continuation<? super Response<ChatHistoryResponse>> continuation);

    /**
     * page is added to the given URL as a query parameter.
     */
    @GET
    Object loadChatPage(
            @Url String url,
            @Query("page") String page,
            Continuation<? super Response<ChatHistoryResponse>> continuation);

    /**
     * Sends three form fields together with the caller's Authorization header.
     */
    @FormUrlEncoded
    @POST
    Object forwardFileMessage(
            @Header("Authorization") String authorization,
            @Url String url,
            @Field("uid") String uid,
            @Field("dialog_guid") String dialogGuid,
            @Field("file_url") String fileUrl,
            Continuation<? super Response<BasicResponse>> continuation);

    @GET
    Object getChatSettings(
            @Url String url,
            Continuation<? super Response<PromotionItemsResponse>> continuation);

    @DELETE
    Object deleteChat(
            @Url String url,
            Continuation<? super Response<BasicResponse>> continuation);

    @GET
    Object searchChatUsers(
            @Url String url,
            Continuation<? super Response<ListResponse<UserInfo>>> continuation);
}
