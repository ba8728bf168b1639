/*
 * Keeps the action button and user name text of an account row as final fields that the
 * constructor fills from views already found under root, passing root and localFieldCount on to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomTextView;

/** Base of AccountItemBinding: the views its layout binds. */
public abstract class BaseBinding2 extends ViewDataBinding {
    public final ImageButton accountActionButton;
    public final CustomTextView userNameTextView;

    protected BaseBinding2(Object bindingComponent, View root, int localFieldCount, ImageButton accountActionButton, CustomTextView userNameTextView) {
        super(bindingComponent, root, localFieldCount);
        this.accountActionButton = accountActionButton;
        this.userNameTextView = userNameTextView;
    }
}
