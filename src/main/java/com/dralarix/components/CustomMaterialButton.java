package com.dralarix.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * MaterialButton drawn in the app's font from assets: fonts/bold.ttf when its text style is bold, else
 * the light face.
 */
public class CustomMaterialButton extends MaterialButton {

    public CustomMaterialButton(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AndroidUtilities.applyAppFont(this);
    }

}
