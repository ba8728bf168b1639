package com.dralarix.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * AppCompatTextView drawn in the app's font from assets: fonts/bold.ttf when its text style is bold, else
 * the light face.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AndroidUtilities.applyAppFont(this);
    }


    /**
     * Draws the text in the font at this path under assets.
     */
    public void setTypeface(String fontPath) {
        Typeface font = AndroidUtilities.getTypeface(fontPath);
        if (font != null) {
            setTypeface(font);
        }
    }
}
