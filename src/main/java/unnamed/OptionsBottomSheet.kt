package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet listing [items] (each with the icon of the same position); a tap dismisses it and hands
 * the position to [onItemSelected]. Items at [redItemPositions] are drawn red.
 */
class OptionsBottomSheet(
    private val items: List<String>,
    private val icons: List<Int>,
    private val redItemPositions: List<Int> = emptyList(),
    private val onItemSelected: (Int) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(emptyList(), emptyList(), onItemSelected = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        items.forEachIndexed { position, item ->
            list.addView(TextView(requireContext()).apply {
                text = item
                setPadding(padding, padding, padding, padding)
                compoundDrawablePadding = padding
                icons.getOrNull(position)?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                if (position in redItemPositions) setTextColor(Color.RED)
                setOnClickListener {
                    dismiss()
                    onItemSelected(position)
                }
            })
        }
        return list
    }
}
