package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dralarix.android.R;

/**
 * Exactly two pages, both using views already in the container rather than inflated ones.
 */
public final class StoriesPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        // Each page's key object is its view.
        return Intrinsics.areEqual(obj, view);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // Position 0 is the highlighted list. Any other position is the all-stories list.
        View view = viewGroup.findViewById(i == 0 ? R.id.highlightedListView : R.id.allStoriesListView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        return view;
    }
}
