/*
 * Waits on groups of coroutines: Deferreds are awaited together through AwaitAll, with an empty
 * list for none, and Jobs are joined one at a time in iteration order.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

object SuspendCollectionUtils {
    suspend fun combineFlows(flows: Collection<Deferred<*>>) =
        when {
            flows.isEmpty() -> emptyList<Any?>()
            else -> AwaitAll(flows.toTypedArray()).await()
        }
    suspend fun forEachSuspend(elements: Collection<Job>) {
        for (element in elements) {
            element.join()
        }

    }

}
