/*
 * Abstract data-binding class for the dialog_tithe_layout layout that holds its title, message,
 * divider and action button views. The static inflate methods create the concrete binding through
 * ViewDataBinding.inflateInternal and cast it to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public abstract class DialogTitheLayoutBinding extends ViewDataBinding {
  public final CustomMaterialButton actionButton;

  public final View divider;

  public final CustomTextView messageView;

  public final CustomTextView titleView;

  /**
   * Takes the views in the order title, action button, divider, message, which differs from the
   * field order; subclasses must pass them in this order.
   */
  public DialogTitheLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView titleView, CustomMaterialButton actionButton, View divider,
      CustomTextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.messageView = messageView;
  }

  public static DialogTitheLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogTitheLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // view to a container itself.
    return (DialogTitheLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tithe_layout, null, false, component);
  }
}
