package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

// Forwards every value to the downstream collector inside the captured context
class SafeFlowCollector(
    downstream: FlowCollector<Any?>,
    val context: CoroutineContext
) : FlowCollector<Any?> {

    /**
     * Computed once from context at construction and reused by every emit.
     */
    val threadContextState: Any? = J71.b(context)

    val emitBlock: suspend (Any?) -> Unit = { value -> downstream.emit(value) }

    override suspend fun emit(value: Any?) {
        pn.b(context, value, threadContextState, emitBlock)
    }
}
