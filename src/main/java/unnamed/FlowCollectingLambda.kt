/*
 * Collects the view model's editor state and passes each value to an OwnerCollector built from the
 * view holder.
 */
package unnamed

class FlowCollectingLambda(
    private val owner: EditorViewModel,
    private val collector: ProfileEditorViewHolder,
) {
    
    suspend operator fun invoke() {
        owner.editor.state.collect(OwnerCollector(collector, owner))
    }
}
