/*
 * Holds a data binding for a RecyclerView row: the binding's root view becomes the holder's item
 * view, and the binding stays reachable through a field and a getter.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder2 extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BindingViewHolder2(final ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ViewDataBinding getBinding() {
        return this.binding;
    }
}
