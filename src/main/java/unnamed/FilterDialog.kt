package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

/** A dialog listing a stream's filters; choosing one passes its position to onChangeListener. */
class FilterDialog(
    context: Context,
    items: List<String>,
    private val onChangeListener: (Int) -> Unit,
) : Dialog(context) {
    init {
        setContentView(ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
            setOnItemClickListener { _, _, position, _ ->
                onChangeListener(position)
                dismiss()
            }
        })
    }
}
