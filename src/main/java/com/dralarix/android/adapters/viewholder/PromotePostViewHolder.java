/*
 * Binds one Promote to a row. The constructor finds the picture and the two text views. setData
 * formats the period and the view count from string resources, loads the post's low-resolution
 * image through the shared Glide manager, and sets a tap that hands the post to the listener.
 */
package com.dralarix.android.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.data.Promote;
import com.dralarix.android.interfaces.PostInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * One promotion of a post: the post's picture, its period, views and whether it ended; a tap
 * opens the post.
 */
public class PromotePostViewHolder extends BaseViewHolder<Promote> {
    private final Context mContext;
    private final RequestManager mGlide;
    private final PostInterface mListener;
    private final ImageView image;
    private final TextView period;
    private final TextView views;

    public PromotePostViewHolder(ViewGroup parent, Context context, RequestManager glide, PostInterface listener) {
        super(parent, R.layout.recyclerview_promote_post_view_layout);
        mContext = context;
        mGlide = glide;
        mListener = listener;
        image = $(R.id.promote_post_image);
        period = $(R.id.promote_period);
        views = $(R.id.promote_views);
    }

    @Override
    public void setData(final Promote data) {
        // Both strings take the start and end times as format arguments, and isExpired only picks
        // which wording is used.
        period.setText(mContext.getString(data.isExpired ? R.string.promote_ended : R.string.promote_running, data.StartTime, data.EndTime));
        views.setText(mContext.getString(R.string.promote_views, data.ViewCount));
        if (data.Post != null && data.Post.Image != null && data.Post.Image.ImageLow != null) {
            mGlide.load(data.Post.Image.ImageLow.Url).centerCrop().into(image);
        } else {
            // Loading null clears whatever a recycled row showed before.
            mGlide.load((String) null).into(image);
        }
        // The listener is set again on every bind, so a tap always uses the item currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A promotion without a post ignores the tap.
                if (data.Post != null) {
                    mListener.didClickImage(data.Post);
                }
            }
        });
    }
}
