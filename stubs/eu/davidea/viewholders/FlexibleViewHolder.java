// Stand-in for FlexibleAdapter's view holder (see FlexibleAdapter): knows its adapter.
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder {
    protected final FlexibleAdapter mAdapter;

    /**
     * Unlike the library's holder, this one sets no click or long-click listener on its view, so
     * the adapter's item click listeners are never called from here.
     */
    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        mAdapter = adapter;
    }

    public int getFlexibleAdapterPosition() {
        return getAdapterPosition();
    }
}
