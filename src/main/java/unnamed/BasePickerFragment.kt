package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/** A picker page: shows the layout its subclass names. */
abstract class BasePickerFragment : Fragment() {

    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    /** Runs onBack instead of the activity's back while this page's view is shown. */
    fun handleBackPress(onBack: () -> Unit) =
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }
}
