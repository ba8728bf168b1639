/*
 * Keeps the code entry page's views, found through the data binding mapBindings walk rather than
 * one findViewById per view. sViewsWithIds gives each view id a slot, mapBindings fills an array
 * with that many slots, and the private constructor casts each slot to its field. No variables are
 * bound, so executeBindings is empty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

/**
 * Binding for fragment_code_auth, a layout with no data variables: it only keeps view references.
 */
public class FragmentCodeAuthBinding extends ViewDataBinding {
    /**
     * Slots run from 1 to 9, each matching a bindings index that the private constructor reads. A
     * new view needs a new slot here, a field below and a larger array size.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.descriptionText, 1);
        sViewsWithIds.put(R.id.codePinView, 2);
        sViewsWithIds.put(R.id.otpTypeText, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
        sViewsWithIds.put(R.id.confirmLabel, 5);
        sViewsWithIds.put(R.id.confirmProgress, 6);
        sViewsWithIds.put(R.id.resendButton, 7);
        sViewsWithIds.put(R.id.resendText, 8);
        sViewsWithIds.put(R.id.timerText, 9);
    }

    public final TextView descriptionText;
    public final CodePinView codePinView;
    public final CustomTextView otpTypeText;
    public final View confirmButton;
    public final TextView confirmLabel;
    public final ProgressBar confirmProgress;
    public final View resendButton;
    public final TextView resendText;
    public final TextView timerText;

    public FragmentCodeAuthBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the array size, one more than the highest slot of 9, so bindings[9] is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentCodeAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.descriptionText = (TextView) bindings[1];
        this.codePinView = (CodePinView) bindings[2];
        this.otpTypeText = (CustomTextView) bindings[3];
        this.confirmButton = (View) bindings[4];
        this.confirmLabel = (TextView) bindings[5];
        this.confirmProgress = (ProgressBar) bindings[6];
        this.resendButton = (View) bindings[7];
        this.resendText = (TextView) bindings[8];
        this.timerText = (TextView) bindings[9];
        setRootTag(root);
        // Requests a rebind at once, and because executeBindings is empty that rebind changes no
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, so setVariable reports success while storing
        // nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
