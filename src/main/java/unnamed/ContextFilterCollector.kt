/*
 * Converts each FlowEvent it receives to EventData; any other value throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ContextFilterCollector(private val downstream: FlowCollector<EventData>): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        downstream.emit((value as FlowEvent).asEventData())
    }
}
