/*
 * Forwards upload progress only while the state is UPLOADING, posting an id-and-progress pair;
 * postValue lets the emission come from a background thread.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UploadProgressCollector(private val viewModel: ChatViewModel) : FlowCollector<UploadProgress> {
  suspend fun onUploadProgress(result: UploadProgress) {
    if (result.state != UploadState.UPLOADING) return
    viewModel.getUploadProgressEvents().postValue(Event(result.id to result.progress))
  }

  override suspend fun emit(value: UploadProgress) { onUploadProgress(value) }
}
