/*
 * Finds the tithe dialog's title, action button, divider and message views by id and hands them to
 * the superclass constructor. The layout has no variables, so every binding hook does nothing.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Binding of dialog_tithe_layout: its views, no variables. */
public class DialogTitheLayoutBindingImpl extends DialogTitheLayoutBinding {
    public DialogTitheLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The views are passed in the order title, action button, divider, message. The divider is
        // passed as a plain View, with no cast.
        super(bindingComponent, root, 0, (CustomTextView) root.findViewById(R.id.titleView),
                (CustomMaterialButton) root.findViewById(R.id.actionButton), root.findViewById(R.id.divider),
                (CustomTextView) root.findViewById(R.id.messageView));
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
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
