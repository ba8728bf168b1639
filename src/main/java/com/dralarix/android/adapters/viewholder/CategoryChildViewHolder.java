/*
 * Shows one child category of an expandable list with its title and image, and on tap either opens
 * the category screen or hands the child to a listener. bind stores the child and listener that
 * onClick later reads, so bind must run before the row is clicked.
 */
package com.dralarix.android.adapters.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.activities.CategoryActivity;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.interfaces.CategoryInterface;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.expandablerecyclerview.viewholder.ChildViewHolder;

public class CategoryChildViewHolder extends ChildViewHolder implements View.OnClickListener {
    private CategoryChild mChild;

    public ImageView childIcon;
    public TextView childTitle;

    public RequestManager glide;

    CategoryInterface mListener;

    public CategoryChildViewHolder(View itemView, RequestManager glide) {
        super(itemView);

        this.glide = glide;

        childIcon = (ImageView) itemView.findViewById(R.id.child_list_item_image);

        childTitle = (TextView) itemView.findViewById(R.id.child_list_item_name);
        childTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));

        itemView.setOnClickListener(this);
    }

    public void bind(CategoryChild childTitle, CategoryInterface listener) {
        this.mListener = listener;
        this.mChild = childTitle;

        // The parameter shadows the childTitle field, so this.childTitle is needed to reach the
        // TextView.
        this.childTitle.setText(childTitle.Title);

        RequestBuilder<Drawable> req = glide.load(childTitle.Image);
        // Skipping Glide's memory cache means the image comes from the disk cache or the network
        // on each bind.
        req.skipMemoryCache(true);
        req.into(childIcon);
    }

    @Override
    public void onClick(View v) {

        // A null listener, set on each bind, selects navigation: CLEAR_TOP with SINGLE_TOP reuses
        // a CategoryActivity already in the task, clearing screens above it, instead of stacking a
        // new one.
        if (mListener == null) {
            Intent intent = new Intent(itemView.getContext(), CategoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("category_title", mChild.Title);
            intent.putExtra("category_id", mChild.Id);
            itemView.getContext().startActivity(intent);

        } else {
            mListener.SelectedChild(mChild);
        }
    }
}
