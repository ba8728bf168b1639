/*
 * Holds data-binding references to a header layout's views: a close button, three text views and a
 * list view. The constructor passes the binding component, root view and local field count to
 * ViewDataBinding and then stores each view in a final field.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomTextView;

public abstract class HeaderBinding extends ViewDataBinding {

  public final AppCompatImageButton closeButton;

  public final CustomTextView title;

  public final CustomTextView subtitle;

  public final CustomTextView action;

  public final DralarixListView list;

  public HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeButton, CustomTextView title, CustomTextView subtitle,
      CustomTextView action, DralarixListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.title = title;
    this.subtitle = subtitle;
    this.action = action;
    this.list = list;
  }
}
