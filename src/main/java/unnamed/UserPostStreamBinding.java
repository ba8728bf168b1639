/*
 * Binds a layout holding a single list view. The user_post_stream_list id maps to slot 1, the root
 * ConstraintLayout takes slot 0, and the list is passed to the ListViewBinding2 superclass. No
 * variables are bound, so executing bindings only clears the dirty flag that invalidateAll sets.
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
import com.dralarix.android.ui.view.DralarixListView;

public class UserPostStreamBinding extends ListViewBinding2 {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	public static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.user_post_stream_list, 1);
	}

	/**
	 * Nonzero means a rebind is pending. It starts at -1, invalidateAll sets it to 1 and
	 * executeBindings sets it to 0.
	 */
	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	// end fields.
	public UserPostStreamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Two slots are requested: index 0 for the root and index 1 for the list view.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
	}

	public UserPostStreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (DralarixListView) bindings[1]);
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
		// Always false, because no observable field is tracked, so a field change never asks for a
		// rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}
}
