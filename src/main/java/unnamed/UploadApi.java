/*
 * Retrofit interface for upload POST calls. Each call is a suspend-style method that takes a
 * Continuation and produces a Retrofit Response, so HTTP error codes arrive as a Response to
 * inspect instead of as a thrown exception. The two chat calls receive the whole endpoint at call
 * time and send a JSON body. The other calls have fixed endpoints, send the Authorization value
 * they are given, and post either form fields or a body object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.android.data.model.direct.UploadFileChatRequestBody;
import com.dralarix.android.data.model.direct.UploadVoiceChatRequestBody;
import com.dralarix.android.data.model.direct.UploadedFileInfoModel;
import com.dralarix.android.data.model.direct.UploadedVoiceInfoModel;
import com.dralarix.android.data.model.post.upload.PostSlideObject;
import com.dralarix.android.data.model.post.upload.SendSlidesResponse;
import com.dralarix.android.data.model.post.upload.UploadFileResponse;
import com.dralarix.android.data.model.story.UploadStory;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {
    @POST
    @Headers("Content-Type: application/json")
    Object uploadFileChat(@Url String url, @Body UploadFileChatRequestBody uploadFileChatRequestBody, Continuation<? super Response<UploadedFileInfoModel>> continuation);

    @POST
    @Headers("Content-Type: application/json")
    Object uploadVoiceChat(@Url String url, @Body UploadVoiceChatRequestBody uploadFileChatRequestBody, Continuation<? super Response<UploadedVoiceInfoModel>> continuation);

    @POST("https://gateway.example/api/v1/upload/temp_tus/")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    Object uploadTempTus(
            @Header("Authorization") String authorization,
            @Field("file_id") String id,
            @Field("type") String type,
            Continuation<? super Response<UploadFileResponse>> continuation);

    /**
     * Takes the same form fields and header as uploadTempTus but posts to another fixed endpoint.
     */
    @POST("https://gateway.example/api/v1/upload/story/")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    Object uploadStory(
            @Header("Authorization") String authorization,
            @Field("file_id") String id,
            @Field("type") String type,
            Continuation<? super Response<UploadFileResponse>> continuation);

    /**
     * Only Accept is fixed here, so the body's Content-Type is left to the configured converter.
     */
    @POST("https://gateway.example/api/v1/story/add/")
    @Headers("Accept: application/json")
    Object addStory(
            @Header("Authorization") String authorization,
            @Body UploadStory storyModel,
            Continuation<? super Response<BasicResponse>> continuation);

    /**
     * Sends the slide object as a converter-serialized body, with the caller's Authorization value
     * in the header.
     */
    @POST("https://gateway.example/api/v1/upload/partial/")
    @Headers("Accept: application/json")
    Object uploadPartial(
            @Header("Authorization") String authorization,
            @Body PostSlideObject postSlideObject,
            Continuation<? super Response<SendSlidesResponse>> continuation);
}
