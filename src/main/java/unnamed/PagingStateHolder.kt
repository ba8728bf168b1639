/*
 * Keeps paging events in a PageList behind a Mutex, along with the index of the most recently
 * inserted event. Snapshots number the held events consecutively so that the last one gets that
 * index.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PagingStateHolder<T : Any> {
    val pages = PageList<T>()
    private val mutex = Mutex()
    private var anchorIndex = -1

    suspend fun snapshotIndexedItems () : List<IndexedEvent<T>> {
        return mutex.withLock {
            val events = pages.pages
            // With anchor 10 and three events, numbering starts at 8, giving 8, 9, 10. Empty pages
            // with anchor -1 give an empty list.
            val firstItemIndex = anchorIndex - events.size + 1

            events.mapIndexed { index, event ->
                IndexedEvent(firstItemIndex + index, event)
            }
        }
    }

    suspend fun insertIndexedItem (indexedEvent: IndexedEvent<T>) {
        mutex.withLock {
            anchorIndex = indexedEvent.index
            pages.add(indexedEvent.value)
        }
    }

    fun findRefreshLoading ():PagingEvent.LoadStateRefresh<T> ? {
        return pages.pages.firstOrNull ()?. let{
            it as? PagingEvent.LoadStateRefresh<T>
        }?. takeIf {
            it.loadType == LoadType.REFRESH
        }
    }
}
