/*
 * Fetches the hashtag URL built from the configured base URL through the holder's API, then
 * launches HashtagResponseHandler with the response in this scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchHashtag(
    holder: StateFlowHolder,
    hashtagValue: String
) {
    val response = holder.hashtagApi.fetch(
        formatString(UrlConfig.getInstance().url, hashtagValue),
        false
    )

    launch(dH.c(), block = HashtagResponseHandler(response, holder))
}
