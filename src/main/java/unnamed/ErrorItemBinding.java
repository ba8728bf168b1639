/*
 * Holds the error item's button, icon, message and title. A subclass finds these views and passes
 * them in when it constructs this base.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Base of ListErrorBinding: the views its layout binds. */
public abstract class ErrorItemBinding extends ViewDataBinding {
    public final CustomMaterialButton button;
    public final ImageView icon;
    public final CustomTextView message;
    public final CustomTextView title;

    /**
     * localFieldCount goes straight to ViewDataBinding. The views arrive already found and are
     * stored as given.
     */
    protected ErrorItemBinding(Object bindingComponent, View root, int localFieldCount, CustomMaterialButton button, ImageView icon, CustomTextView message, CustomTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }
}
