package com.dralarix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/** The story's reply box: the back key, while the keyboard is up, is handed to its listener. */
class StoryReplyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var onBackPress: (() -> Unit)? = null

    fun setOnBackPress(action: () -> Unit) {
        onBackPress = action
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPress?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
