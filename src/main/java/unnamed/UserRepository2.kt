/*
 * Wraps a UserService with suspend calls for profile reads and edits, follow and follow-request
 * handling, blocking, muting, bell alerts, contact lookup, username, phone and email changes, and
 * login sessions. Each method either passes its arguments straight to the service or first builds
 * a URL, then returns whatever the service gives back. The auth token comes from
 * UserSettings.token when the call runs, or from the caller where a method takes a token
 * parameter. The class holds no state of its own, so its calls need no order among themselves.
 */
package unnamed

import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.promote.PromoteUserModel
import com.dralarix.android.data.model.user.FollowAllRequest
import com.dralarix.android.data.model.user.MuteUserModel
import com.dralarix.android.data.model.user.PhoneNumberList
import com.dralarix.database.utils.UserSettings
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Each call except searchUser and fetchRaw runs inside apiCall from BaseApiCaller. Most URLs are
 * built by filling an ApiEndpoints template through AppLogger.formatString.
 */
class UserRepository2(private val service: UserService) : BaseApiCaller() {

    suspend fun getCollectionUser(dynamicId: String): Any? {
        // UserSettings.token is read when the call runs, so the current stored value is always
        // sent.
        return apiCall { service.fetchCollectionUser(UserSettings.token, dynamicId) }
    }

    /**
     * The ids go in a FollowAllRequest body to a fixed URL, and no token is passed here.
     */
    suspend fun followAll(userIds: List<Long>): BasicResponse {
        return apiCall {
            service.followAll(
                ApiEndpoints.getInstance().followAllUrl,
                FollowAllRequest(userIds)
            )
        }
    }

    /**
     * The username may be null and is handed on unchanged; getUserInfo(userId) below is the
     * id-based overload.
     */
    suspend fun getUserInfo(username: String?): Any? {
        return apiCall { service.getUserInfo(username, UserSettings.token) }
    }

    /** A profile by id or by name; utmUrl is the tracking part a StoryLinkBuilder makes. */
    suspend fun fetchUserInfo(userId: Long, utmUrl: String) =
        apiCall { service.fetchAuthUrl(AppLogger.formatString(ApiEndpoints.getInstance().userByIdUrl, userId) + utmUrl) }

    /**
     * Works like fetchUserInfo, but the name fills the template, and utmUrl is added after the
     * filled template.
     */
    suspend fun fetchUserInfoByName(userName: String, utmUrl: String) =
        apiCall { service.fetchAuthUrl(AppLogger.formatString(ApiEndpoints.getInstance().userByNameUrl, userName) + utmUrl) }

    /**
     * The reason goes to the service as its own argument, not as part of the URL.
     */
    suspend fun reportUser(userId: Long, reasonTitle: String) =
        apiCall { service.reportProfile(AppLogger.formatString(ApiEndpoints.getInstance().reportProfileUrl, userId), reasonTitle) }

    /**
     * blockUser, unblockUser and sendRequest use the same sendTokenRequest call; only the URL
     * differs.
     */
    suspend fun removeUser(userId: Long) =
        apiCall { service.sendTokenRequest(AppLogger.formatString(ApiEndpoints.getInstance().removeFollowRequestUrl, userId), UserSettings.token) }

    /**
     * Passing "" for utmUrl makes the fetched URL just the filled userByIdUrl template.
     */
    suspend fun getUserInfo(userId: Long): com.dralarix.database.model.user.UserInfo = fetchUserInfo(userId, "")

    /** Updates the signed-in user's name, gender, bio and privacy; a null field is left as it is. */
    suspend fun updateUser(token: String, name: String?, gender: String?, bio: String?, isPrivate: String): BasicResponse {
        // The token comes from the caller, not from UserSettings.
        return apiCall { service.updateUser(token, name, gender, bio, isPrivate) }
    }

    /**
     * setPrivate, cancelFollowRequest and unfollow build no URL here and pass dynamicId straight
     * to the service.
     */
    suspend fun setPrivate(dynamicId: String?, flag: Boolean): Any? {
        return apiCall { service.updatePrivacy(dynamicId, flag) }
    }

    suspend fun cancelFollowRequest(dynamicId: String): Any? {
        return apiCall { service.deleteFollowRequest(dynamicId) }
    }

    suspend fun unfollow(dynamicId: String): Any? {
        return apiCall { service.unfollow(dynamicId) }
    }

