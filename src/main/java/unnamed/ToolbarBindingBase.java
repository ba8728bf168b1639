/*
 * An abstract data binding base that holds the toolbar view; subclasses pass the binding
 * component, root and field count straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.ui.view.DralarixToolbar;

/** Base of ToolbarLayoutBinding: the views its layout binds. */
public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final DralarixToolbar toolbar;

    protected ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, DralarixToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
