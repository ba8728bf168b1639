/*
 * Helpers that drive flows for their side effects: draining a flow, mapping with stale work
 * cancelled, forwarding into an existing collector, or collecting inside a scope as a job. Only
 * emitAllFrom passes values on; the others discard them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

suspend fun <T : Any> Flow<T>.collectAll() {
    // NopCollector ignores every value, so this suspends until the flow completes or throws.
    collect(NopCollector)
}

// Cancels the previous transform whenever a new value arrives
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun <FROM : Any, TO : Any> Flow<FROM>.collectMapped(
    transform: suspend (FROM) -> TO
) {
    // buffer(0) queues no extra results, and the no-argument collect() drops the mapped values, so
    // only the transform's effects remain.
    mapLatest(transform)
        .buffer(0)
        .collect()
}

suspend fun <T : Any> FlowCollector<T>.emitAllFrom(
    flow: Flow<T>
) {
    // Throws a cancellation exception if the calling coroutine is no longer active, before any
    // upstream work starts.
    ensureActive()
    flow.collect(this)
}

/**
 * The returned Job owns the collection: cancelling it or the scope stops collecting.
 */
fun <T : Any?> Flow<T>.launchIn(
    coroutineScope: CoroutineScope
): Job = coroutineScope.launch(block = {
    this@launchIn.collect()
})
