/*
 * Passes each EventPayload to the source's current handler, dropping it when none is set.
 */
package unnamed

import unnamed.StateSource

class FlowStateCollector(private val source: StateSource) : suspend (EventPayload) -> Unit {

    override suspend fun invoke(value: EventPayload) {
        source.handler?.handle(value)
    }
}
