package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same spacing on all four sides.
 */
public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration2(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.g(rect, "rect");
        Intrinsics.g(view, "view");
        Intrinsics.g(recyclerView, "parent");
        Intrinsics.g(state, "state");
        int i = this.spacing;
        // Neighbouring items end up two spacings apart. For example, 8 gives 16 between items and
        // 8 at the edges.
        rect.set(i, i, i, i);
    }
}
