/*
 * Builds a settings row in code: a vertical pair of title and value texts, then a switch after it.
 * The title text and whether the switch shows come from XML attributes read once at construction.
 * Afterwards the value text and checked state are set and read only through the public methods,
 * which pass straight through to the inner views.
 */
package com.dralarix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.dralarix.android.R
import com.dralarix.components.CustomSwitch
import com.dralarix.components.CustomTextView

/**
 * One row of a settings screen: its title (settingsTitle), the current value under it and, with
 * settingsSwitch, a switch at its end.
 */
class SettingsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = CustomTextView(context)
    private val valueView = CustomTextView(context)
    private val switchView = CustomSwitch(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(titleView)
        texts.addView(valueView)
        // Zero width with weight 1 makes the texts take all the width the switch leaves.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
        titleView.text = a.getString(R.styleable.SettingsItemView_settingsTitle)
        // Without the attribute the switch is GONE and takes no room.
        switchView.visibility = if (a.getBoolean(R.styleable.SettingsItemView_settingsSwitch, false)) VISIBLE else GONE
        // The typed array must not be read after it is recycled, so every attribute is taken
        // above.
        a.recycle()
        // Hidden until setTextValue gives it text, so a row without a value shows the title alone.
        valueView.visibility = GONE
        isClickable = true
    }

    fun setTextValue(value: String?) {
        valueView.text = value
        // Null or empty hides the line again rather than leaving a blank gap under the title.
        valueView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
    }

    fun getTextValue(): String = valueView.text.toString()

    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun isChecked(): Boolean = switchView.isChecked

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchView.setOnCheckedChangeListener(listener)
    }
}
