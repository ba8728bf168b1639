package com.dralarix.android.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.AppLogger
import unnamed.BaseViewModel
import unnamed.EventObserver
import unnamed.LoadingDialog

/**
 * A screen drawn from one data-binding layout and run by one view model, whose errors it shows.
 */
abstract class DataBindingFragment<Binding : ViewDataBinding, VM : ViewModel>(val layoutId: Int) : Fragment() {

    lateinit var binding: Binding

    abstract val viewModel: VM

    val navController: NavController get() = findNavController()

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

    /** A spinner over the screen while a request runs. */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    fun showLoading() = loadingDialog.show()

    fun hideLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    fun getSafeActivity() = requireActivity()

    /** Runs onBack instead of the activity's back while this screen's view is shown. */
    fun handleBackPress(onBack: () -> Unit) =
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }

    /** Goes back as the activity's back would. */
    fun onBackPressed() = requireActivity().onBackPressedDispatcher.onBackPressed()
}
