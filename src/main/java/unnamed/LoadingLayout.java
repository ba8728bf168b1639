/*
 * Binds the loading spinner layout, which has no variables and no bound views, so every data
 * binding hook does nothing.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of loading_layout, the spinner a screen includes while it loads. */
public class LoadingLayout extends ViewDataBinding {

    public LoadingLayout(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, because nothing in the layout is observed.
        super(bindingComponent, root, 0);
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
        // No variable ids exist, so callers always get false.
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
