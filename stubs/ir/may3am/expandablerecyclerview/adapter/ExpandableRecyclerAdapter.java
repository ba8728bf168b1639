/*
 * Stand-in for the maker's unserved expandablerecyclerview library: a two-level list of parent
 * rows whose child rows are shown below them while they are expanded.
 */
package ir.may3am.expandablerecyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ir.may3am.expandablerecyclerview.model.ParentListItem;
import ir.may3am.expandablerecyclerview.viewholder.ChildViewHolder;
import ir.may3am.expandablerecyclerview.viewholder.ParentViewHolder;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0, TYPE_CHILD = 1;

    private final List<? extends ParentListItem> mParents;
    private final List<Boolean> mExpanded = new ArrayList<>();
    /** The visible rows: a ParentListItem for a parent row, the child item for a child row. */
    private final List<Object> mRows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParents = parentItemList;
        for (ParentListItem parent : parentItemList) {
            mExpanded.add(parent.isInitiallyExpanded());
        }
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    private void buildRows() {
        mRows.clear();
        for (int i = 0; i < mParents.size(); i++) {
            ParentListItem parent = mParents.get(i);
            mRows.add(parent);
            if (mExpanded.get(i) && parent.getChildItemList() != null) {
                mRows.addAll(parent.getChildItemList());
            }
        }
    }

    private void toggle(int position) {
        int index = mParents.indexOf(mRows.get(position));
        mExpanded.set(index, !mExpanded.get(index));
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mParents.contains(mRows.get(position)) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setParentListItemExpandCollapseListener(this::toggle);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).setExpanded(mExpanded.get(mParents.indexOf(row)));
            onBindParentViewHolder((PVH) holder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }
}
