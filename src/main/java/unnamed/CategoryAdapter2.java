/*
 * Shows a list of CategoryItem entries as text buttons in a RecyclerView, with at most one row
 * styled as selected. onCreateViewHolder inflates a CategoryItemBinding for each row.
 * onBindViewHolder hands each item and its position to the holder, which sets the label, wires the
 * click and picks the selected or unselected style. The selection lives in the adapter's
 * selectedPosition, which all holders share. Every change to it calls notifyDataSetChanged, so
 * every visible row is rebound and restyled.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

import java.util.List;

public final class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0 by Java's int default, so the first row shows
     * as selected until clearSelection or a click changes it. A value of -1, or any index past the
     * end of the list, matches no row.
     */
    public int selectedPosition;
    /**
     * Read by getItemCount and onBindViewHolder on every bind. The caller's list is kept by
     * reference, so later changes to it appear only after a notify call.
     */
    public final List<CategoryItem> dataList;

    public CategoryAdapter2(List<CategoryItem> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CategoryItemBinding binding = CategoryItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public final void selectFirst() {
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        // -1 can never equal a bound position, so after the rebind every row takes the unselected
        // style.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    // ===== Custom ViewHolder using binding =====
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final CategoryItemBinding binding;

        public CategoryViewHolder(CategoryItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(CategoryItem data, int position) {
            Intrinsics.checkNotNullParameter(data, "data");

            CustomTextView textView = binding.categoryButton;

            textView.setText(ImageBindings.getString(textView, data.getTitleRes()));

            // On click, the item's own action runs first. Then the position captured at bind time
            // becomes selected, and all rows rebind, which moves the highlight off the old row.
            textView.setOnClickListener(v -> {
                data.getOnClick().invoke();
                selectedPosition = position;
                notifyDataSetChanged();
            });

            // Highlight selected item
            if (position == selectedPosition) {
                highlight(textView);
            } else {
                unhighlight(textView);
            }
        }

        public final void highlight(CustomTextView textView) {
            textView.setTextColor(ImageBindings.getContextColor(textView, R.color.white));
            textView.setBackgroundResource(R.drawable.category_button_selected);
        }

        public final void unhighlight(CustomTextView textView) {
            textView.setTextColor(ImageBindings.getContextColor(textView, R.color.textColorLight));
            textView.setBackgroundResource(R.drawable.category_button_unselected);
        }
    }
}
