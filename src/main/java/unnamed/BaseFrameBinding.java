package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** Base of FrameBinding: the views its layout binds. */
public abstract class BaseFrameBinding extends ViewDataBinding {

    protected BaseFrameBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
