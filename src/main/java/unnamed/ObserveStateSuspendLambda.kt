package unnamed

import kotlinx.coroutines.flow.collectLatest
import unnamed.StateSource

private suspend fun observeState(stateHolder: StateSource): Unit {
    // Collects the latest state of the view model.
    stateHolder.viewModelLazy.value.stateFlow.collectLatest { state ->
        stateHolder.onStateChanged(state)
    }
}
