/*
 * Shows one parent category row with title and image and turns its drop-down arrow as the group
 * expands or collapses. The setExpanded override passes the state to the base class first and then
 * animates the arrow.
 */
package com.dralarix.android.adapters.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.data.CategoryParent;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.expandablerecyclerview.viewholder.ParentViewHolder;

public class CategoryParentViewHolder extends ParentViewHolder {

    /**
     * Arrow rotations in degrees: 0 leaves the arrow as drawn, -180 is a half turn
     * counter-clockwise.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = -180f;

    public ImageButton parentDropDownArrow;
    public TextView parentTitle;
    public ImageView parentIcon;
    public RequestManager glide;

    public CategoryParentViewHolder(View itemView, RequestManager glide) {
        super(itemView);

        this.glide = glide;


        parentIcon = (ImageView) itemView.findViewById(R.id.parent_list_item_image);
        parentDropDownArrow = (ImageButton) itemView.findViewById(R.id.parent_list_item_expand_arrow);
        parentTitle = (TextView) itemView.findViewById(R.id.parent_list_item_name);
        parentTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
    }

    public void bind(CategoryParent categoryParent) {
        bindParent(categoryParent);
    }

    /**
     * This row loads ImageDevice, not Image, and skips Glide's memory cache, so the image comes
     * from disk or network on each bind.
     */
    private void bindParent(CategoryParent parent) {
        parentTitle.setText(parent.Title);
        RequestBuilder<Drawable> img = glide.load(parent.ImageDevice);
        img.skipMemoryCache(true);
        img.into(parentIcon);
    }

    // Rotates the drop-down arrow to match the expanded state
    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        // Rotation targets are absolute, so repeated calls with the same state leave the arrow in
        // place, and a toggle during an animation turns from the current angle over 250 ms.
        if (expanded) {
            ViewPropertyAnimatorCompat a = ViewCompat.animate(parentDropDownArrow);
            a.setDuration(250);
            a.rotation(ROTATED_POSITION);

        } else {
            ViewPropertyAnimatorCompat a = ViewCompat.animate(parentDropDownArrow);
            a.setDuration(250);
            a.rotation(INITIAL_POSITION);
        }
    }
}
