/*
 * Data-binding class for a gallery screen with a web view, a toolbar, save controls and an
 * included error_layout that is managed as a child binding. It maps a 13-slot array, passes the
 * views to the base class and keeps the root LinearLayout plus the FrameLayout at slot 1 that
 * hosts the include. Dirty state uses two bits: 0x1 when the included binding reports a change,
 * and 0x2 from invalidateAll. Invalidation, pending checks, the lifecycle owner and rebinds are
 * all passed on to the error layout binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GalleryWebViewBinding extends BaseGalleryWebViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // 13 slots in all. The include lives inside the view at slot 1, and its binding is created
        // from error_layout and stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
            , new String[] {"error_layout"}
            , new int[] {2}
            , new int[] {com.dralarix.android.R.layout.error_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralarix.android.R.id.toolbarLayout, 3);
        sViewsWithIds.put(com.dralarix.android.R.id.btnBack, 4);
        sViewsWithIds.put(com.dralarix.android.R.id.tvTitle, 5);
        sViewsWithIds.put(com.dralarix.android.R.id.saveContainer, 6);
        sViewsWithIds.put(com.dralarix.android.R.id.btnSave, 7);
        sViewsWithIds.put(com.dralarix.android.R.id.pbSaving, 8);
        sViewsWithIds.put(com.dralarix.android.R.id.toolbarDivider, 9);
        sViewsWithIds.put(com.dralarix.android.R.id.refreshLayout, 10);
        sViewsWithIds.put(com.dralarix.android.R.id.webView, 11);
        sViewsWithIds.put(com.dralarix.android.R.id.galleryContainer, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public GalleryWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public GalleryWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: the error layout binding, watched as local
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.dralarix.components.CustomTextView) bindings[7]
            , (ErrorLayoutBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.dralarix.components.CustomTextView) bindings[5]
            , (com.dralarix.android.ui.view.DralarixWebView) bindings[11]
            );
        // Makes this binding the parent of the included error layout binding.
        setContainedBinding(errorLayoutBinding);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; bit 0x1 is reserved for changes reported by the
                // included binding.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both layouts rebind.
        errorLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (errorLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one.
        errorLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included error layout binding.
            case 0 :
                return onChangeViewModel((ErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ErrorLayoutBinding ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; other ids are ignored and return
            // false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child rebinds, because this binding has no expressions
            // of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(errorLayoutBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
