// Stand-in for FlexibleAdapter's item base (see FlexibleAdapter): the layout, holder and binding of one row.
package eu.davidea.flexibleadapter.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> {
    public abstract int getLayoutRes();

    public abstract VH createViewHolder(View view, FlexibleAdapter adapter);

    public abstract void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);
}
