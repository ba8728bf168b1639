/*
 * Data-binding class for the bottom_sheet_post_share layout that holds typed references to its
 * search input, container, list container, recycler view, list view, shimmer layout and two
 * dividers. The static helpers create instances by casting the result of
 * ViewDataBinding.inflateInternal to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomTextInputEditText;

public abstract class PostShareSheetBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final View firstDivider;
    public final DralarixListView listView;
    public final LinearLayoutCompat listContainer;
    public final RecyclerView recyclerView;
    public final View secondDivider;
    public final CustomTextInputEditText searchInput;
    public final ShimmerFrameLayout shimmerLayout;

    public PostShareSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextInputEditText searchInput, FrameLayout container, LinearLayoutCompat listContainer, RecyclerView recyclerView, DralarixListView listView, ShimmerFrameLayout shimmerLayout, View firstDivider, View secondDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.container = container;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.listView = listView;
        this.shimmerLayout = shimmerLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    public static PostShareSheetBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Inflated with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself. Root layout params that need a parent are not applied.
        return (PostShareSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_post_share, null, false, component);
    }

    public static PostShareSheetBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
