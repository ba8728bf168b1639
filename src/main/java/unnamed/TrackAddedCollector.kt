/*
 * Collects added track ids. Unless the view model is read-only, it stores each id in the pending
 * store and refreshes the pending count only when addTrack returns true, then always emits a
 * track-added event.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class TrackAddedCollector(viewModel: ChatViewModel) : FlowCollector<Long> {
  private val viewModel: ChatViewModel

  suspend fun onTrackAdded(trackId: Long) {
    if (!viewModel.isReadOnly() && ChatViewModel.getPendingStore(viewModel).addTrack(trackId)) {
      ChatViewModel.refreshPendingCount(viewModel)
    }
    viewModel.getTrackAddedEvents().setValue(Event(trackId))
  }

  override suspend fun emit(value: Long) { onTrackAdded(value) }

  init {
    this.viewModel = viewModel
  }
}
