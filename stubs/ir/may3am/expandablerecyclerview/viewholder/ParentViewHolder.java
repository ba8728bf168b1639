/*
 * Stand-in for the maker's unserved expandablerecyclerview library: the holder of a parent row;
 * a click on the row expands or collapses it.
 */
package ir.may3am.expandablerecyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    public interface ParentListItemExpandCollapseListener {
        void onParentListItemToggled(int position);
    }

    private boolean mExpanded;
    private ParentListItemExpandCollapseListener mListener;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onParentListItemToggled(getAdapterPosition());
            }
        });
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
