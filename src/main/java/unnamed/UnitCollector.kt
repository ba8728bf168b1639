/*
 * On each emitted signal, flushes the voice recording, but only when the view model is writable
 * and a recording exists.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UnitCollector(private val viewModel: ChatViewModel) : FlowCollector<Unit> {
  suspend fun handleUnit(value: Unit) {
    if (viewModel.isReadOnly() || !ChatViewModel.getVoiceRecorder(viewModel).hasRecording()) return
    ChatViewModel.flushVoice(viewModel)
  }

  override suspend fun emit(value: Unit) { handleUnit(value) }
}
