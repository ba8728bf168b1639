package unnamed

import android.content.Context
import android.widget.Toast

/** Short messages shown as toasts. */
object ToastUtils {
    fun show(context: Context, messageRes: Int) = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
}
