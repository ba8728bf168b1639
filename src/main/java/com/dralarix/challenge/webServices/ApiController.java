/*
 * Wraps a Retrofit client for the quiz backend and turns each HTTP request into a call on a
 * listener stored in this object. Every public request method enqueues an asynchronous call. Its
 * result reaches the listener set through the matching setter: the parsed body on a 2xx response,
 * or an error string on a non-2xx response or a transport failure. Callers must set that listener
 * before the reply comes back, because the callbacks use the field without a null check.
 * getSetting, deleteUserData and buyQuestion share responseCallBack, so replies to concurrent
 * calls among them cannot be told apart.
 */
package com.dralarix.challenge.webServices;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dralarix.challenge.webServices.models.response.AnswerResponse;
import com.dralarix.challenge.webServices.models.response.CategoryResponse;
import com.dralarix.challenge.webServices.models.response.CurrentSettingResponse;
import com.dralarix.challenge.webServices.models.response.GetResultResponse;
import com.dralarix.challenge.webServices.models.response.GetUserResponse;
import com.dralarix.challenge.webServices.models.response.QuestionResponse;
import com.dralarix.challenge.webServices.models.response.QuestionsPriceResponse;
import com.dralarix.challenge.webServices.models.response.RegisterResponse;
import com.dralarix.challenge.webServices.models.response.UpdateUserResponse;

