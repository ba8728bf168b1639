/*
 * Holds the one card view a data-binding layout binds. Subclasses supply the binding logic and
 * pass the card into this constructor.
 */
package unnamed;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** Base of CardBinding: the views its layout binds. */
public abstract class CardBindingBase extends ViewDataBinding {
    public final CardView cardView;

    protected CardBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
    }
}
