/*
 * Adds vertical spacing around RecyclerView items, reading the pixel size from a dimension
 * resource on every call. Middle items get the spacing above and below, the first item doubles it
 * below and the last item doubles it above.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
    public final int spacingRes;

    public ItemSpacingDecoration(int spacingRes) {
        this.spacingRes = spacingRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect,"outRect");
        Intrinsics.checkNotNullParameter(view,"view");
        Intrinsics.checkNotNullParameter(parent,"parent");
        Intrinsics.checkNotNullParameter(state,"state");
        int position = parent.getChildAdapterPosition(view);
        int spacing = parent.getContext().getResources().getDimensionPixelSize(spacingRes);

        // The last-item check comes first, so a lone item at position 0 gets the last-item
        // spacing; with 8 px that is 16 above and 8 below.
        if (position == state.getItemCount() - 1) {
            outRect.top = spacing * 2;
            outRect.bottom = spacing;
        } else if (position == 0) {
            outRect.bottom = spacing * 2;
            outRect.top = spacing;
        } else {
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
}
