/*
 * Gives a collector paged Gif search results. Each collect call builds a new Pager with 20-item
 * pages over SearchPagingSource for the query, caches its flow in the view model's scope and emits
 * all of it into the collector.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dralarix.wismediaeditor.gif.Gif
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SearchPagingCollector(private val viewModel: SearchViewModel) {

    suspend fun collect(collector: FlowCollector<PagingData<Gif>>, query: String?) {
        collector.emitAll(
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 20)
            ) {
                SearchPagingSource(query)
            }.flow.cachedIn(viewModel.viewModelScope)
        )
    }
}
