/*
 * Wraps the hashtag service in two suspend calls run through safeApiCall: one builds the
 * autocomplete URL from the typed text, the other uses the fixed trends URL.
 */
package unnamed

class RemoteApiFacade(
    private val service: HashtagApi,
) : BaseApiCaller() {
    suspend fun fetchByKey(input: String) =
        safeApiCall {
            // The input is placed into the autocomplete URL template by AppLogger.formatString
            // before the request.
            service.fetchHashtagSuggestions(
                AppLogger.formatString(ApiEndpoints.instance.hashtagAutocompleteUrl, input)
            )
        }

    suspend fun fetchCurrent() =
        safeApiCall {
            service.fetchTrends(
                ApiEndpoints.instance.trendsHashtagUrl
            )
        }
}
