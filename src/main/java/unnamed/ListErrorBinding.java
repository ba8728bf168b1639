/*
 * Binding for a list error layout with no bound variables. mapBindings fills an array whose slot 0
 * is the root ConstraintLayout and whose slots 1 to 4 hold the image, title, message and button
 * from the id table. The constructor hands those views to the parent binding, tags the root and
 * marks itself dirty. Because nothing is bound, setVariable accepts any id and executeBindings
 * only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;

public class ListErrorBinding extends ErrorItemBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each number is an index into the bindings array. The constructor reads bindings[1] to
        // bindings[4] by these same indexes, so changing one means changing both.
        VIEW_IDS.put(R.id.listErrorImage, 1);
        VIEW_IDS.put(R.id.listErrorTitle, 2);
        VIEW_IDS.put(R.id.listErrorMessage, 3);
        VIEW_IDS.put(R.id.listErrorButton, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ListErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: slot 0 for the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    public ListErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dralarix.components.CustomMaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.dralarix.components.CustomTextView) bindings[3]
            , (com.dralarix.components.CustomTextView) bindings[2]
            );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a single dirty bit exists here, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for every variable id without storing anything.
            return variableSet;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, so hasPendingBindings returns false
            // afterwards until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
