/*
 * Binds one row of a ranked users list: a 1-based rank, profile name, @username, circular avatar,
 * formatted score and post count, and either a follow button or a settings button. setData runs
 * bindUser, bindInfo and bindFollow in that order, and the follow state is read from and written
 * to the nested User object. Taps on the avatar or either name go to the listener's
 * didUserClicked, and the settings button goes to didSettingClicked. The follow button changes the
 * local follow or pending flag, redraws the icon through setFollowImage, and then sends a network
 * request whose callback reverts the flag on error and reports a message.
 */
package com.dralarix.android.adapters.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.Profile;
import com.dralarix.android.data.SuperUser;
import com.dralarix.android.data.User;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.UsersListInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class TopUsersViewHolder extends BaseViewHolder<SuperUser> {

    public ImageView superAvatar;

    public TextView superRank;
    public TextView superName;
    public TextView superProfileName;

    public TextView superScore;
    public TextView superScoreTitle;

    public TextView superPost;
    public TextView superPostTitle;

    public ImageView followButton;
    public ImageView settingButton;

    /**
     * One parser for the whole holder, used only to read success bodies in the follow callbacks.
     */
    Gson gson = new Gson();

    /**
     * Supplied by the adapter and used for every avatar load in this row.
     */
    RequestManager mGlide;

    /**
     * Receives profile taps, settings taps and every message produced by the follow callbacks.
     */
    UsersListInterface mListener;

    Typeface mNormal;

    /**
     * The layout is inflated by the base class before any view lookup, so the lookups below depend
     * on super running first.
     */
    public TopUsersViewHolder(ViewGroup parent, RequestManager glide, UsersListInterface listener) {
        super(parent, R.layout.recyclerview_top_user_view_layout);

        mGlide = glide;

        mListener = listener;

        mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

        superRank = (TextView) $(R.id.super_rank);
        superAvatar = (ImageView) $(R.id.super_avatar);
        superProfileName = (TextView) $(R.id.super_profile_name);
        superName = (TextView) $(R.id.super_username);
        superScoreTitle = (TextView) $(R.id.super_score_title);
        superScore = (TextView) $(R.id.super_score_count);
        superPostTitle = (TextView) $(R.id.super_post_title);
        superPost = (TextView) $(R.id.super_post_count);
        followButton = (ImageView) $(R.id.liker_follow);
        settingButton = (ImageView) $(R.id.liker_setting);

        // Only the text views get the custom font. The two buttons are images and need none.
        superRank.setTypeface(mNormal);
        superProfileName.setTypeface(mNormal);
        superName.setTypeface(mNormal);

        superScoreTitle.setTypeface(mNormal);
        superScore.setTypeface(mNormal);

        superPostTitle.setTypeface(mNormal);
        superPost.setTypeface(mNormal);
    }

    /**
     * The base class gets the item before binding. bindFollow receives data.User rather than the
     * SuperUser because the follow flags live on User.
     */
    @Override
    public void setData(SuperUser data) {
        super.setData(data);

        bindUser(data);
        bindInfo(data);
        bindFollow(data.User);


    }

    private void bindUser(final SuperUser user) {
        // Adapter positions start at 0, so position 0 shows "1". Position 2 shows "3" and still
        // gets the highlight color, while position 3 shows "4" in the bold text color.
        String rank = String.valueOf(getAdapterPosition() + 1);

        // The first three ranks are highlighted
        if (getAdapterPosition() <= 2) {
            // A color is set in both branches so that a recycled row moving from a top-three
            // position to a lower one does not keep the highlight color.
            superRank.setTextColor(ContextCompat.getColor(DralarixApp.applicationContext, R.color.endColor));
        } else {
            superRank.setTextColor(ContextCompat.getColor(DralarixApp.applicationContext, R.color.textColorBold));
        }

        superRank.setText(rank);

        superProfileName.setText(user.Profile.Name);
        superName.setText("@" + user.User.Username);

        // The dimension in pixels is passed to override for both width and height, so Glide
        // decodes the avatar at that square size.
        int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.forty);

        // The image is fit-centered and then cropped to a circle. Disk caching keeps the
        // transformed result, and the placeholder shows until the load finishes.
        RequestBuilder<Bitmap> builder = mGlide.asBitmap()
                .load(user.User.UserAvatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new FitCenter(), new CropCircleTransformation(itemView.getContext()))
                .placeholder(R.mipmap.dr_user_avatar)
                .override(size, size);
        builder.into(superAvatar);


        // Listeners are set again on every bind, so a recycled row opens the profile of the user
        // it shows now. All three views lead to the same goToProfile call.
        superAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(user.User);
            }
        });

        superName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(user.User);
            }
        });

        superProfileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(user.User);
            }
        });
    }

    private void bindInfo(SuperUser user) {
        // Both counts are read as long values before being formatted for display.
        long score = user.Profile.Score;
        long post = user.Profile.PostCount;

        superScore.setText(AndroidUtilities.format(score));
        superPost.setText(AndroidUtilities.format(post));
    }

    private void bindFollow(final User user) {
        // The client id is held as a string, so the numeric UserId is turned into a string before
        // the comparison. The signed-in user's own row shows settings in place of follow.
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
            setFollowImage(user, followButton);
            // The tag holds the User bound most recently. The callbacks compare it by identity, so
            // a reply that arrives after the row was rebound to another user changes only that
            // User's flag and leaves the icon alone.
            followButton.setTag(user);

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole click, including the login check, runs through runOnUIThread. With
                    // no current user the login dialog opens and no flag changes.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = followButton.getContext();

                            if (UserConfig.getCurrentUser() == null) {
                                AndroidUtilities.loginDialog(context);
                                return;
                            }

                            // Each branch changes the local flag and redraws the icon before the
                            // request is sent. On failure the callback restores the flag and, if
                            // the row still shows this user, the icon.
                            if (user.IsFollowByUser) {
                                user.setIsFollowByUser(false);
                                setFollowImage(user, followButton);
                                NetworkRequestsManager.getInstance().unfollowUser(user.UserId, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isError) {
                                        // When isError is true the result is shown as raw text,
                                        // and the flag is set back to true so the row again shows
                                        // the unfollow icon.
                                        if (isError) {
                                            user.setIsFollowByUser(true);
                                            if (followButton.getTag() == user) setFollowImage(user, followButton);
                                            mListener.showMessage(result);
                                        } else {
                                            // A successful result is parsed as an ErrorObject JSON
                                            // body. A failed result is shown as plain text.
                                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                            mListener.showMessage(errorObject.Message);
                                        }
                                    }
                                });
                            } else {
                                // Private accounts go through a follow request that can be cancelled
                                if (user.isPrivate) {
                                    // A private account with a pending request is cancelled
                                    // through removeFollow. Clearing the flag first shows the
                                    // follow icon until the reply arrives.
                                    if (user.isPendingRequest) {
                                        user.setIsPending(false);
                                        setFollowImage(user, followButton);
                                        NetworkRequestsManager.getInstance().removeFollow(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(true);
                                                    if (followButton.getTag() == user) setFollowImage(user, followButton);
                                                    mListener.showMessage(result);
                                                } else {
                                                    ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                                    mListener.showMessage(errorObject.Message);
                                                }
                                            }
                                        });
                                    } else {
                                        // A private account is marked pending rather than
                                        // followed. For example, a tap with both flags false shows
                                        // the pending icon, and an error reply clears the flag
                                        // again so the follow icon comes back.
                                        user.setIsPending(true);
                                        setFollowImage(user, followButton);
                                        NetworkRequestsManager.getInstance().followUser(user.UserId, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError) {
                                                if (isError) {
                                                    user.setIsPending(false);
                                                    if (followButton.getTag() == user) setFollowImage(user, followButton);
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
                                                if (followButton.getTag() == user) setFollowImage(user, followButton);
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
     * IsFollowByUser is checked before isPendingRequest, so a user with both flags set shows the
     * unfollow icon. Every branch sets the CENTER scale type before choosing one of the three
     * icons.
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
     * All profile navigation from this row goes through the listener. The holder starts nothing
     * itself.
     */
    private void goToProfile(User user) {
        mListener.didUserClicked(user);
    }
}
