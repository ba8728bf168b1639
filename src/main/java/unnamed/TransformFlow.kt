package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * A shared flow that wraps each collector in a [FlowTransformCollector] with [transform]
 * before collecting the upstream flow.
 *
 * @param upstream The upstream flow
 * @param transform The action handed to each wrapped collector
 */
internal class TransformFlow<T>(
    private val upstream: SharedFlow<T>,
    private val transform: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> by upstream {

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val transformingCollector = FlowTransformCollector(collector, transform)
        upstream.collect(transformingCollector)
    }
}
