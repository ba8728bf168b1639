/*
 * Holds one State in a MutableStateFlow that starts at jc1. c replaces it only by the merge rule
 * below, and b exposes the flow to observers.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DataStoreInMemoryCache<T> {
    @Suppress("UNCHECKED_CAST")
    private val a = MutableStateFlow(jc1 as State<T>)

    fun a(): State<T> = a.value

    fun c(newState: State<T>): State<T> {
        while (true) {
            val oldState = a.value
            // a newer data version replaces the cached one, a final state is never replaced
            val stateToSet = when (oldState) {
                is CI0, jc1 -> newState
                is sz -> if (newState.a() > oldState.a()) newState else oldState
                is JR -> oldState
            }
            // A failed compare-and-set means another caller changed the state in between, so the
            // loop reads it again and reapplies the rule.
            if (a.compareAndSet(expect = oldState, update = stateToSet)) {
                return stateToSet
            }
        }
    }

    fun b(): StateFlow<State<T>> {
        return a
    }
}
