/*
 * Holds the one text view a data-binding layout binds. Subclasses supply the binding logic and
 * pass that view into this constructor.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomTextView;

/** Base of SingleTextViewBinding: the views its layout binds. */
public abstract class BaseSingleTextViewBinding extends ViewDataBinding {
    public final CustomTextView textView;

    protected BaseSingleTextViewBinding(Object bindingComponent, View root, int localFieldCount, CustomTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
