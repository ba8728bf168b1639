/*
 * Holds the back, info and title views of one layout as public final fields, so code reads them
 * directly rather than searching the view tree; they are set once, in the constructor, and never
 * change.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

/** Base of IconButtonsBinding: the views its layout binds. */
public abstract class BaseBinding extends ViewDataBinding {
    public final ImageButton ivBack;
    public final AppCompatImageButton ivInfo;
    public final TextView titleView;

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount, ImageButton ivBack, AppCompatImageButton ivInfo, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivInfo = ivInfo;
        this.titleView = titleView;
    }
}
