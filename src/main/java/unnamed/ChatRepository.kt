/*
 * Wraps chat endpoints of DirectApiService, running each call inside apiCall from BaseApiCaller,
 * so every method is a suspend function that returns whatever apiCall produces. Most requests take
 * either the stored UserSettings.token or a URL built by UrlHelper.buildUrl from an ApiConfig
 * singleton path plus a dialog id. fetchChatHistory is the only method that changes a response
 * before returning it: it fills derived date and display-size fields on each message.
 */
package unnamed

import com.dralarix.android.data.model.chat.UpdateChatMuteStatus
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.database.utils.UserSettings

class ChatRepository(private val service: DirectApiService) : BaseApiCaller() {

    /**
     * Changes each history item in place and then returns the same response object; a null body or
     * null items list leaves the response unchanged.
     */
    suspend fun fetchChatHistory(token: String) =
        apiCall {
            val response = service.getChatHistory(token)

            response.body()?.items?.map { message ->
                message.created_at?.let {
                    message.created_at_converted =
                        AppUtils.toPersianDateTime(it)
                    message.created_at_timestamp =
                        AppUtils.parseToMillis(it) ?: 0L
                }
                // Only messages with file info get a fitted size; computeFitSize returns a pair
                // whose first value is stored as the width and whose second is stored as the
                // height.
                message.message.fileInfo?.let { fileInfo ->
                    CoverArtProcessor
                        .computeFitSize(
                            fileInfo.width,
                            fileInfo.height
                        )
                        .let {
                            fileInfo.calculatedWidth = it.first
                            fileInfo.calculatedHeight = it.second
                        }
                }
            }

            response
        }

    suspend fun fetchChatMessages(token: String) =
        apiCall { service.getMessages(UserSettings.token, token) }

    suspend fun muteChat(dialogId: String) =
        apiCall {
            // muteChat and unmuteChat call the same URL and differ only in the flag they send,
            // which is true here.
            service.updateChatMuteStatus(
                UrlHelper.buildUrl(ApiConfig.getInstance().chatMuteUrl(), dialogId),
                UpdateChatMuteStatus(true)
            )
        }

    suspend fun forwardFileMessage(messageRequest: MessageInfo) =
        apiCall {
            // If fileInfo is null, the file URL and uid are sent as null; the file URL fills both
            // the second and the last argument.
            service.forwardFileMessage(
                UserSettings.token,
                messageRequest.message.fileInfo?.fileUrl,
                messageRequest.message.fileInfo?.uid,
                messageRequest.dialog_guid,
                messageRequest.message.fileInfo?.fileUrl
            )
        }

    suspend fun fetchChatSettings() =
        apiCall { service.getChatSettings(ApiConfig.getInstance().chatSettingsUrl()) }

    suspend fun unmuteChat(dialogId: String) =
        apiCall {
            service.updateChatMuteStatus(
                UrlHelper.buildUrl(ApiConfig.getInstance().chatMuteUrl(), dialogId),
                UpdateChatMuteStatus(false)
            )
        }

    suspend fun loadChatPage(dialogId: Long, page: Int) =
        apiCall {
            service.loadChatPage(
                UrlHelper.buildUrl(ApiConfig.getInstance().chatPageUrl(), dialogId),
                page.toString()
            )
        }

    suspend fun fetchChatList(url: String) =
        apiCall { service.getChatList(UserSettings.token, url) }

    suspend fun searchUsers(url: String) = apiCall { service.searchChatUsers(url) }

    suspend fun deleteChat(dialogId: String) =
        apiCall { service.deleteChat(UrlHelper.buildUrl(ApiConfig.getInstance().chatDeleteUrl(), dialogId)) }
}
