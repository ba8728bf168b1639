/*
 * Wraps each event of an EventData flow in a FlowEvent tied to the scope, passes it through d and
 * b, unwraps it again and shares the result in that scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

fun Flow<EventData>.flowWithScope(scope: CoroutineScope): Flow<EventData> =
    flowWithScopeAndContext(scope, null)

fun Flow<EventData>.flowWithScopeAndContext( scope: CoroutineScope, flowContext: FlowContext? ): Flow<EventData> {
    val s = this

    val t = s.d { flowCollector, event ->
        flowCollector.emit(FlowEvent(scope, event, null))
    }
    // close the previous event once a newer one arrives
    val innerFlow = t.b { previousValue, currentValue ->
        previousValue.close()
        return@b currentValue
    }

    var flow: Flow<EventData> = object : Flow<EventData> {
        override suspend fun collect(collector: FlowCollector<EventData>) {
            // Unwraps each FlowEvent back into EventData for the outside collector.
            innerFlow.collect(ContextFilterCollector(collector))
        }
    }

    // start and completion hooks have no work to do
    flow = flow.G({
    }).E({
    })
    // Replay of 1 lets subscribers that arrive later get the last EventData at once.
    return flow.shareIn(scope, SharingStarted.b(), 1)
}
