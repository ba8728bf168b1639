/*
 * Binds one row of a plain user list: the username, a circular avatar, and either a follow button
 * or, for the signed-in user's own row, a settings button. setData passes the nested User to
 * bindActor and then to bindFollow. Taps on the avatar or name go to the listener's
 * didUserClicked, and settings taps go to didSettingClicked. The follow button sets the local
 * follow or pending flag first, redraws through setFollowImage, then calls the network manager.
 * Its callback reports a message and sets the flag back on error.
 */
package com.dralarix.android.adapters.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.User;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class UserListViewHolder extends BaseViewHolder<UserListObject> {

    public ImageView actorAvatar;

    public TextView actorName;

    public ImageView followButton;
    public ImageView settingButton;

    /**
     * Used only to parse success bodies in the follow callbacks.
     */
    Gson gson = new Gson();

    /**
     * Supplied by the adapter and used for the avatar load.
     */
    RequestManager mGlide;

    /**
     * Receives profile taps, settings taps and every message produced by the follow callbacks.
     */
    UsersListInterface mListener;

    Typeface mNormal;

    public UserListViewHolder(ViewGroup parent, RequestManager glide, UsersListInterface listener) {
        // The base class inflates the row layout, which must happen before the view lookups below.
        super(parent, R.layout.recyclerview_liker_view_layout);

        mGlide = glide;

        mListener = listener;

        mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        actorAvatar = (ImageView) $(R.id.liker_avatar);
        actorName = (TextView) $(R.id.liker_name);
        followButton = (ImageView) $(R.id.liker_follow);
        settingButton = (ImageView) $(R.id.liker_setting);

        // Only the name gets the custom font. The buttons are images.
        actorName.setTypeface(mNormal);
    }

    @Override
    public void setData(UserListObject data) {
        // Both binders receive data.User, because the name, avatar and follow flags all live on
        // User.
        super.setData(data);

        bindActor(data.User);
        bindFollow(data.User);
    }

    private void bindActor(final User user) {
        actorName.setText(user.Username);

        // The pixel size is used for both the width and the height in override, so the avatar is
        // decoded as a square of that size.
        int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);
        // The image is fit-centered and then cropped to a circle, with the transformed result
        // cached on disk. The placeholder shows until the image arrives.
        RequestBuilder<Bitmap> builder = mGlide.asBitmap()
                .load(user.UserAvatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()))
                .placeholder(R.mipmap.dr_user_avatar)
                .override(size, size);
        builder.into(actorAvatar);

        // Listeners are set again on each bind so that a recycled row always opens the user it now
        // shows.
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

    private void bindFollow(final User user) {
        // UserId is turned into a string to match the stored client id. A match shows settings in
        // place of follow.
        if (UserConfig.getClientUserId().equals(String.valueOf(user.UserId))) {
            followButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setScaleType(ImageView.ScaleType.CENTER);
            settingButton.setImageResource(R.mipmap.dr_btn_setting_large);
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didSettingClicked(user);
                }
            });
        } else {
            // Both visibilities are set in each branch because a recycled row may last have shown
            // the other button.
            settingButton.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            // No tag is stored here. Each callback redraws this holder's followButton from the
            // user captured at bind time.
            setFollowImage(user, followButton);

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click body runs through runOnUIThread. With no current user only the
                    // login dialog opens, and no flag or request changes.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = followButton.getContext();

                            if (UserConfig.getCurrentUser() == null) {
                                AndroidUtilities.loginDialog(context);
                                return;
                            }

                            // The flag is updated and the icon redrawn before the request is made.
                            // The callback reports the server message and restores the flag and
                            // icon on failure.
                            if (user.IsFollowByUser) {
                                user.setIsFollowByUser(false);
                                setFollowImage(user, followButton);
                                NetworkRequestsManager.getInstance().unfollowUser(user.UserId, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isError) {
                                        // On error the raw result is shown as text, and the follow
                                        // flag goes back to true.
                                        if (isError) {
                                            user.setIsFollowByUser(true);
                                            setFollowImage(user, followButton);
                                            mListener.showMessage(result);
                                        } else {
                                            // On success the result is expected to be an
                                            // ErrorObject JSON body, and its Message is shown.
                                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                            mListener.showMessage(errorObject.Message);
                                        }
                                    }
                                });
                            } else {
                                // Private accounts go through a follow request that can be cancelled
                                if (user.isPrivate) {
                                    // A pending request to a private account is cancelled with
                                    // removeFollow. The pending flag is cleared first, so the
                                    // follow icon shows during the request.
                                    if (user.isPendingRequest) {
                                        user.setIsPending(false);
                                        setFollowImage(user, followButton);
                                        NetworkRequestsManager.getInstance().removeFollow(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(true);
                                                    setFollowImage(user, followButton);
                                                    mListener.showMessage(result);
                                                } else {
                                                    ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                                    mListener.showMessage(errorObject.Message);
                                                }
                                            }
                                        });
                                    } else {
                                        // A private account not yet requested becomes pending, not
                                        // followed. For example, a tap shows the pending icon, and
                                        // an error reply clears the flag so the follow icon
                                        // returns.
                                        user.setIsPending(true);
                                        setFollowImage(user, followButton);
                                        NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(false);
                                                    setFollowImage(user, followButton);
                                                    mListener.showMessage(result);
                                                } else {
                                                    ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                                    mListener.showMessage(errorObject.Message);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // A public account is marked followed at once. An error reply
                                    // sets the flag back to false.
                                    user.setIsFollowByUser(true);
                                    setFollowImage(user, followButton);
                                    NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                        @Override
                                        public void getResult(String result, boolean isError) {
                                            if (isError) {
                                                user.setIsFollowByUser(false);
                                                setFollowImage(user, followButton);
                                                mListener.showMessage(result);
                                            } else {
                                                ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                                mListener.showMessage(errorObject.Message);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * IsFollowByUser wins over isPendingRequest: if both are true the unfollow icon shows. The
     * CENTER scale type is set in every branch.
     */
    private void setFollowImage(User user, ImageView followButton) {
        if (user.IsFollowByUser) {
            followButton.setScaleType(ImageView.ScaleType.CENTER);
            followButton.setImageResource(R.mipmap.dr_btn_unfollow_large);
        } else if (user.isPendingRequest) {
            followButton.setScaleType(ImageView.ScaleType.CENTER);
            followButton.setImageResource(R.mipmap.dr_btn_pending_large);
        } else {
            followButton.setScaleType(ImageView.ScaleType.CENTER);
            followButton.setImageResource(R.mipmap.dr_btn_follow_large);
        }
    }

    /**
     * Profile navigation is left to the listener. This holder only passes the tapped User.
     */
    private void goToProfile(User user) {
        mListener.didUserClicked(user);
    }
}
