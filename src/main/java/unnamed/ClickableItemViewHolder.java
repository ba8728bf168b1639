/*
 * Row holder whose root click looks up the adapter item at r() and passes that item's name to the
 * adapter's click callback.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public ClickableItemViewHolder(ClickableAdapter clickableAdapter, ItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        // The item is looked up through r() when the click happens, not captured when the holder
        // is built.
        binding.getRoot().setOnClickListener(view -> ClickableItemViewHolder.onItemClick(clickableAdapter, this, view));
    }

    /**
     * Fails fast on a null adapter or holder, then casts clickCallback to Function1 and calls it
     * with the item's name only.
     */
    public static void onItemClick(ClickableAdapter clickableAdapter, ClickableItemViewHolder clickableItemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(clickableAdapter, "this$0");
        Intrinsics.checkNotNullParameter(clickableItemViewHolder, "this$1");
        ((Function1) clickableAdapter.clickCallback).invoke(ClickableAdapter.getItem(clickableAdapter, clickableItemViewHolder.r()).getName());
    }
}