import com.dralarix.android.networks.ServerOverride;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiController {

    /**
     * Retrofit proxy for the API interface, created once in the constructor and reused for every
     * request.
     */
    private API api;
    private API.RegisterCallBack registerCallBack;
    private API.GetChallengesCallBack challengesCallBack;
    private API.CategoryCallBack categoryCallBack;
    private API.GetResultCallBack getResultCallBack;
    private API.QuestionCallBack questionCallBack;
    private API.AnswerCallBack answerCallBack;
    private API.GetUserCallBack getUserCallBack;
    private API.UpdateUserCallBack updateUserCallBack;
    /**
     * Shared by getSetting, deleteUserData and buyQuestion; whichever listener is set when a reply
     * arrives receives it.
     */
    private API.ResponseCallBack responseCallBack;
    private API.QuestionsPriceCallBack questionsPriceCallBack;
    private API.CurrentCallBack currentCallBack;

    /**
     * Each instance builds its own Retrofit and OkHttpClient, so every new controller also gets a
     * new connection pool.
     */
    public ApiController() {

        // All requests go to this base URL; the OkHttp builder passes through
        // ServerOverride.install before it is built. Callbacks are posted to the main looper, so
        // every listener runs on the main thread, and Gson turns the JSON bodies into the response
        // classes.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://quiz-api.example/")
                .client(ServerOverride.install(new OkHttpClient.Builder()).build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as Retrofit does on Android, also on the JVM host
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        // Without validateEagerly, a badly declared API method fails when it is first invoked, not
        // here.
        api = retrofit.create(API.class);
    }


    /**
     * Arguments are positional, so the fixed key, the literal "1" and the caller's values must
     * stay in this order; on success registerCallBack gets response.body(), which is null when a
     * successful reply has no body.
     */
    public void register(String device_id, String token, String phone, String version) {
        api.registerDevice("YOUR_API_KEY", "1", device_id, token, phone, version).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // response.message() is the HTTP reason phrase, which can be empty, for example
                // under HTTP/2.
                if (response.isSuccessful()) {
                    registerCallBack.onResponse(response.body());
                } else {
                    registerCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Transport and conversion errors arrive here; t.getMessage() may be null, and the
                // listener receives it unchanged.
                registerCallBack.onFailed(t.getMessage());
            }
        });
    }


    public void getSetting(String device_id, String version) {
        // Reports through responseCallBack, the same listener that deleteUserData and buyQuestion
        // use.
        api.getSetting("YOUR_API_KEY", device_id, "1", version).enqueue(new Callback<com.dralarix.challenge.webServices.models.Response>() {
            @Override
            public void onResponse(Call<com.dralarix.challenge.webServices.models.Response> call, retrofit2.Response<com.dralarix.challenge.webServices.models.Response> response) {
                if (response.isSuccessful()) {
                    responseCallBack.onResponse(response.body());
                } else {
                    responseCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<com.dralarix.challenge.webServices.models.Response> call, Throwable t) {
                responseCallBack.onFailed(t.getMessage());
            }
        });
    }

    public void getChallengStatus(String userId) {
        // Sends userId with the fixed literals "1" and "current"; the reply goes to
        // currentCallBack.
        api.getSettingCurrent("YOUR_API_KEY", userId, "1", "current").enqueue(new Callback<CurrentSettingResponse>() {
            @Override
            public void onResponse(Call<CurrentSettingResponse> call, retrofit2.Response<CurrentSettingResponse> response) {
                // Non-2xx replies also come through onResponse; only a missing reply or a
                // conversion error reaches onFailure.
                if (response.isSuccessful()) {
                    currentCallBack.onResponse(response.body());
                } else {
                    currentCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<CurrentSettingResponse> call, Throwable t) {
                currentCallBack.onFailed(t.getMessage());
            }
        });
    }

    /**
     * page and fromWho are forwarded unchanged, with no range check in this method.
     */
    public void getCategories(String deviceId, int page, String version, String fromWho) {
        api.getCategories("YOUR_API_KEY", deviceId, "1", page, version, fromWho).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, retrofit2.Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    categoryCallBack.onResponse(response.body());
                } else {
                    categoryCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                categoryCallBack.onFailed(t.getMessage());
            }
        });
    }


    public void getResult(String device_id, int challenge_id, String token) {

        // token is sent before challenge_id, the reverse of this method's own parameter order.
        api.getResult("YOUR_API_KEY", device_id, "1", token, challenge_id).enqueue(new Callback<GetResultResponse>() {
            @Override
            public void onResponse(Call<GetResultResponse> call, retrofit2.Response<GetResultResponse> response) {
                if (response.isSuccessful()) {
                    getResultCallBack.onResponse(response.body());
                } else {
                    getResultCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<GetResultResponse> call, Throwable t) {
                getResultCallBack.onFailed(t.getMessage());
            }
        });
    }


    public void getQuestion(String device_id, int challenge_id, int page, String token) {
        // Unlike in getResult, challenge_id and page come before token in this call.
        api.getQuestion("YOUR_API_KEY", device_id, "1", challenge_id, page, token).enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onResponse(Call<QuestionResponse> call, retrofit2.Response<QuestionResponse> response) {
                if (response.isSuccessful()) {
                    questionCallBack.onResponse(response.body());
                } else {
                    questionCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<QuestionResponse> call, Throwable t) {
                questionCallBack.onFailed(t.getMessage());
            }
        });
    }


    /**
     * The call order differs from this method's parameters: getAnswer("d", 5, "q7", "t", "B", 2,
     * 1) sends "d", "1", 5, "B", 1, "t", "q7", 2 after the key.
     */
    public void getAnswer(String device_id, int challenge_id, String question_id, String token, String answer, int page, int status) {
        // The order must match API.getAnswer.
        api.getAnswer("YOUR_API_KEY", device_id, "1", challenge_id, answer, status, token, question_id, page).enqueue(new Callback<AnswerResponse>() {
            @Override
            public void onResponse(Call<AnswerResponse> call, retrofit2.Response<AnswerResponse> response) {
                if (response.isSuccessful()) {
                    answerCallBack.onResponse(response.body());
                } else {
                    answerCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<AnswerResponse> call, Throwable t) {
                // Logs the Call object before reporting, so a failed answer leaves a trace in
                // logcat; the throwable itself is not logged.
                Log.i("log", "get answer response: " + call.toString());
                answerCallBack.onFailed(t.getMessage());
            }
        });
    }

    public void getUserData(String deviceId, String token) {
        // The literal 1 is an int here, while most other requests pass the string "1".
        api.getUserData("YOUR_API_KEY", deviceId, 1, token).enqueue(new Callback<GetUserResponse>() {
            @Override
            public void onResponse(Call<GetUserResponse> call, retrofit2.Response<GetUserResponse> response) {
                if (response.isSuccessful()) {
                    getUserCallBack.onResponse(response.body());
                } else {
                    getUserCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<GetUserResponse> call, Throwable t) {
                getUserCallBack.onFailed(t.getMessage());
            }
        });
    }

    public void deleteUserData(String deviceId, String firstName, String Token) {
        // Reports through the shared responseCallBack, so a listener set for getSetting or
        // buyQuestion also receives this reply.
        api.deleteUserData("YOUR_API_KEY", "1", deviceId, firstName, Token).enqueue(new Callback<com.dralarix.challenge.webServices.models.Response>() {
            @Override
            public void onResponse(Call<com.dralarix.challenge.webServices.models.Response> call, retrofit2.Response<com.dralarix.challenge.webServices.models.Response> response) {
                if (response.isSuccessful()) {
                    responseCallBack.onResponse(response.body());
                } else {
                    responseCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<com.dralarix.challenge.webServices.models.Response> call, Throwable t) {
                responseCallBack.onFailed(t.getMessage());
            }
        });
    }

    public void updateUserData(String deviceId, String firstName, String lastName, String email, String city, String hesab, String token, String version) {

        // token is sent between lastName and email in the call, although it is the seventh
        // parameter of this method.
        api.updateUserData("YOUR_API_KEY", "1", deviceId, firstName, lastName, token, email, city, hesab, version).enqueue(new Callback<UpdateUserResponse>() {
            @Override
            public void onResponse(Call<UpdateUserResponse> call, retrofit2.Response<UpdateUserResponse> response) {
                if (response.isSuccessful()) {
                    updateUserCallBack.onResponse(response.body());
                } else {
                    updateUserCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                // Unlike the other requests, a transport failure here reports the fixed text
                // "error" instead of the throwable's message.
                updateUserCallBack.onFailed("error");
            }
        });
    }

    public void getQuestionsPrice(String version) {
        // Sends no device ID or token, only version and the literal 1 along with the key.
        api.getQuestionsPrice("YOUR_API_KEY", version, 1).enqueue(new Callback<QuestionsPriceResponse>() {
            @Override
            public void onResponse(Call<QuestionsPriceResponse> call, retrofit2.Response<QuestionsPriceResponse> response) {
                if (response.isSuccessful()) {
                    questionsPriceCallBack.onResponse(response.body());
                } else {
                    questionsPriceCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<QuestionsPriceResponse> call, Throwable t) {
                questionsPriceCallBack.onFailed(t.getMessage());
            }
        });
    }

    public void buyQuestion(String device_id, String version, int challenge_id, int question_id, String token, String mode) {
        // challenge_id and question_id are ints here, whereas getAnswer sends question_id as a
        // String.
        api.buyQuestion("YOUR_API_KEY", 1, device_id, version, challenge_id, question_id, token, mode)
                .enqueue(new Callback<com.dralarix.challenge.webServices.models.Response>() {
            @Override
            public void onResponse(Call<com.dralarix.challenge.webServices.models.Response> call, retrofit2.Response<com.dralarix.challenge.webServices.models.Response> response) {
                if (response.isSuccessful()) {
                    responseCallBack.onResponse(response.body());
                } else {
                    responseCallBack.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<com.dralarix.challenge.webServices.models.Response> call, Throwable t) {
                responseCallBack.onFailed(t.getMessage());
            }
        });
    }


    /**
     * Each setter replaces the previous listener. Because the callbacks read the field only when
     * the reply arrives, a listener set after enqueueing still receives the reply, as long as it
     * is set before the reply comes back.
     */
    public void setResponseCallBack(API.ResponseCallBack responseCallBack) {
        this.responseCallBack = responseCallBack;
    }

    /**
     * Replacing this listener while a register call is pending sends that pending reply to the new
     * listener.
     */
    public void setRegisterCallBack(API.RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public void setChallengesCallBack(API.GetChallengesCallBack challengesCallBack) {
        this.challengesCallBack = challengesCallBack;
    }

    public void setCategoryCallBack(API.CategoryCallBack categoryCallBack) {
        this.categoryCallBack = categoryCallBack;
    }

    public void setGetResultCallBack(API.GetResultCallBack getResultCallBack) {
        this.getResultCallBack = getResultCallBack;
    }

    public void setQuestionCallBack(API.QuestionCallBack questionCallBack) {
        this.questionCallBack = questionCallBack;
    }

    public void setAnswerCallBack(API.AnswerCallBack answerCallBack) {
        this.answerCallBack = answerCallBack;
    }

    public void setGetUserCallBack(API.GetUserCallBack getUserCallBack) {
        this.getUserCallBack = getUserCallBack;
    }

    public void setUpdateUserCallBack(API.UpdateUserCallBack updateUserCallBack) {
        this.updateUserCallBack = updateUserCallBack;
    }

    public void setQuestionsPriceCallBack(API.QuestionsPriceCallBack questionsPriceCallBack) {
        this.questionsPriceCallBack = questionsPriceCallBack;
    }

    public void setCurrentCallBack(API.CurrentCallBack currentCallBack) {
        this.currentCallBack = currentCallBack;
    }
}
