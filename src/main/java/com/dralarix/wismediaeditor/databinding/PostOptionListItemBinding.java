/*
 * Holds typed references to the icon, title and divider of one option row and returns the row's
 * root view. inflate always inflates without attaching and then adds the root to parent only when
 * asked. It finds the three children by id, so an id missing from the layout leaves that field
 * null.
 */
package com.dralarix.wismediaeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/**
 * View binding of post_option_list_item, one entry of an options sheet.
 */
public final class PostOptionListItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView icon;
    public final TextView title;
    public final View divider;

    private PostOptionListItemBinding(View rootView, ImageView icon, TextView title, View divider) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PostOptionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand leaves attachToParent as the only switch, while
        // a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.post_option_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PostOptionListItemBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.title), root.findViewById(R.id.divider));
    }
}
