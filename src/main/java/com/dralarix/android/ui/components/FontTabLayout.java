/*
 * Every added tab passes through the overridden addTab. It finds the tab's view in the tab strip
 * and sets the light typeface on each TextView child. The constructors only pass their arguments
 * through.
 */
package com.dralarix.android.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dralarix.android.utils.AndroidUtilities;

/**
 * TabLayout whose tab titles are drawn in the app's light font.
 */
public class FontTabLayout extends TabLayout {

    public FontTabLayout(Context context) {
        super(context);
    }

    public FontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Child 0 is treated as the tab strip, and the tab's position indexes its view within that
        // strip.
        ViewGroup tabView = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
        // Only direct children are checked, so a text view nested deeper keeps its original font.
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
            }
        }
    }
}
