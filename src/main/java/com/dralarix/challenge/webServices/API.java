/*
 * A Retrofit interface in which each method is a form-encoded POST whose @Field names become the
 * keys of the request body. Each returns a Call that must be executed or enqueued before anything
 * is sent. The nested interfaces pair an onResponse taking one typed reply model with an onFailed
 * taking a message string, matching the reply types of the requests above.
 */
package com.dralarix.challenge.webServices;

import com.dralarix.challenge.webServices.models.Response;
import com.dralarix.challenge.webServices.models.response.AnswerResponse;
import com.dralarix.challenge.webServices.models.response.CategoryResponse;
import com.dralarix.challenge.webServices.models.response.CurrentSettingResponse;
import com.dralarix.challenge.webServices.models.response.GetResultResponse;
import com.dralarix.challenge.webServices.models.response.GetUserResponse;
import com.dralarix.challenge.webServices.models.response.QuestionResponse;
import com.dralarix.challenge.webServices.models.response.QuestionsPriceResponse;
import com.dralarix.challenge.webServices.models.response.RegisterResponse;
import com.dralarix.challenge.webServices.models.response.UpdateUserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The quiz server's requests, relative to ApiController's base URL, and the listeners that
 * ApiController hands their answers to.
 */
public interface API {

    @FormUrlEncoded
    @POST("registerDevice")
    Call<RegisterResponse> registerDevice(@Field("api_key") String apiKey, @Field("version") String version, @Field("device_id") String deviceId,
                                          @Field("token") String token, @Field("phone") String phone, @Field("app_version") String appVersion);

    /**
     * Takes deviceId before version, the reverse of registerDevice; both are Strings, so a swapped
     * call still compiles.
     */
    @FormUrlEncoded
    @POST("getSetting")
    Call<Response> getSetting(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") String version, @Field("app_version") String appVersion);

    /**
     * Identifies the caller by user_id, unlike the other requests, which send device_id or no id
     * at all.
     */
    @FormUrlEncoded
    @POST("getSettingCurrent")
    Call<CurrentSettingResponse> getSettingCurrent(@Field("api_key") String apiKey, @Field("user_id") String userId, @Field("version") String version, @Field("mode") String mode);

    @FormUrlEncoded
    @POST("getCategories")
    Call<CategoryResponse> getCategories(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") String version,
                                         @Field("page") int page, @Field("app_version") String appVersion, @Field("from_who") String fromWho);

    /**
     * challenge_id comes last here but before page in getQuestion, so callers must follow each
     * method's own order.
     */
    @FormUrlEncoded
    @POST("getResult")
    Call<GetResultResponse> getResult(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") String version,
                                      @Field("token") String token, @Field("challenge_id") int challengeId);

    @FormUrlEncoded
    @POST("getQuestion")
    Call<QuestionResponse> getQuestion(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") String version,
                                       @Field("challenge_id") int challengeId, @Field("page") int page, @Field("token") String token);

    /**
     * question_id is a String here but an int in buyQuestion; status and page are sent as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("getAnswer")
    Call<AnswerResponse> getAnswer(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") String version,
                                   @Field("challenge_id") int challengeId, @Field("answer") String answer, @Field("status") int status,
                                   @Field("token") String token, @Field("question_id") String questionId, @Field("page") int page);

    /**
     * version is an int here and in getQuestionsPrice and buyQuestion, and a String elsewhere; on
     * the wire both are plain text.
     */
    @FormUrlEncoded
    @POST("getUserData")
    Call<GetUserResponse> getUserData(@Field("api_key") String apiKey, @Field("device_id") String deviceId, @Field("version") int version, @Field("token") String token);

    /**
     * The firstName argument is sent under the key name.
     */
    @FormUrlEncoded
    @POST("deleteUserData")
    Call<Response> deleteUserData(@Field("api_key") String apiKey, @Field("version") String version, @Field("device_id") String deviceId,
                                  @Field("name") String firstName, @Field("token") String token);

    /**
     * firstName is sent as name and lastName as family; the other keys match their parameter
     * names.
     */
    @FormUrlEncoded
    @POST("updateUserData")
    Call<UpdateUserResponse> updateUserData(@Field("api_key") String apiKey, @Field("version") String version, @Field("device_id") String deviceId,
                                            @Field("name") String firstName, @Field("family") String lastName, @Field("token") String token,
                                            @Field("email") String email, @Field("city") String city, @Field("hesab") String hesab,
                                            @Field("app_version") String appVersion);

    @FormUrlEncoded
    @POST("getQuestionsPrice")
    Call<QuestionsPriceResponse> getQuestionsPrice(@Field("api_key") String apiKey, @Field("app_version") String appVersion, @Field("version") int version);

    /**
     * mode is sent here and by getSettingCurrent as a plain String field.
     */
    @FormUrlEncoded
    @POST("buyQuestion")
    Call<Response> buyQuestion(@Field("api_key") String apiKey, @Field("version") int version, @Field("device_id") String deviceId,
                               @Field("app_version") String appVersion, @Field("challenge_id") int challengeId, @Field("question_id") int questionId,
                               @Field("token") String token, @Field("mode") String mode);

    /**
     * Its reply type, Response, is the one declared by getSetting, deleteUserData and buyQuestion.
     */
    interface ResponseCallBack {
        void onResponse(Response response);

        void onFailed(String message);
    }

    interface RegisterCallBack {
        void onResponse(RegisterResponse response);

        void onFailed(String message);
    }

    /**
     * onResponse here takes a RegisterResponse, the same type that RegisterCallBack receives.
     */
    interface GetChallengesCallBack {
        void onResponse(RegisterResponse response);

        void onFailed(String message);
    }

    interface CategoryCallBack {
        void onResponse(CategoryResponse response);

        void onFailed(String message);
    }

    interface GetResultCallBack {
        void onResponse(GetResultResponse response);

        void onFailed(String message);
    }

    interface QuestionCallBack {
        void onResponse(QuestionResponse response);

        void onFailed(String message);
    }

    interface AnswerCallBack {
        void onResponse(AnswerResponse response);

        void onFailed(String message);
    }

    interface GetUserCallBack {
        void onResponse(GetUserResponse response);

        void onFailed(String message);
    }

    interface UpdateUserCallBack {
        void onResponse(UpdateUserResponse response);

        void onFailed(String message);
    }

    interface QuestionsPriceCallBack {
        void onResponse(QuestionsPriceResponse response);

        void onFailed(String message);
    }

    /**
     * Pairs with getSettingCurrent, the request declared to return CurrentSettingResponse.
     */
    interface CurrentCallBack {
        void onResponse(CurrentSettingResponse response);

        void onFailed(String message);
    }
}
