/*
 * Collects the holder model's progress flow into a ProgressEmitter, suspending until completion.
 */
package unnamed

suspend fun CollectFlowLambda(holder: ProfileEditorViewHolder, viewModel: EditorViewModel) {
    val flow = holder.model.progressFlow
    flow.collect(ProgressEmitter(viewModel, holder))
}
