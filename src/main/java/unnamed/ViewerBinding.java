/*
 * Data-binding holder for a viewer screen: passes the binding component, root view and local field
 * count to ViewDataBinding, then keeps the back and menu buttons, PhotoView and toolbar as final
 * fields set once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ViewerBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final PhotoView photoView;

  public final ImageButton menuButton;

  public final MaterialToolbar toolbar;

  public ViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, PhotoView photoView, ImageButton menuButton,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.photoView = photoView;
    this.menuButton = menuButton;
    this.toolbar = toolbar;
  }
}
