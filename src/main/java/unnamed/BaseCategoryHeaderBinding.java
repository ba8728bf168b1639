/*
 * Keeps a category header's title and its two icons as final fields that code reads straight off
 * the binding; the constructor fills them once and hands root and localFieldCount to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomTextView;

/** Base of CategoryHeaderBinding: the views its layout binds. */
public abstract class BaseCategoryHeaderBinding extends ViewDataBinding {
    public final CustomTextView categoryHeader;
    public final ImageView expandIcon;
    public final ImageView headerIcon;

    protected BaseCategoryHeaderBinding(Object bindingComponent, View root, int localFieldCount, CustomTextView categoryHeader, ImageView expandIcon, ImageView headerIcon) {
        super(bindingComponent, root, localFieldCount);
        this.categoryHeader = categoryHeader;
        this.expandIcon = expandIcon;
        this.headerIcon = headerIcon;
    }
}
