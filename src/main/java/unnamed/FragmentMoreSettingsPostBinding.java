/*
 * Looks up the back button, the category text and the comments switch under the root once, at
 * construction. All data-binding hooks are left empty, so callers work on these views directly.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

/** Binding of fragment_more_settings_post: back button, category name and the comments switch, no variables. */
public class FragmentMoreSettingsPostBinding extends ViewDataBinding {
    public final View btnBack;
    public final TextView categoryTxt;
    public final CompoundButton commentsSwitch;

    public FragmentMoreSettingsPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnBack = root.findViewById(R.id.btnBack);
        categoryTxt = root.findViewById(R.id.categoryTxt);
        // The field is typed as CompoundButton, so any switch, check box or toggle in the layout
        // fits. A view of any other type throws ClassCastException here.
        commentsSwitch = root.findViewById(R.id.commentsSwitch);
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
