/*
 * Binding for a settings row whose root is a ConstraintLayout holding one view with id libsItem;
 * it observes no fields and its bindings only reset dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

public class SettingsLibsItemBinding extends LibsAndLicensesBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, so a new binding reports pending work even before the
     * constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the libsItem id to slot 1 of the array that mapBindings fills; slot 0 is the root
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.libsItem, 1);
    }

    public SettingsLibsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SettingsLibsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dralarix.android.ui.view.SettingsItemView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the dirty flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
