package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
   public final int spacing;

   public SpacingItemDecoration(int spacing) {
      this.spacing = spacing;
   }

   // Applies the same spacing on all four sides of every item.
   @Override
   public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
      int spacing = this.spacing;
      // Neighbouring items each add spacing, so the gap between two items is twice spacing.
      rect.set(spacing, spacing, spacing, spacing);
   }
}
