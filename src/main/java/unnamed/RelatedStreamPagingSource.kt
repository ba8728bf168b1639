/*
 * Pages a stream of related posts for the Paging library, keyed by URL strings. If a head post is
 * given, the first load returns only that post and points the next load at the base url. Later
 * loads fetch through the repository and pass unread counts, the related post and top navigation
 * to the callbacks. They can prepend a leading post once and splice affiliate items into the
 * middle of the page. Failures become an empty page, an error carrying the server's message, or a
 * no-internet error.
 */
package unnamed

import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.ListResponse
import com.dralarix.android.data.network.exceptions.NoInternetException
import com.dralarix.android.util.settings.AdsSettings
import com.dralarix.database.model.post.Affiliate
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.Stream
import com.dralarix.database.model.post.TopNavigation
import org.json.JSONObject
import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * leadingPostPending is mutable state kept across loads; it is set to false after the first
 * fetched page, so the leading post is added at most once per source instance.
 */
class RelatedStreamPagingSource @JvmOverloads constructor(
    private val repository: CategoryRepository2,
    private val url: String,
    private val headPost: Post? = null,
    private val leadingPost: Post? = null,
    private var leadingPostPending: Boolean? = null,
    private val onUnreadChatCountUpdate: (Int) -> Unit = {},
    private val onRelated: (Post?) -> Unit = {},
    private val onTopNavigation: (TopNavigation) -> Unit = {},
) : PagingSource<String, Stream>() {

    override val jumpingSupported: Boolean = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Stream> {
        // اولویت ۱: اگه پست اصلی داریم و صفحه اول هستیم
        if (headPost != null && params.key.isNullOrEmpty()) {
            // No network call is made for this page; the head post alone forms it.
            val streamItems = listOf<Stream>(Stream.PostItem(headPost))
            // صفحه بعد از آدرس اصلی بارگذاری می‌شود
            return LoadResult.Page(
                data = streamItems,
                prevKey = null,
                nextKey = url
            )
        }

        return try {
            val hashedUrl = if (params.key.isNullOrEmpty()) {
                url
            } else {
                // Only later keys get the hash query appended, so the base url is used unchanged
                // on the first fetch.
                params.key!! + AppUtils.hashQuery()
            }

            val response: ListResponse = repository.fetchNotificationHeader(hashedUrl) { unreadCount ->
                onUnreadChatCountUpdate(unreadCount)
            }

            onRelated(response.post)

            // Top navigation is reported only when the fetch used the base url unchanged.
            if (hashedUrl == url) {
                response.meta.topNavigation?.let(onTopNavigation)
            }

            if (leadingPostPending == true) {
                val leadingPostClone = response.objects.toMutableList()
                if (leadingPost != null) {
                    // The leading post goes in at index 0, before affiliate items are spliced in.
                    leadingPostClone.add(0, leadingPost)
                }
                response.objects = leadingPostClone.toList()
                leadingPostPending = false
            }

            // تبدیل پست‌ها به آبجکت‌های ترکیبی Stream
            val streamItems = mutableListOf<Stream>().apply {
                addAll(response.objects.map { Stream.PostItem(it) })

                // قرار دادن آگهی‌ها وسط لیست اگر در تنظیمات تبلیغات فعال باشد
                if (isNotEmpty() && AdsSettings.isAffiliateEnabled) {
                    val dataList = response.affiliate
                    if (!dataList.isNullOrEmpty()) {
                        val adsList = dataList
                            .map<Affiliate, Stream> { Stream.AffiliateItem(it) }

                        // With 7 posts, middlePosition is 3, so posts 0 to 2 come before the ads
                        // and posts 3 to 6 come after them.
                        val middlePosition = size / 2
                        addAll(middlePosition, adsList)
                    }
                }
            }

            // Paging ends when next is null, empty, or the page has no posts.
            val nextKey = if (response.meta.next?.isEmpty() == true || response.objects.isEmpty()) {
                null
            } else {
                response.meta.next
            }

            LoadResult.Page(
                data = streamItems,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // پایان پست‌های مرتبط: صفحه خالی
            if (e.message == "no more related found" ||
                e.message == "{\"error\":\"no more related found\",\"objects\":[]}"
            ) {
                // This message marks the end of related posts, so paging stops quietly instead of
                // failing.
                return emptyPage()
            }

            // The exception message is read as JSON; a parse failure or a missing "message" key
            // yields null.
            val messageServer = e.message
                ?.let {
                    try {
                        val json = JSONObject(it)
                        json.getString("message")
                    } catch (exp: Exception) {
                        "StreamPagingSource json exception: ${exp.message}".log()
                        null
                    }
                }

            // Without a server message, only a lost connection is shown as an error; any other
            // failure just ends paging with an empty page.
            if (messageServer == null) {
                if (e is NoInternetException) {
                    "NoInternetException".log()
                    LoadResult.Error(Exception(DralarixApp.getInstance().getString(R.string.error_no_internet)))
                } else {
                    emptyPage()
                }
            } else {
                LoadResult.Error(Exception(messageServer))
            }
        }
    }

    fun emptyPage(): LoadResult<String, Stream> {
        return LoadResult.Page(
            data = emptyList(),
            prevKey = null,
            nextKey = null
        )
    }

    // Returning null makes a refresh start again from the first page, which shows the head post
    // again when one is set.
    override fun getRefreshKey(state: PagingState<String, Stream>): String? = null
}
