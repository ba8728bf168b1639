/*
 * Fills one follow request row: the requester's username and circular avatar plus approve and
 * decline buttons. setData binds the avatar and name from data.User, whose taps go to
 * didClickedProfile, and then binds the buttons, which pass that User and the row's adapter
 * position to approveElements or declineElements. What happens to the row after a choice is left
 * to the listener.
 */
package com.dralarix.android.adapters.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dralarix.android.R;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.FollowRequestInterface;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class FollowRequestViewHolder extends BaseViewHolder<UserListObject> {

    RequestManager mGlide;
    FollowRequestInterface mListener;

    Typeface mLight;
    Typeface mNormal;

    ImageView userAvatar;
    /**
     * decline is bound to the follow_req_hide view.
     */
    TextView userName, approve, decline;

    public FollowRequestViewHolder(ViewGroup parent, RequestManager glide, FollowRequestInterface listener) {
        super(parent, R.layout.recyclerview_follow_request_approve_layout);

        this.mGlide = glide;
        this.mListener = listener;

        userAvatar = $(R.id.follow_req_avatar);
        userName = $(R.id.follow_req_name);
        approve = $(R.id.follow_req_approve);
        decline = $(R.id.follow_req_hide);

        mLight = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        userName.setTypeface(mNormal);
        approve.setTypeface(mLight);
        decline.setTypeface(mLight);
    }

    @Override
    public void setData(UserListObject data) {
        // data.User must be non-null, since both binders read it without checks.
        super.setData(data);
        bindUser(data.User);
        bindButtons(data.User);
    }

    private void bindUser(final User user) {

        userName.setText(user.Username);

        // The avatar is decoded at the dimension resource's pixel size, fitted then cropped to a
        // circle, and cached on disk in transformed form.
        int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);

        RequestBuilder<Bitmap> glide = mGlide.asBitmap().load(user.UserAvatar);
        glide.priority(Priority.HIGH);
        glide.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glide.transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()));
        glide.placeholder(R.mipmap.dr_user_avatar);
        glide.override(size, size);
        glide.into(userAvatar);

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didClickedProfile(user);
            }
        });

        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didClickedProfile(user);
            }
        });


    }

    private void bindButtons(final User user) {
        // Listeners are replaced on each bind so they carry this row's User; the position is read
        // on click, so it matches the row's place after earlier rows were removed, and is -1 once
        // the holder has left the adapter.
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.approveElements(user, getAdapterPosition());
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.declineElements(user, getAdapterPosition());
            }
        });
    }
}
