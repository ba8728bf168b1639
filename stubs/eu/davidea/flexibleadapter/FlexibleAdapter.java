// Stand-in for FlexibleAdapter (eu.davidea:flexible-adapter; the served build needs Java 21): a
// RecyclerView adapter over a list of flexible items, each giving its layout, holder and binding,
// with the item click listeners the app calls.
package eu.davidea.flexibleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlexibleAdapter<T extends AbstractFlexibleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private final List<T> items;
    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener mItemLongClickListener;

    public FlexibleAdapter(List<T> items, Object listeners) {
        this.items = new ArrayList<>(items);
        if (listeners instanceof OnItemClickListener) mItemClickListener = (OnItemClickListener) listeners;
        if (listeners instanceof OnItemLongClickListener) mItemLongClickListener = (OnItemLongClickListener) listeners;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), this);
            }
        }
        throw new IllegalStateException("no item of layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Payloads are always an empty list here, whereas the library passes the payloads that
        // RecyclerView gives to its payload-aware bind on to bindViewHolder.
        items.get(position).bindViewHolder(this, holder, position, Collections.emptyList());
    }
}
