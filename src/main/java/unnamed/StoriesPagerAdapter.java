/*
 * Pager adapter with exactly two pages backed by views already in the container: position 0 finds
 * the highlighted list view and any other position the all-stories list view. That view is
 * returned as the page key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dralarix.android.R;

public final class StoriesPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Page keys are the views themselves, so a page matches only its own view.
        return Intrinsics.areEqual(object, view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = container.findViewById(position == 0 ? R.id.highlightedListView : R.id.allStoriesListView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        return view;
    }
}
