package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The code input of the code screen: one line of digits over a coloured line.
 */
class CodePinView(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    fun setLineColor(color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }
}
