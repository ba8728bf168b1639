package com.dralarix.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * AppCompatEditText drawn in the app's font from assets: fonts/bold.ttf when its text style is bold, else
 * the light face.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AndroidUtilities.applyAppFont(this);
    }

}
