/*
 * Binds a layout whose root includes a toolbar layout and also holds a coordinator layout and a
 * bottom navigation view, all found by index in the array that mapBindings builds from the root.
 * invalidateAll marks the binding dirty and requests a rebind, and a toolbar field change sets a
 * separate dirty bit. executeBindings clears the flags and runs the toolbar binding's pending
 * work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dralarix.android.R;

public class MainLayoutBinding extends MainContentBinding {

    /**
     * The root at index 0 holds the toolbar_layout include, whose binding fills index 1 of the
     * four-entry array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_layout"},
                new int[]{1},
                new int[]{R.layout.toolbar_layout});
        // Views outside the include get array slots by id: the coordinator at 2 and the bottom
        // navigation view at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainCoordinatorLayout, 2);
        sViewsWithIds.put(R.id.bottomNavigationView, 3);
    }

    /**
     * Bit 0x1 marks a toolbar field change and bit 0x2 a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    public long mDirtyFlags = -1L;

    public MainLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MainLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (BottomNavigationView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (CoordinatorLayout) bindings[2]
                , (ToolbarBindingBase) bindings[1]
        );

        rootLayout.setTag(null);
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the toolbar binding, is tracked; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((ToolbarBindingBase) object, fieldId);
    }

    private boolean onChangeModel(ToolbarBindingBase toolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    /**
     * Work is pending if this binding is dirty or the toolbar binding still has work of its own.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Assigns the flags rather than ORing them, then invalidates the toolbar as well.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }
}
