/*
 * Data binding for a layout with an AppBarLayout and a toolbar, with no variables or observed
 * fields. The constructor maps the root into a two-slot array, passes the toolbar to the base
 * binding and keeps the app bar. dirtyFlags, guarded by this object's lock, records whether a
 * rebind is pending, and executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixToolbar;

public class ToolbarLayoutBinding extends ToolbarBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public final AppBarLayout appBar;
    public long dirtyFlags;
    /**
     * Maps the toolbar's view id to slot 1 of the bindings array; slot 0 is read as the
     * AppBarLayout.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as handled without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks the binding dirty.
        return false;
    }

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the views into a two-slot array, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DralarixToolbar) bindings[1]);
        // invalidateAll replaces this -1 with 1 at the end of the constructor.
        this.dirtyFlags = -1L;
        this.appBar = (AppBarLayout) bindings[0];
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to 0.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
