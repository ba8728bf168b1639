/*
 * Passes the view model and the conversation binding's root view to the profile editor holder.
 */
package unnamed;

public final class RootViewHolder extends ProfileEditorViewHolder {

    public RootViewHolder(final EditorViewModel ViewModel, final ConversationBinding root) {
        super(ViewModel, root.root);
    }
}
