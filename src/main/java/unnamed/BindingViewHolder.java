package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder extends ViewHolderBase {
    public final ViewBinding2 binding;

    public BindingViewHolder(ViewBinding2 viewBinding) {
        // getRoot runs before the null check, so a null binding fails there.
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        this.binding = viewBinding;
    }
}
