/*
 * View holder whose item view is the binding's root, passed with the editor view model to the base
 * holder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConstraintRootViewHolder extends ProfileEditorViewHolder {
    public ConstraintRootViewHolder(EditorViewModel editorViewModel, EditorItemBinding binding) {
        super(editorViewModel, binding.root);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullExpressionValue(binding.root, "root");
    }
}
