/*
 * Fills one comment row: the author's username and circular avatar, a relative time, the comment
 * text passed through Utilities.extractLinks, and a selection overlay shown when the comment is
 * marked selected. Taps on the row or the text report the holder's adapter position to the
 * listener, while taps on the author's name or avatar report the User. The layout comes from the
 * caller, so any layout passed in must contain all five view ids looked up in the constructor.
 */
package com.dralarix.android.adapters.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dralarix.android.R;
import com.dralarix.android.data.Comment;
import com.dralarix.android.data.User;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.CommentInterface;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Utilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder<Comment> {

    Context mContext;

    RequestManager mGlide;
    CommentInterface mListener;

    public ImageView actorAvatar;
    public TextView actorName;
    public TextView commentText;
    public TextView commentDate;
    public FrameLayout mSelect;

    Typeface mNormal;
    Typeface mLight;


    public CommentViewHolder(ViewGroup parent, int layout, Context mContext, RequestManager glide, CommentInterface listener) {
        super(parent, layout);

        this.mContext = mContext;
        this.mGlide = glide;
        this.mListener = listener;


        mLight = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        mSelect = $(R.id.select_view);
        actorAvatar = $(R.id.comment_avatar);
        actorName = $(R.id.comment_name);
        commentText = $(R.id.comment_text);
        commentDate = $(R.id.comment_date);

        actorName.setTypeface(mNormal);
        commentText.setTypeface(mLight);
        commentDate.setTypeface(mLight);

    }


    @Override
    public void setData(Comment data) {
        super.setData(data);

        bindActor(data.CommentOwner);
        bindComment(data);
        setBackgroundColor(data);

        // The position is read at click time, not bind time, so it follows later inserts and
        // removals; it is -1 (NO_POSITION) while the adapter has pending changes or the holder is
        // detached.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didCommentClicked(getAdapterPosition());
            }
        });

    }

    private void bindActor(final User user) {
        actorName.setText(user.Username);

        // Same avatar setup as the other user rows: pixel size from the dimension resource, fit
        // then circle crop, transformed bitmap cached on disk, placeholder while loading.
        int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);

        RequestBuilder<Bitmap> glide = mGlide.asBitmap().load(user.UserAvatar);
        glide.priority(Priority.HIGH);
        glide.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glide.transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()));
        glide.placeholder(R.mipmap.dr_user_avatar);
        glide.override(size, size);
        glide.into(actorAvatar);

        actorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(user);
            }
        });

        actorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(user);
            }
        });
    }

    private void bindComment(final Comment comment) {
        commentDate.setText(AndroidUtilities.getTimeAgo(comment.CommentDate, itemView.getContext()));
        Utilities.extractLinks(comment.CommentContent, commentText);

        // The text gets its own listener with the same position callback, so a tap on the text
        // acts like a tap on the row.
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didCommentClicked(getAdapterPosition());
            }
        });
    }

    private void goToProfile(User user) {
        mListener.didUserClicked(user);
    }

    /**
     * Visibility is set in both cases so a recycled holder drops the overlay of the comment it
     * showed before.
     */
    private void setBackgroundColor(Comment comment) {
        if (comment.isScelected()) {
            mSelect.setVisibility(View.VISIBLE);
        } else {
            mSelect.setVisibility(View.GONE);
        }
    }
}
