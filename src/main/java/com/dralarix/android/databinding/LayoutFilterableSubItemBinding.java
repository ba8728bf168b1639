/*
 * View binding for a filter row that shows the filter's name and its current value; inflate builds
 * the row and the constructor finds the two texts by id.
 */
package com.dralarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** View binding of layout_filterable_sub_item: a filter row's name and its current value. */
public final class LayoutFilterableSubItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleText;
    public final TextView valueText;

    private LayoutFilterableSubItemBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        valueText = rootView.findViewById(R.id.valueText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutFilterableSubItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the row itself is returned rather than parent, while
        // parent still supplies the layout params. The row is then added by hand, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_filterable_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutFilterableSubItemBinding(root);
    }
}
