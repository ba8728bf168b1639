package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

/**
 * A screen drawn from a data-binding layout (given to the constructor or by getLayoutId) and run
 * by one view model.
 */
abstract class BaseFragment<Binding : ViewDataBinding, VM : ViewModel>(private val layout: Int = 0) : Fragment() {

    abstract val viewModel: VM

    lateinit var binding: Binding

    open fun getLayoutId(): Int = layout

    /** Closes this screen as the activity's back would. */
    fun dismiss() = requireActivity().onBackPressedDispatcher.onBackPressed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /** Leaves the screen for the one before it in the navigation graph. */
    fun navigateBack() {
        findNavController().navigateUp()
    }
}
