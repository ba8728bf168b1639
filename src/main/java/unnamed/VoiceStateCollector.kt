/*
 * Reacts to playing-state changes by updating the loading flag and the state event, and, when
 * playing with a positive duration, by seeking to that duration. After that, if playing, writable
 * and a recording exists, it flushes the voice recording.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class VoiceStateCollector(private val viewModel: ChatViewModel) : FlowCollector<Boolean> {
  suspend fun handleStateChange(playing: Boolean) {
    viewModel.setLoadingFlag(playing)
    viewModel.getVoiceStateEvents().setValue(Event(playing))
    if (playing && ChatViewModel.getDurationMs(viewModel) > 0) {
      ChatViewModel.setSeekPosition(viewModel, ChatViewModel.getDurationMs(viewModel))
    }
    if (!playing || viewModel.isReadOnly() || !ChatViewModel.getVoiceRecorder(viewModel).hasRecording()) {
      return
    }
    ChatViewModel.flushVoice(viewModel)
  }

  override suspend fun emit(value: Boolean) { handleStateChange(value) }
}
