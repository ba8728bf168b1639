/*
 * Comment list whose row layout depends on the author. getViewType compares the owner's id with
 * the signed-in client id and picks the self or others layout, and OnCreateViewHolder builds a
 * CommentViewHolder with that layout. The holder fills in the avatar, name, relative date and
 * link-processed text. It shows a selection overlay for selected comments and forwards taps to
 * CommentInterface. Row and text taps report the adapter position. Avatar and name taps report the
 * comment's owner.
 */
package com.dralarix.android.adapters;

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
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Utilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class CommentAdapter extends RecyclerArrayAdapter<Comment>{

    /**
     * View type codes that getViewType returns and OnCreateViewHolder maps to layouts.
     */
    public static final int SELF_TYPE = 0;
    public static final int OTHER_TYPE = 1;

    Context mContext;
    RequestManager mGlide;
    CommentInterface mListener;

    public CommentAdapter(Context context, RequestManager mGlide, CommentInterface listener) {
        super(context);
        this.mContext = context;
        this.mGlide = mGlide;
        this.mListener = listener;
    }

    @Override
    public int getViewType(int position) {
        // String.valueOf turns UserId into text so it can be compared with the client id string.
        // For example, UserId 42 becomes "42", which equals a client id of "42" and gives
        // SELF_TYPE. Any mismatch, including a null client id, gives OTHER_TYPE.
        if (String.valueOf(getItem(position).CommentOwner.UserId).equals(UserConfig.getClientUserId())) {
            return SELF_TYPE;
        }
        else {
            return OTHER_TYPE;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SELF_TYPE:
                return new CommentViewHolder(parent, R.layout.recyclerview_comment_self_view_layout, mContext, mGlide, mListener);
            case OTHER_TYPE:
                return new CommentViewHolder(parent, R.layout.recyclerview_comment_others_view_layout, mContext, mGlide, mListener);
        }
        // Only reached for a viewType other than the two that getViewType returns.
        throw new InvalidParameterException();
    }


    static class CommentViewHolder extends BaseViewHolder<Comment>{
        public FrameLayout rootLayout;
        public ImageView actorAvatar;
        public TextView actorName;
        public TextView commentText;
        public TextView commentDate;
        public FrameLayout mSelect;
        RequestManager mGlide;
        CommentInterface mListener;
        float x, y;
        Context mContext;
        Typeface mLight, mNormal;


        /**
         * layoutId is the self or others layout. Whichever is used must contain all six views
         * looked up below.
         */
        public CommentViewHolder(ViewGroup itemView, int layoutId, Context context, RequestManager glide, CommentInterface listener) {
            super(itemView, layoutId);

            mContext = context;
            mGlide = glide;
            mListener = listener;
            // Both typefaces are fetched through AndroidUtilities each time a holder is created,
            // then applied to the three text views.
            mLight = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
            mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
            mSelect = (FrameLayout) $(R.id.select_view);
            rootLayout = (FrameLayout) $(R.id.comment_root_layout);
            actorAvatar = (ImageView) $(R.id.comment_avatar);
            actorName = (TextView) $(R.id.comment_name);
            commentText = (TextView) $(R.id.comment_text);
            commentDate = (TextView) $(R.id.comment_date);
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
            // The listener is set again on every bind. getAdapterPosition is read at click time,
            // so the reported index is the row's current position rather than its position when
            // bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.didCommentClicked(getAdapterPosition());
                }
            });

        }

        private void bindActor(final User user) {
            actorName.setText(user.Username);
            // The avatar is requested as a square of this pixel size, taken from the forty
            // dimension resource.
            int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);

            // The avatar is loaded as a bitmap at high priority. It is fit-centered and then
            // cropped to a circle. The transformed result is disk-cached, and the default avatar
            // shows until loading finishes.
            RequestBuilder<Bitmap> thumb = mGlide
                    .asBitmap()
                    .load(user.UserAvatar)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()))
                    .placeholder(R.mipmap.dr_user_avatar)
                    .override(size, size);
            thumb.into(actorAvatar);

            actorAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToProfile(user);
                }
            });

            actorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToProfile(user);
                }
            });
        }

        private void bindComment(Comment data) {
            // The date is shown as relative time, computed by AndroidUtilities from the comment
            // date.
            commentDate.setText(AndroidUtilities.getTimeAgo(data.CommentDate, itemView.getContext()));
            // Utilities.extractLinks sets the comment content into commentText.
            Utilities.extractLinks(data.CommentContent, commentText);

            // The text view gets its own listener that reports the same position as the row tap,
            // so tapping the text also reports the comment.
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didCommentClicked(getAdapterPosition());
                }
            });
        }

        private void goToProfile(final User user) {
            mListener.didUserClicked(user);
        }

        /**
         * This only shows or hides the select_view overlay, depending on the comment's selected
         * flag.
         */
        private void setBackgroundColor(Comment comment) {
            if (comment.isScelected()) {
                mSelect.setVisibility(View.VISIBLE);
            }
            else {
                mSelect.setVisibility(View.GONE);
            }
        }



    }
}
