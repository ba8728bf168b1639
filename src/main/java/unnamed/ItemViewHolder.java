package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ItemImageBinding binding;

    public ItemViewHolder(ItemImageBinding binding) {
        // getRoot() runs before the null check, so a null binding throws NullPointerException
        // here.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
