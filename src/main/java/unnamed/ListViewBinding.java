/*
 * Holds data-binding references to a list view and its loader view. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding before storing both views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralarix.android.ui.components.DralarixLoading;
import com.dralarix.android.ui.view.DralarixListView;

/**
 * Binding for a layout holding a DralarixListView and a LoadingState view.
 */
public abstract class ListViewBinding extends ViewDataBinding {

  public final DralarixListView listView;

  public final DralarixLoading loader;

  public ListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DralarixListView listView, DralarixLoading loader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.loader = loader;
  }
}
