/*
 * Keeps a value paired with a counter in a MutableStateFlow, so each publish is a distinct state
 * even when the data is equal. The exposed flow strips the counter and drops nulls.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class VersionedStateFlow(v: Any? = null) {

    private val state = MutableStateFlow<Pair<Int, Any?>>(value = Pair(Int.MIN_VALUE, v))
    val flow = ValueUnwrapFlow(state)

    // Bumping the version makes every publish a distinct state, so equal data is emitted again.
    fun publish(data: Any) {
        state.value = Pair(first = state.value.first + 1, second = data)
    }

    class ValueUnwrapFlow(private val upstream: Flow<Pair<Int, Any?>>): Flow<Any> {

        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(collector = ValueUnwrapCollector(collector))
        }

        class ValueUnwrapCollector(private val downstream: FlowCollector<Any>): FlowCollector<Pair<Int, Any?>> {
            override suspend fun emit(value: Pair<Int, Any?>) {
                // When the constructor value is null, collectors receive nothing until the first
                // publish.
                value.second?.let { v -> downstream.emit(v) }
            }
        }
    }
}
