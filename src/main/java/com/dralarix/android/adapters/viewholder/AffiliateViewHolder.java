/*
 * Binds one Affiliate to a row: sets its title, loads its image with the given Glide manager, and
 * on a tap starts a view intent for its link through the given activity.
 */
package com.dralarix.android.adapters.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.data.Affiliate;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * A partner's item mixed into a post list: its picture and title; a tap opens its link.
 */
public class AffiliateViewHolder extends BaseViewHolder<Affiliate> {
    private final Activity activity;
    private final RequestManager glide;

    public AffiliateViewHolder(Activity activity, ViewGroup parent, RequestManager glide) {
        super(parent, R.layout.view_affiliate_item);
        this.activity = activity;
        this.glide = glide;
    }

    @Override
    public void setData(final Affiliate data) {
        ImageView image = $(R.id.affiliate_image);
        TextView title = $(R.id.affiliate_title);
        title.setText(data.Title);
        glide.load(data.Image).into(image);
        // The listener is set on each bind and replaces the previous item's, so a recycled row
        // opens the link of the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a link still show but do nothing on tap. A link is handed to
                // whatever app handles its scheme.
                if (data.Link != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.Link)));
                }
            }
        });
    }
}
