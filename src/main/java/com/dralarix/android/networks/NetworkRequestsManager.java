/*
 * Sends the older screens' HTTP calls through one shared OkHttp client and hands each answer back
 * as raw text. Every public method builds a URL and an optional form body, then calls send. The
 * URL is either passed in, formatted from the ApiEndpoints registry, or built on the auth base.
 * send makes a GET when the body is null and a POST otherwise, runs the call asynchronously, and
 * deliver posts the outcome to the main thread. On an error status the text is the server's JSON
 * message or a code-and-reason fallback. Only SpecificNetworkListener callers also receive the
 * status code.
 */
package com.dralarix.android.networks;

import android.os.Handler;
import android.os.Looper;

import com.dralarix.android.session.UserConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApiEndpoints;

/**
 * The old screens' requests. Each answer reaches its listener on the main thread as the response
 * text, which the caller parses; on failure the flag is true and the text is the message to show.
 */
public class NetworkRequestsManager {

    /**
     * Base for the sign-in, code, password and profile-update paths appended below.
     */
    private static final String AUTH = "https://gateway.app.example/api/v6/auth/";
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building two
     * instances, and with them two clients.
     */
    private static NetworkRequestsManager instance;

    /**
     * One client serves every call, so its connection pool is shared. Connect and read each give
     * up after 30 seconds, and a timeout ends in onFailure.
     */
    private final OkHttpClient client = ServerOverride.install(new OkHttpClient.Builder())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so deliver runs every listener on the UI thread, whichever OkHttp
     * thread finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkRequestsManager getInstance() {
        if (instance == null) {
            instance = new NetworkRequestsManager();
        }
        return instance;
    }

    private static ApiEndpoints endpoints() {
        return ApiEndpoints.Companion.getInstance();
    }

    private static String token() {
        // Starts a query string, so it can only follow URLs that have no query of their own. The
        // client token is read on each call, not cached here.
        return "?token=" + UserConfig.getClientToken();
    }

    /** Name/value pairs as a form body; a null form makes a GET. */
    private static FormBody form(Object... pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        // Reads pairs two at a time, as a name and then a value. An odd count throws
        // ArrayIndexOutOfBoundsException, and a null value is sent as the text null because
        // String.valueOf(Object) turns it into that. With no pairs the body is empty but still
        // makes the call a POST.
        for (int i = 0; i < pairs.length; i += 2) {
            builder.add(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return builder.build();
    }

    private void send(String url, FormBody body, final SpecificNetworkListener<String> listener) {
        if (url == null || url.isEmpty()) { // no next page: an empty answer, which the lists read as their end
            // Goes through deliver like any other answer, so even this empty result arrives later
            // on the main thread, with code 200.
            deliver(listener, "", false, 200);
            return;
        }
        Request.Builder request = new Request.Builder().url(url);
        // Only a non-null body switches to POST; without one the builder keeps its default GET.
        if (body != null) {
            request.post(body);
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so send returns at once.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout carry code 0, since there
                // is no HTTP status. A null exception message arrives as the text null.
                deliver(listener, String.valueOf(e.getMessage()), true, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // string() reads the whole body and closes it; a read failure is reported like
                    // a transport failure, with code 0.
                    text = response.body().string();
                } catch (IOException e) {
                    deliver(listener, String.valueOf(e.getMessage()), true, 0);
                    return;
                }
                if (!response.isSuccessful()) {
                    // For an error status the text becomes the server's message. A 404 whose body
                    // is {"message":"Not found"} yields Not found, while an HTML or empty body
                    // yields 404 followed by the reason phrase.
                    text = messageOf(text, response.code() + " " + response.message());
                }
                // isSuccessful means a status from 200 to 299; anything else sets the error flag,
                // and the code is passed along either way.
                deliver(listener, text, !response.isSuccessful(), response.code());
            }
        });
    }

    private void send(String url, FormBody body, final GeneralNetworkListener<String> listener) {
        // Adapts a two-argument listener by dropping the status code.
        send(url, body, new SpecificNetworkListener<String>() {
            @Override
            public void getResult(String result, boolean isError, int code) {
                listener.getResult(result, isError);
            }
        });
    }

