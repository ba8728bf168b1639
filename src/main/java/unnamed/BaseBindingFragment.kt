package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * A screen drawn from the data-binding layout its subclass names and run by one view model, whose
 * errors it shows.
 */
abstract class BaseBindingFragment<Binding : ViewDataBinding, VM : ViewModel> : Fragment() {

    abstract val layoutId: Int

    abstract val viewModel: VM

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as? BaseViewModel)?.errorLiveData?.observe(viewLifecycleOwner, EventObserver {
            AppLogger.showFragmentMessage(this, it as String)
        })
    }

    /** Runs block instead of the activity's back while this screen's view is shown. */
    fun onBackPressed(block: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = block()
        })
    }
}
