/*
 * Binds the filter sheet layout. It finds the list, the apply button, the content view and the
 * title by id and passes them to the base class. It takes no variables, so every data binding hook
 * is a no-op.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Binding of layout_bottom_sheet_filter: its views, no variables. */
public class LayoutBottomSheetFilterBindingImpl extends LayoutBottomSheetFilterBinding {
    public LayoutBottomSheetFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // contentView is passed as a plain View without a cast. The other three are cast to their
        // widget types, so an id bound to a different view type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0, (RecyclerView) root.findViewById(R.id.recyclerView),
                (CustomMaterialButton) root.findViewById(R.id.applyButton), root.findViewById(R.id.contentView),
                (CustomTextView) root.findViewById(R.id.titleText));
        // Tags the root so data binding can later find this binding from the view.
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
        // Returning false tells callers that no variable id is accepted.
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
