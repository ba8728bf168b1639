/*
 * Collects seek positions, saving each to the pending store unless the view model is read-only,
 * and always republishing it as a seek event.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SeekPositionCollector(private val viewModel: ChatViewModel) : FlowCollector<Long> {
  suspend fun onSeekPosition(position: Long) {
    if (!viewModel.isReadOnly()) {
      ChatViewModel.getPendingStore(viewModel).updateSeekPosition(position)
    }
    viewModel.getSeekEvents().setValue(Event(position))
  }

  override suspend fun emit(value: Long) { onSeekPosition(value) }
}
