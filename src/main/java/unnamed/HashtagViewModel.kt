/*
 * Drives the hashtags page. fetchTrends loads the trending list into trendResults and
 * searchHashtags loads suggestions for a query into hashtagResults, both on viewModelScope. The
 * other fields are page state that the screen sets and reads back: whether trends refresh
 * automatically, the keyword shown and the last query.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.wismediaeditor.data.model.hashtag.HashtagSuggest
import com.dralarix.wismediaeditor.data.model.hashtag.Trend
import kotlinx.coroutines.launch

/**
 * The hashtags page: the trending hashtags, the suggestions for what is typed, and the keyword
 * whose posts are shown (while none is, the trends show: isAutoRefresh).
 */
class HashtagViewModel(
    postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2,
    private val hashtagRepository: RemoteApiFacade
) : PostActionViewModel(postRepository, collectionRepository, userRepository) {

    val trendResults = MutableLiveData<List<Trend>?>()
    val hashtagResults = MutableLiveData<List<HashtagSuggest>>()
    private var autoRefresh = true
    private var keyword = ""
    private var suggestQuery = ""
    private var loadingMore = false
    val isAutoRefresh get() = autoRefresh
    val trendKeyword get() = keyword
    val hashtagQuery get() = suggestQuery

    fun fetchTrends() {
        viewModelScope.launch {
            // A null from safeCall posts null, replacing any earlier trend list.
            trendResults.value = safeCall({ hashtagRepository.fetchCurrent() })?.trendList
            loadingMore = false
        }
    }

    fun searchHashtags(query: String) {
        // Stored before the request, so hashtagQuery reports the query even while its results are
        // pending.
        suggestQuery = query
        viewModelScope.launch {
            // Unlike the trends, a null result here leaves the previous suggestions in place.
            safeCall({ hashtagRepository.fetchByKey(query) })?.let { hashtagResults.value = it.hashtags }
        }
    }

    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    fun setTrendKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun setHashtagQuery(query: String) {
        suggestQuery = query
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }
}
