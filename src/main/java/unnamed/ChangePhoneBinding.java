/*
 * Exposes the phone-change screen's text field and its submit and cancel buttons, found by id when
 * the binding is built. It declares no binding variables and no observed fields. So the
 * data-binding hooks below do nothing and never report pending work.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

/** Binding of fragment_change_phone: the phone / code field and its two buttons. */
public class ChangePhoneBinding extends ViewDataBinding {
    public final EditText phoneAndCodeEditText;
    public final Button submitButton;
    public final Button cancelButton;

    public ChangePhoneBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero local fields, which matches onFieldChange tracking none.
        super(bindingComponent, root, 0);
        phoneAndCodeEditText = root.findViewById(R.id.phoneAndCodeEditText);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        // Tags the root so the data-binding library can later find this binding from the view.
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
        // Returns false for every id, telling callers this binding has no variable by that id.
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
