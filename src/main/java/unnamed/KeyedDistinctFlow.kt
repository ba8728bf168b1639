/*
 * Passes a value downstream only when its key is not equivalent to the key of the last emitted
 * value. Keys may be null, and the first value always passes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

class KeyedDistinctFlow<T : Any, K : Any>(
    private val upstream: Flow<T>,
    private val keySelector: (T) -> K?,
    private val areEquivalent: (K?, K?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL marks that no key has been seen yet
        val previousKey = Ref.ObjectRef<Any?>()
        // This state is created inside collect, so each collector starts fresh.
        previousKey.element = NULL

        upstream.collect () { value ->
            val key = this.keySelector (value)
            val prevKey = previousKey.element

            // Dropped values leave the stored key unchanged, so comparison is always against the
            // last emitted key.
            if (prevKey !== NULL && this.areEquivalent(prevKey as? K?, key)) {
                return@collect
            } else {
                previousKey.element = key
                collector.emit(value)
            }
        }
    }
}
