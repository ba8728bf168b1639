/*
 * Data-binding class for a photo viewer layout with a toolbar, back and menu buttons and a
 * PhotoView inside a CoordinatorLayout. mapBindings fills a five-slot view array: slot 0 is the
 * root and slots 1 to 4 come from the id table. The superclass receives the four id-bound views.
 * It declares no variables and no observed fields, so rebinding only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.dralarix.android.R;

public class PhotoToolbarBinding extends ViewerBinding
{
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public final CoordinatorLayout coordinatorLayout;
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    public PhotoToolbarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots are taken from the id table below: 2 back button, 4 image view, 3 menu button, 1
        // toolbar.
        super(bindingComponent, root, 0, (ImageButton)array[2], (PhotoView)array[4], (ImageButton)array[3], (MaterialToolbar)array[1]);
        this.mDirtyFlags = -1L;
        this.coordinatorLayout = (CoordinatorLayout)array[0];
        // Clearing the root's tag drops the layout tag that data binding uses to find the binding
        // layout.
        this.coordinatorLayout.setTag((Object)null);
        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    public PhotoToolbarBinding(final DataBindingComponent bindingComponent, final View view) {
        // The 5 matches the array size used above, slots 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, PhotoToolbarBinding.sIncludes, PhotoToolbarBinding.sViewsWithIds));
    }

    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        PhotoToolbarBinding.sViewsWithIds.put(R.id.backButton, 2);
        PhotoToolbarBinding.sViewsWithIds.put(R.id.menuButton, 3);
        PhotoToolbarBinding.sViewsWithIds.put(R.id.imageView, 4);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No values are bound, so executing only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind is called outside the lock, after the flag is set.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
}
