/*
 * Wraps post, user and category network calls and local category caching in suspend functions.
 * Most methods fill an endpoint template from ApiEndpoints through AppLogger.formatString and pass
 * the URL to the service inside apiCall. Category data goes through categoryUseCases instead:
 * loadCategories fetches the list with a language query, and cacheCategoryChild saves a child on
 * the IO dispatcher. loadCategories reads an app-wide refresh flag and clears it after a usable
 * result. fetchNotificationHeader reads unread counts from response headers and passes them on by
 * callback, broadcast and saved setting.
 */
package unnamed

import android.content.Intent
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.Response

class CategoryRepository2(
    private val service: DralarixApi,
    private val categoryUseCases: CategoryUseCases
) : BaseApiCaller() {

    /**
     * Builds a new insertion-ordered map on each call, holding only the language entry, so callers
     * can add entries without touching other requests.
     */
    private fun buildLanguageParams(): MutableMap<String, String> {
        return LinkedHashMap<String, String>().apply {
            put(CategoryRepository2.KEY_LANGUAGE, languageCode)
        }
    }

    /**
     * Only a current language of "ar" maps to the Arabic code; any other value falls back to the
     * Persian code, so "en" yields "fa".
     */
    private val languageCode: String
        get() = if (AppPreferences.INSTANCE.getCurrentLanguage() == "ar") CategoryRepository2.CODE_ARABIC else CategoryRepository2.CODE_PERSIAN

    /**
     * Sends the stored user token with the raw post id instead of a formatted URL.
     */
    suspend fun likePost(postId: Long) = apiCall {
        service.likePost(UserSettings.token, postId)
    }

    /**
     * Follow and unfollow share one URL, and the flag only picks the service call: follow = false
     * calls unfollowUser.
     */
    suspend fun toggleFollow(follow: Boolean, id: String): BasicResponse {
        val url = AppLogger.formatString(ApiEndpoints.getInstance().pinToTopUrl, id)
        return apiCall {
            if (follow) service.followUser(url) else service.unfollowUser(url)
        }
    }

    suspend fun fetchCategoryPosts(categoryId: Long, page: Int) = apiCall {
        val url = AppLogger.formatString(
            ApiEndpoints.getInstance().promotionPostUrl,
            categoryId
        )
        // The page goes over as text, so page 3 is sent as "3".
        service.getCategoryPosts(url, page.toString())
    }

    suspend fun resharePost(postUid: String) = apiCall {
        service.resharePost(
            AppLogger.formatString(
                ApiEndpoints.getInstance().reshareUrl,
                postUid
            )
        )
    }

    suspend fun reportPost(postId: Long, reason: String) = apiCall {
        service.reportPost(
            AppLogger.formatString(
                ApiEndpoints.getInstance().reportPostUrl,
                postId
            ), reason
        )
    }

    suspend fun fetchUserPosts(userId: Long) = apiCall {
        service.getPost(
            AppLogger.formatString(
                ApiEndpoints.getInstance().postItemUrl,
                userId
            )
        )
    }

    suspend fun fetchPostComments(postId: Long) = apiCall {
        service.getPostComments(
            AppLogger.formatString(
                ApiEndpoints.getInstance().promotionPriceUrl,
                postId
            )
        )
    }

    suspend fun cancelReshare(postUid: String) = apiCall {
        service.cancelReshare(AppLogger.formatString(ApiEndpoints.getInstance().cancelReshareUrl, postUid))
    }

    suspend fun cacheCategoryChild(child: CategoryChild) {
        // Saving runs on the IO dispatcher, so blocking storage work stays off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            categoryUseCases.getChildSaver().save(child)
        }
    }

    suspend fun deletePost(postId: Long) = apiCall {
        service.deletePost(
            AppLogger.formatString(
                ApiEndpoints.getInstance().deletePostUrl,
                postId
            )
        )
    }

    suspend fun submitPost(
        postType: Long,
        title: String,
        description: String,
        enableComments: Boolean,
        categoryId: Int?
    ) = apiCall {
        service.submitPost(
            url = AppLogger.formatString(
                ApiEndpoints.getInstance().postUrl,
                postType
            ),
            title = title,
            description = description,
            commentDisabled = enableComments.toString(),
            debugUrl = DEBUG_URL,
            category = categoryId
        )
    }

    suspend fun loadCategories(): List<CategoryParent>? {
        // forceRefresh comes from the app-wide flag, so a pending refresh skips whatever cached
        // list the fetcher may hold.
        val categories = categoryUseCases.getCategoryListFetcher().fetch(
            listingUrl = ApiEndpoints.getInstance().categoryAllUrl,
            query = buildLanguageParams(),
            forceRefresh = DralarixApp.shouldRefresh()
        )
        // The flag is cleared only for a non-empty result, so a null or empty list keeps forcing a
        // refresh on the next call.
        if (!categories.isNullOrEmpty()) {
            DralarixApp.setShouldRefresh(false)
        }
        return categories
    }

    suspend fun fetchUserFollowers(userId: Long, page: String) = apiCall {
        // userId and page fill the template's placeholders in that order.
        service.getUserFollowers(
            AppLogger.formatString(
                ApiEndpoints.getInstance().postItemV9Url,
                userId,
                page
            )
        )
    }

    suspend fun searchPosts(query: String, type: String) = apiCall {
        service.searchPosts(AppLogger.formatString(ApiEndpoints.getInstance().postSearchUrl, query, type))
    }

    suspend fun fetchNotificationHeader(userId: String, onCount: (Int) -> Unit) = apiCall {
        val response = service.getNotificationHeader(userId, buildLanguageParams())
        try {
            val headers = response.headers()
            // A missing header reads as null, and that skips its branch below.
            val headerNotifCount = headers["Dralarix-Notif-Count"]
            val directMessageCount = headers[HEADER_DIRECT_UNREAD_COUNT]
            // Only null is checked here, so an empty or non-numeric value throws
            // NumberFormatException in toInt and is caught below. That jump also skips the
            // notification-count block.
            if (directMessageCount != null) {
                onCount(directMessageCount.toInt())
            }
            // The count is broadcast first and then saved. If parsing fails, neither step happens.
            if (!headerNotifCount.isNullOrEmpty()) {
                val broadcastIntent = Intent(KEY_HEADER_RECEIVER)
                broadcastIntent.putExtra(KEY_HEADER_INT, headerNotifCount.toInt())
                DralarixApp.getInstance().sendBroadcast(broadcastIntent)
                SettingsStore.save(AppSettings.headerNotificationCount, headerNotifCount.toInt())
            }
        } catch (error: JSONException) {
            error.printStackTrace()
        } catch (error: NumberFormatException) {
            error.printStackTrace()
        }
        response
    }

    suspend fun fetchCurrentUser() = apiCall {
        service.getCurrentUser(ApiEndpoints.getInstance().promotionPriceUrl)
    }

    /**
     * Receivers of the broadcast must use this exact action string and extra key to read the
     * count.
     */
    companion object {
        const val HEADER_DIRECT_UNREAD_COUNT = "Dralarix-Direct-Unread-Count"
        const val KEY_HEADER_INT = "header_notification_bundle_key"
        const val KEY_HEADER_RECEIVER = "com.dralarix.android.header_notification"
        const val KEY_LANGUAGE = "lang"
        const val CODE_ARABIC = "ar"
        const val CODE_PERSIAN = "fa"
        const val DEBUG_URL = "https://gateway.example"
    }

}
