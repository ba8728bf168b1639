// Stand-in for FlexibleAdapter's SmoothScrollLinearLayoutManager (eu.davidea:flexible-adapter-ui, not
// served here): a LinearLayoutManager whose smoothScrollToPosition scrolls smoothly to the item.
package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // This is a plain LinearSmoothScroller with its default snapping, whereas the library's
        // manager uses a scroller that snaps the target item to the start.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
