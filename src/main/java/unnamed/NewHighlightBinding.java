/*
 * Data binding for a layout whose root is a ConstraintLayout, with eight further views found by
 * id. A static table maps each id to its slot in the bindings array, and the constructor hands
 * those slots, cast to their view types, to the base binding. There are no variables or bound
 * expressions, so rebinding only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewHighlightBinding extends BaseNewHighlightBinding {
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;
    public static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is taken by the root, which is
     * why mapBindings is asked for 9 slots.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.topLayout, 1);
        sparseIntArray.put(R.id.saveButton, 2);
        sparseIntArray.put(R.id.backButton, 3);
        sparseIntArray.put(R.id.coverHolder, 4);
        sparseIntArray.put(R.id.newHighlightImageView, 5);
        sparseIntArray.put(R.id.coverEditView, 6);
        sparseIntArray.put(R.id.newHighlightTitle, 7);
        sparseIntArray.put(R.id.uploadLoading, 8);
    }

    public NewHighlightBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the root plus the eight ids listed above; includedLayouts is null, so no included
        // layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1L marks the binding pending; requestRebind then schedules executeBindings,
            // which clears it back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is ever reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    public NewHighlightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the table above; for example, bindings[3] is the backButton
        // entry and bindings[8] is uploadLoading.
        super(bindingComponent, root, 0, (AppCompatImageButton) bindings[3], (CustomTextView) bindings[6], (LinearLayout) bindings[4], (CircleImageView) bindings[5], (CustomEditText) bindings[7], (CustomTextView) bindings[2], (LinearLayout) bindings[1], (LinearLayoutCompat) bindings[8]);
        // Starts fully dirty; invalidateAll below narrows this to 1L and requests the first
        // rebind.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag ties the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