    /**
     * The token is appended as is after the filled template, so with a null token only the filled
     * template is fetched.
     */
    suspend fun requestUserAuth(userId: Long, token: String? = null): Any? {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().userAuthUrl, userId) + (token ?: "")
            service.fetchAuthUrl(url)
        }
    }

    suspend fun searchShop(dynamicId: String, token: String): Any? {
        return apiCall {
            // strips leading and trailing control characters and spaces
            val cleaned = dynamicId.trim { it <= ' ' }
            // The trimmed text is URL-encoded before it fills the template; for example, " a b "
            // trims to "a b" and encodes to "a+b". If encoding throws, the trimmed text is used
            // unencoded.
            val encoded = try {
                URLEncoder.encode(cleaned, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                cleaned
            }
            // The caller's token is added directly after the filled template.
            val url = AppLogger.formatString(ApiEndpoints.getInstance().authUserNameUrl, encoded) + token
            service.fetchAuthUrl(url)
        }
    }

    suspend fun searchShopList(timestamp: Long?, userId: String): Any? {
        return apiCall {
            // The template gets timestamp first and userId second.
            val url = AppLogger.formatString(ApiEndpoints.getInstance().shopSearchUrl, timestamp, userId)
            service.getShopSearch(url)
        }
    }

    /**
     * The phone list goes in a PhoneNumberList request body to a fixed URL.
     */
    suspend fun findContacts(phones: List<String>): com.dralarix.android.data.model.user.ContactListResponse {
        return apiCall {
            service.findContacts(
                ApiEndpoints.getInstance().contactFindUrl,
                PhoneNumberList(phones)
            )
        }
    }

    suspend fun setNotification(dynamicId: String, flag: Boolean): Any? {
        return apiCall { service.setNotification(dynamicId, flag) }
    }

    /**
     * The MuteUserModel is sent as the request body, and the possibly null userId fills the
     * template.
     */
    suspend fun muteUser(userId: Long?, isMuted: MuteUserModel): BasicResponse {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().muteUserUrl, userId)
            service.muteUser(url, isMuted)
        }
    }

    /**
     * The model is built before apiCall starts, so only the request itself runs inside it.
     */
    suspend fun promoteUser(userId: Int, view: Long): BasicResponse {
        val model = PromoteUserModel(userId, view)
        return apiCall {
            val url = ApiEndpoints.getInstance().promotionUserUrl
            service.promoteUser(url, model)
        }
    }

    /**
     * Any Exception from building the URL or from the request is caught and replaced by the
     * R.string.error text. The caller therefore gets either the service result or a String.
     */
    suspend fun searchUser(userId: Long, username: String): Any? {
        return try {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().userSearchAltUrl, userId)
            service.searchUsers(url, UserSettings.token, username)
        } catch (e: Exception) {
            DralarixApp.getInstance().getString(R.string.error)
        }
    }

    /** One page of a user list, from its first URL or the next link of the page before. */
    suspend fun fetchUsers(url: String) = apiCall { service.searchUsers(url, UserSettings.token, "") }

    /**
     * Same request shape as blockUser; only the template differs.
     */
    suspend fun unblockUser(userId: Long): Any? {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().unblockUserUrl, userId)
            service.sendTokenRequest(url, UserSettings.token)
        }
    }

    suspend fun searchUsersFiltered(
        scope: String,
        intent: String? = null,
        type: String? = null,
        extra1: String? = null,
        extra2: String? = null,
        extra3: String? = null,
        excludeId: Int? = null,
        flag1: Int? = null,
        flag2: Int? = null,
        extra4: String? = null,
    ): Any? {
        // the fourth and fifth service parameters keep their defaults
        return apiCall {
            // The arguments after type are passed by name, so extra3 and excludeId may appear here
            // in a different order from the declaration without changing which parameter gets each
            // value.
            service.filterUsers(
                scope,
                intent,
                type,
                extra1 = extra1,
                extra2 = extra2,
                excludeId = excludeId,
                extra3 = extra3,
                flag1 = flag1,
                flag2 = flag2,
                extra4 = extra4
            )
        }
    }

    /**
     * The token comes from UserSettings, while phone and code come from the caller.
     */
    suspend fun verifyChangePhone(phone: String, code: String): Any? {
        return apiCall {
            val url = ApiEndpoints.getInstance().verifyChangePhoneUrl
            service.verifyPhone(url, UserSettings.token, phone, code)
        }
    }

    suspend fun answerFollowRequest(userId: Long, accept: Int): Any? {
        return apiCall {
            val url = ApiEndpoints.getInstance().acceptFollowUrl
            // Both values are sent as decimal strings; for example, 42L becomes "42".
            service.answerFollowRequest(url, userId.toString(), accept.toString())
        }
    }

    /**
     * The bell setting reuses MuteUserModel as its body, and userId fills bellUserUrl.
     */
    suspend fun setBellUser(userId: Long?, isBell: MuteUserModel): BasicResponse {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().bellUserUrl, userId)
            service.setBellUser(url, isBell)
        }
    }

    suspend fun blockUser(userId: Long): BasicResponse {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().blockUserUrl, userId)
            service.sendTokenRequest(url, UserSettings.token)
        }
    }

    /**
     * The full URL comes from the caller and is requested without a token.
     */
    suspend fun fetchUrl(url: String): Any? {
        return apiCall { service.requestUrl(url) }
    }

    /**
     * This template comes from a getter function rather than a property, and the code fills it.
     */
    suspend fun changeEmail(code: String): Any? {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().getEmailChangeUrl(), code)
            service.changeEmail(url)
        }
    }

    suspend fun changePhone(phone: String): Any? {
        return apiCall {
            val url = ApiEndpoints.getInstance().changePhoneUrl
            service.changePhone(url, UserSettings.token, phone)
        }
    }

    /**
     * The new name goes into the URL template rather than into a body.
     */
    suspend fun changeUsername(dynamicId: String): com.dralarix.android.data.model.user.ChangeUserNameResponse {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().usernameChangeUrl, dynamicId)
            service.changeUsername(url)
        }
    }

    /**
     * No apiCall wraps this call, so anything service.fetchRaw throws reaches the caller directly.
     */
    suspend fun fetchRaw(url: String): Any? {
        return service.fetchRaw(url)
    }

    /**
     * The password defaults to null, so callers that omit it send null for that field.
     */
    suspend fun updateUserProfile(token: String, gender: String?, birthdate: String?, provinceId: Int?, password: String? = null): BasicResponse {
        return apiCall { service.updateProfile(token, gender, birthdate, provinceId, password) }
    }

    suspend fun updateInterests(token: String, interests: String): BasicResponse {
        return apiCall { service.updateInterests(token, interests) }
    }

    suspend fun updateNameAndBio(token: String, name: String, bio: String): BasicResponse {
        return apiCall { service.updateNameAndBio(token, name, bio) }
    }

    /**
     * Privacy is sent as a String, while phone visibility and chat are sent as Ints.
     */
    suspend fun updateSettings(token: String, name: String?, gender: String?, bio: String?, isPrivate: String, isPhonePublic: Int, isChatEnable: Int): BasicResponse {
        return apiCall { service.updateSettings(token, name, gender, bio, isPrivate, isPhonePublic, isChatEnable) }
    }

    /**
     * The fields map and the optional avatar part are sent as multipart data with the stored
     * token, and the result is read as UserInfo.
     */
    suspend fun uploadProfile(fields: Map<String, okhttp3.RequestBody>, avatar: okhttp3.MultipartBody.Part?): com.dralarix.database.model.user.UserInfo {
        return apiCall { service.uploadProfile(UserSettings.token, fields, avatar) }
    }

    /**
     * checkUsername and checkUsernameExists fill the same usernameExistsUrl template but call
     * different service methods with different return types.
     */
    suspend fun checkUsername(username: String): BasicResponse {
        return apiCall {
            service.checkUsername(AppLogger.formatString(ApiEndpoints.getInstance().usernameExistsUrl, username))
        }
    }

    suspend fun checkUsernameExists(dynamicId: String): Any? {
        return apiCall {
            val url = AppLogger.formatString(ApiEndpoints.getInstance().usernameExistsUrl, dynamicId)
            service.checkUsernameExists(url)
        }
    }

    /**
     * The status string is sent together with the stored token.
     */
    suspend fun getSession(status: String): Any? {
        return apiCall { service.getSession(UserSettings.token, status) }
    }

    /** One page of users (the blocked users) from its first URL or the next link of the page before. */
    suspend fun fetchUsersPage(url: String) = apiCall { service.getUsersPage(url) }

    /** A follow, unfollow or request-removal call: the whole URL comes from the endpoint registry. */
    suspend fun sendRequest(url: String) = apiCall { service.sendTokenRequest(url, UserSettings.token) }

    /**
     * The caller supplies the full list URL, for example a first page or a next link.
     */
    suspend fun fetchSessionList(url: String) = apiCall { service.getSessions(url, UserSettings.token) }

    /**
     * revokeSession and endAllSessions make the same deleteSession call; only the caller's URL
     * decides whether one session or all of them are ended.
     */
    suspend fun revokeSession(url: String) = apiCall { service.deleteSession(url, UserSettings.token) }

    suspend fun endAllSessions(url: String) = apiCall { service.deleteSession(url, UserSettings.token) }
}
