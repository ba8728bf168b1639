package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

object TabTextSizer {
    /**
     * Sets the text size (sp) of every tab title already added to [tabLayout].
     */
    fun setTextSize(tabLayout: TabLayout, size: Float) {
        val strip = tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until strip.childCount) {
            val tabView = strip.getChildAt(i) as ViewGroup
            for (j in 0 until tabView.childCount) {
                (tabView.getChildAt(j) as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            }
        }
    }
}
