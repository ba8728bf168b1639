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
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }
        Typeface current = getTypeface();
        Typeface font = AndroidUtilities.getTypeface(current != null && current.isBold() ? "fonts/bold.ttf" : "fonts/IRANSansMobile_Light.ttf");
        if (font != null) {
            setTypeface(font);
        }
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
