/*
 * Inflates tab_item and keeps its root FrameLayout, which serves as both the background and the
 * root, together with its title TextView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/**
 * View binding of tab_item: one tab of a tab row, its background and its title.
 */
public final class TabItemBinding implements ViewBinding {
  public final FrameLayout backgroundView;

  public final TextView titleView;

  public TabItemBinding(FrameLayout backgroundView, TextView titleView) {
    this.backgroundView = backgroundView;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return backgroundView;
  }

  public static TabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps inflate returning the tab's own
    // root, so the FrameLayout cast below gets the tab even when attaching.
    View root = inflater.inflate(R.layout.tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires tab_item's root to be a FrameLayout. The findViewById result is not
    // checked, so a missing titleView id leaves titleView null.
    return new TabItemBinding((FrameLayout) root, root.findViewById(R.id.titleView));
  }
}
