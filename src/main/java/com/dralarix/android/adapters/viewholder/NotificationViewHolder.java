/*
 * Binds one Notification to a row and sends taps to the NotificationInterface. Each view is set in
 * both branches of every check, because holders are recycled between notifications with and
 * without an actor or a post image. There are three tap targets: the avatar opens the actor, the
 * post picture opens the post, and the row itself reports the whole notification.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.data.Notification;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.NotificationInterface;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * One notification: who acted, what they did and when, and the post it is about. The avatar opens
 * the actor, the post's picture opens the post, the rest of the row goes by the notification type.
 */
public class NotificationViewHolder extends BaseViewHolder<Notification> {
    private final RequestManager mGlide;
    private final NotificationInterface mListener;
    private final ImageView actorAvatar;
    private final TextView text;
    private final TextView date;
    private final ImageView postImage;

    public NotificationViewHolder(ViewGroup parent, RequestManager glide, NotificationInterface listener) {
        super(parent, R.layout.recyclerview_notification_view_layout);
        mGlide = glide;
        mListener = listener;
        actorAvatar = $(R.id.notification_avatar);
        text = $(R.id.notification_text);
        date = $(R.id.notification_date);
        postImage = $(R.id.notification_post_image);
    }

    @Override
    public void setData(final Notification data) {
        // With an actor, the username leads the text after a space; for example, actor user1 and
        // text liked your post give user1 liked your post. Without an actor only the text shows.
        text.setText(data.Actor != null ? data.Actor.Username + " " + data.Text : data.Text);
        // The date is shown as a relative time from AndroidUtilities.getTimeAgo, not as a calendar
        // date.
        date.setText(AndroidUtilities.getTimeAgo(data.Date, getContext()));
        if (data.Actor != null) {
            mGlide.load(data.Actor.UserAvatar).placeholder(R.mipmap.dr_user_avatar)
                    .transform(new CropCircleTransformation(getContext())).into(actorAvatar);
            actorAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didUserClicked(data.Actor);
                }
            });
        } else {
            mGlide.load(R.mipmap.dr_user_avatar)
                    .transform(new CropCircleTransformation(getContext())).into(actorAvatar);
            // Clearing the listener stops a recycled row from opening the actor of the
            // notification it showed before.
            actorAvatar.setOnClickListener(null);
        }
        // All three levels are checked because a post may come without an image, or an image
        // without its low-resolution version; in either case the picture is hidden.
        if (data.Post != null && data.Post.Image != null && data.Post.Image.ImageLow != null) {
            postImage.setVisibility(View.VISIBLE);
            mGlide.load(data.Post.Image.ImageLow.Url).centerCrop().into(postImage);
            postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didPostClicked(data.Post);
                }
            });
        } else {
            // Hidden views take no taps, so the listener left from an earlier bind cannot fire.
            postImage.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didNotificationClicked(data);
            }
        });
    }
}
