/*
 * Alert dialog with two numeric fields prefilled from the item's min and max labels. Pressing OK
 * writes both texts back into the same item object, and closing the dialog any other way leaves
 * the item unchanged.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

/** Edits the bounds of a range filter; OK stores them in the item. */
class RangeFilterDialog(context: Context, item: RangeFilterableProductItem) : AlertDialog(context) {
    init {
        // TYPE_CLASS_NUMBER brings up a digit keyboard, but the value is still kept as text.
        val min = EditText(context).apply { setText(item.minLabel); inputType = InputType.TYPE_CLASS_NUMBER }
        val max = EditText(context).apply { setText(item.maxLabel); inputType = InputType.TYPE_CLASS_NUMBER }
        setView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(min)
            addView(max)
        })
        // The item is changed in place, so whoever holds it sees the new bounds without any
        // callback.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            item.minLabel = min.text.toString()
            item.maxLabel = max.text.toString()
        }
    }
}
