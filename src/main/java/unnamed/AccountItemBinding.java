/*
 * Binds an account list row layout through the data binding library. The two-argument constructor
 * maps the inflated views into a three-slot array: slots 1 and 2 go to the superclass, and slot 0
 * is kept as the root. No variables are bound, so the dirty flag only tracks whether a pass is
 * pending. The constructor marks the binding dirty and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public class AccountItemBinding extends BaseBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fix which slots of the array passed to the three-argument constructor hold
        // these two views.
        sViewsWithIds.put(R.id.accountActionButton, 1);
        sViewsWithIds.put(R.id.userNameTextView, 2);
    }

    // views
    public final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 0x1.
     */
    public long mDirtyFlags = -1L;

    public AccountItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public AccountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (CustomTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            this.mDirtyFlags = 0;
        }
    }
}
