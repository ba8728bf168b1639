/*
 * Keeps an in-memory item list for a RecyclerView and inflates each row from the subclass's layout
 * id through data binding. Each mutator below changes the list and then notifies the adapter.
 * Changes made directly to the public items list are not announced to the view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T> extends RecyclerView.Adapter {

    public final List<T> items = new ArrayList<>();

    public final void addAll(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final List<T> getItems() {
        return this.items;
    }

    public abstract int getLayoutId();

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an item before it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions, and
        // onCreateViewHolder ignores viewType.
        return position;
    }

    @Override
    public BindingViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewDataBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false));
        Intrinsics.checkNotNull(binding);
        return new BindingViewHolder2(binding);
    }

    public final void removeItemAt(int index) {
        // Out-of-range indices, negatives included, are ignored and nothing is notified.
        if (0 <= index && index < this.getItemCount()) {
            this.items.remove(index);
            this.notifyItemRemoved(index);
        }
    }

    public final void replaceItems(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }
}
