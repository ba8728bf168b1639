/*
 * Collects duration values from a flow, storing each in the pending store unless the view model is
 * read-only, and always republishing it as a duration event.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DurationCollector(viewModel: ChatViewModel) : FlowCollector<Long> {
  private val viewModel: ChatViewModel

  suspend fun onDurationChanged(trackedDurationMs: Long) {
    if (!viewModel.isReadOnly()) {
      ChatViewModel.getPendingStore(viewModel).updateDuration(trackedDurationMs)
    }
    viewModel.getDurationEvents().setValue(Event(trackedDurationMs))
  }

  override suspend fun emit(value: Long) { onDurationChanged(value) }

  init {
    this.viewModel = viewModel
  }
}
