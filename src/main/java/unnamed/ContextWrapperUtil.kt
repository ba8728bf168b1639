package unnamed

import android.content.Context
import android.content.ContextWrapper

/**
 * The base context an activity is attached to: the given one, wrapped.
 */
object ContextWrapperUtil {
    fun wrap(context: Context): Context = ContextWrapper(context)
}
