package com.dralarix.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * AppCompatButton drawn in the app's font from assets: fonts/bold.ttf when its text style is bold, else
 * the light face.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AndroidUtilities.applyAppFont(this);
    }

}
