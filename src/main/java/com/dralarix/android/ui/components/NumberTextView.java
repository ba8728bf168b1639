/*
 * Sets the number as text. When animated, it shifts the view down by half its height, then slides
 * it back up over 150 ms.
 */
package com.dralarix.android.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a count; a changed count may slide in.
 */
public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number, boolean animated) {
        setText(String.valueOf(number));
        if (animated) {
            // Before the first layout the height is 0, so no slide is visible.
            setTranslationY(getHeight() / 2f);
            animate().translationY(0).setDuration(150).start();
        }
    }
}
