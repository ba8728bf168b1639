/*
 * The public constructor has mapBindings walk the view tree into an array of eight slots, using
 * sViewsWithIds to put each tagged view in its slot. The private constructor then casts slots 1 to
 * 7 into the public fields. There are no observed fields or variables, so a rebind request leads
 * to an executeBindings that does nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;

/**
 * Binding for fragment_password, a layout with no data variables: it only keeps view references.
 */
public class PasswordBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. These indices have to
     * match the casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.passwordET, 1);
        sViewsWithIds.put(R.id.confirmPasswordET, 2);
        sViewsWithIds.put(R.id.passwordToggle, 3);
        sViewsWithIds.put(R.id.confirmPasswordToggle, 4);
        sViewsWithIds.put(R.id.confirmPasswordLayout, 5);
        sViewsWithIds.put(R.id.passwordErrorText, 6);
        sViewsWithIds.put(R.id.next, 7);
    }

    public final CustomEditText passwordET;
    public final CustomEditText confirmPasswordET;
    public final ImageView passwordToggle;
    public final ImageView confirmPasswordToggle;
    public final View confirmPasswordLayout;
    public final TextView passwordErrorText;
    public final View next;

    public PasswordBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is one more than the highest slot index; null means the layout has no included
        // bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local field listeners, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        this.passwordET = (CustomEditText) bindings[1];
        this.confirmPasswordET = (CustomEditText) bindings[2];
        this.passwordToggle = (ImageView) bindings[3];
        this.confirmPasswordToggle = (ImageView) bindings[4];
        this.confirmPasswordLayout = (View) bindings[5];
        this.passwordErrorText = (TextView) bindings[6];
        this.next = (View) bindings[7];
        // Tags the root so that DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules executeBindings, which is empty, so this only goes through the rebind
        // machinery.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
