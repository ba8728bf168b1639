/*
 * Concrete binding for a layout with a root ConstraintLayout, a title TextView and two image
 * buttons. A dirty-flag word records pending work: the constructor and invalidateAll set it, and
 * executeBindings clears it under the lock and then applies ViewUtils.bindFlag to the title.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

public class IconButtonsBinding extends BaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array: the back and info buttons go to slots 2 and 3,
     * while the root takes slot 0 and the title slot 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_info, 3);
    }

    public IconButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root, the title and the two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public IconButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (AppCompatImageButton) bindings[3], (TextView) bindings[1]);
        // Starts with all bits set, and invalidateAll below narrows it to 1 before requesting a
        // rebind.
        this.mDirtyFlags = -1L;
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        this.mboundView0 = layout;
        layout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        // Reports every variable id as handled without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so an invalidation that arrives
            // during binding schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            ViewUtils.bindFlag(this.titleView, true);
        }
    }
}
