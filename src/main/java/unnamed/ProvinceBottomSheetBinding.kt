/*
 * View binding for dialog_province that exposes its single RecyclerView. inflate builds the root
 * with no parent, so the caller supplies the container or dialog.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R

/** The state step's province sheet: the gender step's province list (dialog_province). */
class ProvinceBottomSheetBinding(private val rootView: View) : ViewBinding {
    /**
     * Found once when the binding is built.
     */
    val provinceRecycler: RecyclerView = rootView.findViewById(R.id.provinceRecycler)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ProvinceBottomSheetBinding(inflater.inflate(R.layout.dialog_province, null, false))
    }
}
