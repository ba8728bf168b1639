/*
 * Binds the product image slider layout. mapBindings collects the root and the single square image
 * view into an array. The image view goes to the base class, then both view tags are cleared.
 * There are no variables, so every binding hook is empty.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.ui.view.GridViewSquareImageView;

/** Binding of layout_product_image_slider: its one view, no variables. */
public class LayoutProductImageSliderBindingImpl extends LayoutProductImageSliderBinding {
    public LayoutProductImageSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: index 0 holds the root and index 1 the image view.
        // Both null arguments mean there are no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LayoutProductImageSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to GridViewSquareImageView, so any other view type there throws a
        // ClassCastException.
        super(bindingComponent, root, 0, (GridViewSquareImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Clearing the tags after mapping removes the layout's binding tags from both views.
        this.imageSlider.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so callers always get false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
