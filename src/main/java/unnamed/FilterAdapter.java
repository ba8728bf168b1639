/*
 * RecyclerView adapter that shows one preview bitmap per row, labels it with the filter name at
 * the same index and reports taps by position. The row count comes from the bitmap list. The names
 * are read once from FilterRegistry's map keys at construction, so the two lists line up only by
 * index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.components.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public final List<Bitmap> bitmapList;
    public final Function1 onPositionClick;
    public final List filterNames;

    /**
     * Holds the name and preview views taken from the inflated binding, so each bind reuses them
     * without reading the binding again.
     */
    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView filterName;
        public final AppCompatImageView filterPreview;

        public FilterViewHolder(FilterItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            CustomTextView customTextView = binding.filterName;
            Intrinsics.checkNotNullExpressionValue(customTextView, "filterName");
            this.filterName = customTextView;
            AppCompatImageView appCompatImageView = binding.filterPreview;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "filterPreview");
            this.filterPreview = appCompatImageView;
        }

        public final CustomTextView getFilterName() {
            return this.filterName;
        }

        public final AppCompatImageView getFilterPreview() {
            return this.filterPreview;
        }
    }

    public FilterAdapter(List bitmapList, Function1 onPositionClick) {
        Intrinsics.checkNotNullParameter(bitmapList, "bitmapList");
        Intrinsics.checkNotNullParameter(onPositionClick, "onPositionClick");
        this.bitmapList = bitmapList;
        this.onPositionClick = onPositionClick;
        // Filter names are the keys of the registered filters, in map order
        Map filters = FilterRegistry.INSTANCE.getFilters();
        ArrayList names = new ArrayList(filters.size());
        for (Map.Entry entry : (Set<Map.Entry>) filters.entrySet()) {
            names.add((String) entry.getKey());
        }
        this.filterNames = names;
    }

    /**
     * Static click target that boxes the row position and passes it to onPositionClick.
     */
    public static final void onItemClick(FilterAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onPositionClick.invoke(Integer.valueOf(position));
    }

    public int getItemCount() {
        // Rows follow bitmapList, and filterNames may be shorter or longer than it.
        return this.bitmapList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show up after the next bind.
     */
    public final List<Bitmap> getBitmaps() {
        return this.bitmapList;
    }

    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions past the last name get no text set.
        if (position < this.filterNames.size()) {
            holder.getFilterName().setText((String) this.filterNames.get(position));
        }
        holder.getFilterPreview().setImageBitmap(this.bitmapList.get(position));
        // The position captured here is the one at bind time; each bind replaces the previous
        // listener.
        holder.itemView.setOnClickListener(view -> onItemClick(this, position, view));
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        FilterItemBinding binding = FilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new FilterViewHolder(binding);
    }
}
