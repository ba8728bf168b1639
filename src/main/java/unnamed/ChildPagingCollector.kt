/*
 * Forwards paging data for an optional avatar folder to a flow collector. A folder gets pages from
 * an AvatarPagingSource over the settings store, and null gets a single empty PagingData.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ChildPagingCollector(private val source: SettingsStore) :
    suspend (FlowCollector<PagingData<*>>, AvatarFolder?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PagingData<*>>,
        value: AvatarFolder?
    ) {
        val s =
            value?.let {
                // Loads twenty items per page, including the first load, without placeholders.
                PagingDataHolder(
                    PagingConfig(
                        pageSize = 20,
                        enablePlaceholders = false,
                        initialLoadSize = 20
                    ),
                    pagingSourceFactory = {
                        AvatarPagingSource(it, source)
                    }
                ).flow
            } ?: flowOf(
                PagingData.empty()
            )
        collector.emitAll(s)
    }
}
