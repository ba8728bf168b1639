/*
 * Shows a row of tabs built from a list of ContentTabModel and highlights the one at
 * selectedPosition. Tapping a tab's title runs that model's click action, records the new position
 * and rebinds the whole list. That redraws the old tab as unselected and the new one as selected.
 * selectedPosition starts at 0, so the first tab begins selected.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;

import java.util.List;

public final class TabAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a ContentTabModel, because onBindViewHolder casts it.
     */
    public final List dataList;
    public int selectedPosition;

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TabItemBinding binding;

        public TabViewHolder(TabItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Runs the model's action before the selection changes. The full notify is needed because
         * both the old and the new tab change appearance.
         */
        public static final void onTabClicked(ContentTabModel contentTabModel, TabAdapter tabAdapter, int position, View view) {
            Intrinsics.checkNotNullParameter(contentTabModel, "$data");
            Intrinsics.checkNotNullParameter(tabAdapter, "this$0");
            contentTabModel.getOnClick().invoke();
            TabAdapter.setSelectedPosition(tabAdapter, position);
            tabAdapter.notifyDataSetChanged();
        }

        public final void showSelected(TabItemBinding tabItemBinding) {
            TextView textView = tabItemBinding.titleView;
            Intrinsics.checkNotNull(textView);
            textView.setTextColor(ViewExtensionsKt.getColorFromRes(textView, R.color.absoluteColor));
            tabItemBinding.backgroundView.setBackgroundResource(R.drawable.tab_post_background_selector);
        }

        public final void showUnselected(TabItemBinding tabItemBinding) {
            TextView textView = tabItemBinding.titleView;
            Intrinsics.checkNotNull(textView);
            textView.setTextColor(ViewExtensionsKt.getColorFromRes(textView, R.color.tab_post_text_un_select_color));
            tabItemBinding.backgroundView.setBackgroundResource(R.drawable.tab_post_background_unselect);
        }

        /**
         * The listener keeps the position from bind time, which stays correct only while the list
         * changes with a full rebind.
         */
        public final void bind(final ContentTabModel data, final int position) {
            Intrinsics.checkNotNullParameter(data, "data");
            final TabItemBinding tabItemBinding = this.binding;
            final TabAdapter tabAdapter = TabAdapter.this;
            TextView textView = tabItemBinding.titleView;
            Intrinsics.checkNotNull(textView);
            // The title is a string resource id, resolved through the view's context.
            textView.setText(ViewExtensionsKt.getStringFromRes(textView, data.getTitle()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TabAdapter.TabViewHolder.onTabClicked(data, tabAdapter, position, view);
                }
            });
            // Both branches set the text color and the background, so a recycled holder never
            // keeps the look of its previous tab.
            if (position == TabAdapter.getSelectedPosition(tabAdapter)) {
                showSelected(this.binding);
            } else {
                showUnselected(this.binding);
            }
        }
    }

    public TabAdapter(List dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
    }

    public static final int getSelectedPosition(TabAdapter tabAdapter) {
        // Static accessors through which the nested holder reads and writes the selection.
        return tabAdapter.selectedPosition;
    }

    public static final void setSelectedPosition(TabAdapter tabAdapter, int position) {
        tabAdapter.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void onBindViewHolder(TabViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((ContentTabModel) this.dataList.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TabViewHolder) holder, position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TabItemBinding tabItemBinding = TabItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(tabItemBinding, "inflate(...)");
        return new TabViewHolder(tabItemBinding);
    }
}
