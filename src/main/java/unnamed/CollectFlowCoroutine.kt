package unnamed

/**
 * Collects the editor's progress updates and hands each one to the view holder.
 */
class CollectFlowCoroutine(
    private val editorViewModel: EditorViewModel,
    private val adapterActionInterface: ProfileEditorViewHolder
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun invoke() {
        editorViewModel.editorState.progressFlow.collect { progress ->
            adapterActionInterface.setProgressColors(progress, editorViewModel)
        }
    }
}
