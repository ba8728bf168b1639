/*
 * Stand-in for the maker's unserved expandablerecyclerview library: the holder of a child row.
 */
package ir.may3am.expandablerecyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
