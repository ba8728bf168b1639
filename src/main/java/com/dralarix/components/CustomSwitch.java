package com.dralarix.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.dralarix.android.utils.AndroidUtilities;

/**
 * SwitchCompat drawn in the app's font, like the other components widgets.
 */
public class CustomSwitch extends SwitchCompat {

    public CustomSwitch(Context context) {
        super(context);
        AndroidUtilities.applyAppFont(this);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidUtilities.applyAppFont(this);
    }
}
