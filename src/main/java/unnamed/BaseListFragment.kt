package unnamed

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/** A binding fragment whose screen is a list; contentViewId names the view holding it. */
abstract class BaseListFragment<Binding : ViewDataBinding, VM : ViewModel> : BaseBindingFragment<Binding, VM>() {

    abstract val contentViewId: Int
}
