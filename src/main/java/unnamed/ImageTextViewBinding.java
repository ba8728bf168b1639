/*
 * Data-binding class for a layout holding an image view and a text view, exposing both as fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextViewBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView textView;

  /**
   * Passes binding component, root and local field count to ViewDataBinding and keeps the two
   * views.
   */
  public ImageTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                              TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }
}
