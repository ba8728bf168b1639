/*
 * Fills one campaign winner row from a Winner: rank, "@" plus username, the score text and a
 * circular avatar, with taps on name or avatar sent to the listener as a profile click. setData
 * binds the user part first and then the trailing button, which is a settings button when the
 * winner's id matches UserConfig's client user id and a follow button otherwise. The follow state
 * lives in the bound User's IsFollowByUser and isPendingRequest flags: the tap handler flips them
 * before its network call, setFollowImage draws from them, and each failure callback flips them
 * back.
 */
package com.dralarix.android.adapters.viewholder;

import android.graphics.Typeface;
import android.util.Log;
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
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.User;
import com.dralarix.android.data.Winner;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class CampaignWinnerViewHolder extends BaseViewHolder<Winner> {

    /**
     * Supplied by whoever creates the holder and used for every avatar load of this row.
     */
    RequestManager mGlide;
    /**
     * Receives profile, settings and message callbacks; it must be non-null, since every click
     * path and network callback calls it without a check.
     */
    UsersListInterface mListener;

    Typeface mNormal;

    public TextView winnerRank, winnerName, winnerScore, winnerScoreTitle;
    public ImageView winnerAvatar;
    public ImageView followButton;
    public ImageView settingButton;

    /**
     * One Gson instance per holder, used for the JSON log of each winner and to parse success
     * responses into ErrorObject.
     */
    Gson gson = new Gson();


    /**
     * View lookups and font setup run once per holder; later binds only change text, images,
     * visibility and listeners, so a recycled holder keeps this setup.
     */
    public CampaignWinnerViewHolder(ViewGroup parent, RequestManager glide, UsersListInterface listener) {
        super(parent, R.layout.recyclerview_campaign_winner_view_layout);

        mGlide = glide;
        mListener = listener;


        // The regular font asset is loaded once here and applied to all four text views.
        mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        winnerRank = $(R.id.campaign_winner_rank);
        winnerAvatar = $(R.id.campaign_winner_avatar);
        winnerName = $(R.id.campaign_winner_username);
        winnerScoreTitle = $(R.id.campaign_winner_score_title);
        winnerScore = $(R.id.campaign_winner_score);
        followButton = $(R.id.campaign_winner_follow);
        settingButton = $(R.id.campaign_winner_setting);


        winnerRank.setTypeface(mNormal);
        winnerName.setTypeface(mNormal);
        winnerScoreTitle.setTypeface(mNormal);
        winnerScore.setTypeface(mNormal);

    }

    @Override
    public void setData(Winner data) {
        // The base call runs first, then the row fields, then the trailing button; data and
        // data.User must be non-null because both binders read them without checks.
        super.setData(data);
        bindUser(data);
        bindFollow(data.User);
    }

    private void bindUser(final Winner winner) {

        Log.e("Winner", gson.toJson(winner));

        winnerRank.setText(String.valueOf(winner.Rank));

        // For example, Username "winner_1" is shown as "@winner_1".
        String username = "@" + winner.User.Username;
        winnerName.setText(username);
        Log.e("score", winner.Text);
        winnerScore.setText(winner.Text);

        // Avatar edge length in pixels from the dimension resource, so the bitmap is decoded at
        // its display size on any screen density.
        int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);

        // The request loads the avatar URL as a bitmap at high priority, fits it into the target
        // box and then crops it to a circle, shows the placeholder while loading, and with
        // RESOURCE keeps the transformed bitmap in the disk cache so later binds skip decoding and
        // transforming.
        RequestBuilder<Bitmap> glide = mGlide.asBitmap().load(winner.User.UserAvatar);
        glide.priority(Priority.HIGH);
        glide.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glide.transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()));
        glide.placeholder(R.mipmap.dr_user_avatar);
        glide.override(size, size);
        // Loading into the ImageView replaces any request still pending for the avatar this
        // recycled holder showed before.
        glide.into(winnerAvatar);

        // Name and avatar listeners are set again on every bind so they capture this row's winner,
        // not one from an earlier bind of the recycled holder.
        winnerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(winner.User);
            }
        });

        winnerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(winner.User);
            }
        });

    }

    private void bindFollow(final User user) {

        // The client id is a string, so the numeric UserId is converted before comparing; for
        // example UserId 42 matches only the string "42".
        if (UserConfig.getClientUserId().equals(String.valueOf(user.UserId))) {

            // Both branches set both buttons' visibility, because a recycled holder may still show
            // the other button from its previous row.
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
            settingButton.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);

            // Before any tap the image reflects the flags as they arrived with the data.
            setFollowImage(user, followButton);

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Taps made with no current user call loginDialog and return before
                            // any flag or image changes.
                            if (UserConfig.getCurrentUser() == null) {
                                AndroidUtilities.loginDialog(followButton.getContext());
                                return;
                            }

                            // The flag and image change before the request is sent. On failure the
                            // callback shows the server's error message and restores the flag and
                            // image.
                            if (user.IsFollowByUser) {
                                // Followed case: the user is unfollowed, and the request's result
                                // decides whether the flag stays false.
                                user.setIsFollowByUser(false);
                                setFollowImage(user, followButton);

                                NetworkRequestsManager.getInstance().unfollowUser(user.UserId, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String response, boolean isError) {
                                        if (isError) {
                                            user.setIsFollowByUser(true);
                                            setFollowImage(user, followButton);
                                            mListener.showMessage(response);
                                        } else {
                                            // A successful response body is parsed as an ErrorObject
                                            // JSON to get its Message.
                                            ErrorObject error = gson.fromJson(response, ErrorObject.class);
                                            mListener.showMessage(error.Message);
                                        }
                                    }
                                });
                            } else if (!user.IsFollowByUser) {
                                // Private accounts need approval, so the tap toggles a request
                                // instead of following: a pending request is withdrawn through
                                // removeFollow, otherwise a follow request is sent and the row
                                // shows the pending image.
                                if (user.isPrivate) {

                                    if (user.isPendingRequest) {
                                        user.setIsPending(false);
                                        setFollowImage(user, followButton);

                                        NetworkRequestsManager.getInstance().removeFollow(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String response, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(true);
                                                    setFollowImage(user, followButton);
                                                    mListener.showMessage(response);
                                                } else {
                                                    ErrorObject error = gson.fromJson(response, ErrorObject.class);
                                                    mListener.showMessage(error.Message);
                                                }
                                            }
                                        });
                                    } else {
                                        user.setIsPending(true);
                                        setFollowImage(user, followButton);

                                        NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String response, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(false);
                                                    setFollowImage(user, followButton);
                                                    mListener.showMessage(response);
                                                } else {
                                                    ErrorObject error = gson.fromJson(response, ErrorObject.class);
                                                    mListener.showMessage(error.Message);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Public accounts are followed at once, so IsFollowByUser is
                                    // set true rather than the pending flag.
                                    user.setIsFollowByUser(true);
                                    setFollowImage(user, followButton);

                                    NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                        @Override
                                        public void getResult(String response, boolean isError) {
                                            if (isError) {
                                                user.setIsFollowByUser(false);
                                                setFollowImage(user, followButton);
                                                mListener.showMessage(response);
                                            } else {
                                                ErrorObject error = gson.fromJson(response, ErrorObject.class);
                                                mListener.showMessage(error.Message);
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
     * Picks the image by precedence: followed first, then pending, else follow, so a user with
     * both flags true shows the unfollow image and one with both false shows the follow image. All
     * three cases use CENTER, drawing the icon at its own size without scaling.
     */
    private void setFollowImage(User user, ImageView image) {
        if (user.IsFollowByUser) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.mipmap.dr_btn_unfollow_large);
        } else if (user.isPendingRequest) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.mipmap.dr_btn_pending_large);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.mipmap.dr_btn_follow_large);
        }
    }

    /**
     * Name and avatar taps both route through here to the listener's profile callback.
     */
    private void goToProfile(User user) {
        mListener.didUserClicked(user);
    }
}