    private static String messageOf(String body, String fallback) {
        try {
            // Any RuntimeException here sends the fallback. parseString throws one on malformed
            // text, and getAsJsonObject throws one for an empty body or a non-object. A message
            // value that cannot be read as a string also throws one.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            return json.has("message") ? json.get("message").getAsString() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void deliver(final SpecificNetworkListener<String> listener, final String result, final boolean isError, final int code) {
        // Posting always queues the call, even on the main thread, so delivery stays asynchronous
        // and keeps posting order for calls sent from one thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getResult(result, isError, code);
            }
        });
    }

    // Lists: the caller gives the URL, or the next-page URL from the last answer.

    public void getStreamData(String url, GeneralNetworkListener<String> listener) {
        // These list getters differ only in name: each sends a GET to the given URL, and a null or
        // empty URL gives the empty result without any request.
        send(url, null, listener);
    }

    public void getLiker(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getFollow(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getPendings(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getUsers(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getTopUsers(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getRelated(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void getNotifications(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void editPost(String url, String title, String description, int categoryId, String commentDisabled, GeneralNetworkListener<String> listener) {
        // Posts to the caller's URL, with categoryId sent as its decimal text and commentDisabled
        // passed through as the caller's string.
        send(url, form("title", title, "description", description, "category", categoryId, "comment_disabled", commentDisabled), listener);
    }

    // Posts, users and lists that the registry names.

    public void getPostById(long postId, SpecificNetworkListener<String> listener) {
        // Takes the code-carrying listener, so the caller can tell an HTTP status such as 404
        // apart from a transport failure, which has code 0.
        send(String.format(endpoints().postItemUrl, postId), null, listener);
    }

    public void getProfileById(String userId, GeneralNetworkListener<String> listener) {
        // userId is parsed to a long first, so a non-numeric id throws NumberFormatException on
        // the calling thread before any request is made.
        send(String.format(endpoints().getUserByIdUrl(), Long.parseLong(userId)), null, listener);
    }

    public void getProfileByName(String username, SpecificNetworkListener<String> listener) {
        // The username is put into the URL as given, with no encoding done here.
        send(String.format(endpoints().getUserByNameUrl(), username), null, listener);
    }

    public void switchAccount(String userId, String token, GeneralNetworkListener<String> listener) {
        // The token is formatted into the auth URL and fetched with a GET.
        send(String.format(endpoints().authUrl, token), null, listener);
    }

    public void sendPushToken(String pushToken, GeneralNetworkListener<String> listener) {
        // Registers the push token with the type Android as a form POST.
        send(endpoints().getCreateSubscriptionUrl(), form("type", "Android", "registration_id", pushToken), listener);
    }

    public void likeDislikePost(long postId, GeneralNetworkListener<String> listener) {
        // The post id goes in the form body, not in the URL.
        send(endpoints().likeItemUrl, form("post_id", postId), listener);
    }

    public void followUser(long userId, GeneralNetworkListener<String> listener) {
        // form() with no pairs still makes this a POST; the user id travels in the URL.
        send(String.format(endpoints().followUrl, userId), form(), listener);
    }

    public void unfollowUser(long userId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().unfollowUrl, userId), form(), listener);
    }

    public void removeFollow(long userId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().removeFollowRequestUrl, userId), form(), listener);
    }

    public void acceptFollowRequest(long userId, int accept, GeneralNetworkListener<String> listener) {
        // Both user_id and accept are sent as their decimal text.
        send(endpoints().acceptFollowUrl, form("user_id", userId, "accept", accept), listener);
    }

    public void handleBlock(long userId, boolean isBlocked, GeneralNetworkListener<String> listener) {
        // isBlocked picks the opposite action: a blocked user gets the unblock URL, anyone else
        // the block URL. Either way the token query is appended after formatting.
        String url = isBlocked ? endpoints().unblockUserUrl : endpoints().blockUserUrl;
        send(String.format(url, userId) + token(), form(), listener);
    }

    public void getCategories(GeneralNetworkListener<String> listener) {
        send(endpoints().categoryAllUrl, null, listener);
    }

    public void getTrends(GeneralNetworkListener<String> listener) {
        send(endpoints().trendsHashtagUrl, null, listener);
    }

    public void getPriceList(GeneralNetworkListener<String> listener) {
        send(endpoints().promotionPriceUrl, null, listener);
    }

    public void promotePost(long postId, int days, GeneralNetworkListener<String> listener) {
        // The post id is formatted into the URL, and the number of days goes in the form.
        send(String.format(endpoints().promotionPostUrl, postId), form("days", days), listener);
    }

    // Comments (CommentActivity): a post's comments page by page, send, delete, report.

    public String commentsUrl(long postId) {
        // Only builds the first-page URL that getComments takes; it sends nothing itself.
        return String.format(endpoints().commentPostUrl, postId);
    }

    public void getComments(String url, GeneralNetworkListener<String> listener) {
        send(url, null, listener);
    }

    public void sendComment(long postId, String comment, GeneralNetworkListener<String> listener) {
        // The text goes in the comment form field, where form encoding handles spaces and symbols.
        send(String.format(endpoints().commentAddUrl, postId), form("comment", comment), listener);
    }

    public void deleteComment(long commentId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().deleteCommentUrl, commentId), form(), listener);
    }

    public void reportComment(long commentId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().reportCommentUrl, commentId), form(), listener);
    }

    public void reportPost(long postId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().reportPostUrl, postId), form(), listener);
    }

    public void deletePost(long postId, GeneralNetworkListener<String> listener) {
        send(String.format(endpoints().deletePostUrl, postId), form(), listener);
    }

    public void usernameExists(String username, GeneralNetworkListener<String> listener) {
        // A GET with the username placed in the URL as given, unencoded.
        send(String.format(endpoints().usernameExistsUrl, username), null, listener);
    }

    public void usernameChange(String username, GeneralNetworkListener<String> listener) {
        // Puts the username in the URL the same way, but as a POST with an empty form.
        send(String.format(endpoints().usernameChangeUrl, username), form(), listener);
    }

    public void changePhone(String phone, GeneralNetworkListener<String> listener) {
        send(endpoints().changePhoneUrl, form("phone", phone), listener);
    }

    public void verifyChangePhone(String phone, String code, GeneralNetworkListener<String> listener) {
        send(endpoints().verifyChangePhoneUrl, form("phone", phone, "code", code), listener);
    }

    // The account itself: the profile update URL the old settings screen uploads to, and the
    // sign-in, code and password requests, which the registry does not name.

    public void editProfile(String name, String gender, String bio, String isPrivate, GeneralNetworkListener<String> listener) {
        // The token query goes with this update. The gender is sent under the field name jens, and
        // isPrivate as the caller's text.
        send(AUTH + "user/update/" + token(), form("name", name, "jens", gender, "bio", bio, "is_private", isPrivate), listener);
    }

    public void removeAvatar(GeneralNetworkListener<String> listener) {
        // Same URL as editProfile, with remove_avatar sent as the text true.
        send(AUTH + "user/update/" + token(), form("remove_avatar", true), listener);
    }

    public void signIn(String username, String password, GeneralNetworkListener<String> listener) {
        // No token query here, unlike the profile-update and password-change calls.
        send(AUTH + "login/", form("username", username, "password", password), listener);
    }

    public void signUp(String username, String password, String email, String inviteCode, GeneralNetworkListener<String> listener) {
        send(AUTH + "register/", form("username", username, "password", password, "email", email, "invite_code", inviteCode), listener);
    }

    public void sendCode(String phone, GeneralNetworkListener<String> listener) {
        send(AUTH + "send/code/", form("phone", phone), listener);
    }

    public void verifyCode(String phone, String code, GeneralNetworkListener<String> listener) {
        send(AUTH + "verify/code/", form("phone", phone, "code", code), listener);
    }

    public void verifyCode(String phone, String username, String code, String inviteCode, GeneralNetworkListener<String> listener) {
        // Same path as the two-field overload, with username and invite_code added to the form.
        send(AUTH + "verify/code/", form("phone", phone, "username", username, "code", code, "invite_code", inviteCode), listener);
    }

    public void resetPassword(String email, GeneralNetworkListener<String> listener) {
        send(AUTH + "password/reset/", form("email", email), listener);
    }

    public void sendVerification(String code, String userId, GeneralNetworkListener<String> listener) {
        // user_id is sent as the caller's string, without the parsing that getProfileById does.
        send(AUTH + "password/verify/", form("code", code, "user_id", userId), listener);
    }

    public void setNewPassword(String password, String confirm, GeneralNetworkListener<String> listener) {
        send(AUTH + "password/set/", form("password", password, "confirm_password", confirm), listener);
    }

    public void changePassword(String oldPassword, String newPassword, String confirm, GeneralNetworkListener<String> listener) {
        // Carries the token query. The new password and its confirmation are sent as given, and no
        // check that they match is made here.
        send(AUTH + "password/change/" + token(), form("old_password", oldPassword, "new_password", newPassword, "confirm_password", confirm), listener);
    }
}
