/*
 * Looks up the report sheet's five views by id once and hands them to the base binding; with no
 * variables, every bind step is empty.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Binding of report_reason_bottom_sheet_layout: its views, no variables. */
public class ReportReasonBottomSheetBindingImpl extends ReportReasonBottomSheetBinding {
    public ReportReasonBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (CustomTextView) root.findViewById(R.id.titleView),
                (CustomEditText) root.findViewById(R.id.reasonInput), (CustomMaterialButton) root.findViewById(R.id.submitButton),
                root.findViewById(R.id.dividerView), (CustomTextView) root.findViewById(R.id.subtitleView));
        // Clears any tag the layout put on the root before setRootTag stores this binding there,
        // so DataBindingUtil.getBinding returns it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings has no work to do.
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
