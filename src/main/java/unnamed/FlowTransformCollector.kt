/*
 * Runs a transform block against a SafeCollector that wraps the downstream collector. If the
 * downstream is itself a FlowTransformCollector, it then runs that collector's transform too,
 * which chains nested stages. emit forwards values unchanged.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowTransformCollector(
    private val downstream: FlowCollector<Any?>,
    private val transform: suspend (FlowCollector<Any?>) -> Unit
) : FlowCollector<Any?> {
    
    suspend fun collectTransformed() {
        val safeCollector = SafeCollector(downstream, currentCoroutineContext())
        
        try {
            transform(safeCollector)
        } finally {
            // The finally block releases the SafeCollector even when transform throws.
            safeCollector.releaseIntercepted()
        }
        
        // Runs only after this transform completes normally; an exception skips the chained stage.
        if (downstream is FlowTransformCollector) {
            downstream.collectTransformed()
        }
    }

    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
