/*
 * Resets the like effect by unchecking the spark button with id ivLikeEffect in the binding's root
 * and then hiding it.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding
import com.dralarix.android.R
import com.dralarix.android.util.sparkbutton.SimpleSparkButton

class ResetLikeEffectAction(private val binding: ViewDataBinding) : () -> Unit {
    override fun invoke() {
        // The view is found by id because a plain ViewDataBinding exposes no typed field for it.
        binding.root.findViewById<SimpleSparkButton>(R.id.ivLikeEffect).setChecked(false)
        binding.root.findViewById<View>(R.id.ivLikeEffect).hide()
    }
}
