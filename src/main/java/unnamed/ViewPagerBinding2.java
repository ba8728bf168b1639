/*
 * Binds a layout whose only mapped child is a ViewPager2 in slot 1, with the root ConstraintLayout
 * in slot 0, and passes the pager to the ViewPagerBinding superclass. One dirty flag, guarded by
 * this binding's monitor, records whether a rebind is pending. The constructor sets the flag and
 * requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.R;

public class ViewPagerBinding2 extends ViewPagerBinding {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	public static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.viewPager, 1);
	}

	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	// end fields.
	public ViewPagerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
	}

	public ViewPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The cast throws ClassCastException if the view with id viewPager is not a ViewPager2.
		super(bindingComponent, root, 0, (ViewPager2) bindings[1]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// For example, right after construction the flag is 1, so this returns true until
			// executeBindings sets the flag to 0.
			if (dirtyFlags == 0L) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}

		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}
}
