package com.dralarix.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * TextInputEditText drawn in the app's font from assets: fonts/bold.ttf when its text style is bold, else
 * the light face.
 */
public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AndroidUtilities.applyAppFont(this);
    }

}
