/*
 * Data-binding base for a header item that holds a divider view and a CustomTextView title; the
 * constructor passes the binding component, the root view and the local field count up to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralarix.components.CustomTextView;

public abstract class ItemHeaderBinding extends ViewDataBinding {
	
    public final View dividerView;
	
    public final CustomTextView titleView;

    public ItemHeaderBinding(Object bindingComponent, View root, int localFieldCount, View divider, CustomTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = divider;
		this.titleView = textView;
    }
}
