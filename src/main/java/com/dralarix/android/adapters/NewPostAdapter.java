/*
 * Turns a mixed list of posts, ads, private, blocked, empty and loading markers into view-type
 * codes and view holders for a recycler list. Each Post is bound by PostViewHolder. It loads a
 * height-capped, top-cropped image through Glide into a target that drives a ring progress view,
 * fills text, counts and indicators, and sends taps to the PostInterface listener. Liking or
 * unliking first changes the Post's count and flag locally, then sends a likeDislikePost request
 * by post id and shows the returned message when status is true. Recycling a post holder clears
 * its Glide target, and each bind replaces the previous bind's listeners.
 */
package com.dralarix.android.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;

import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;
import com.dralarix.android.R;
import com.dralarix.android.adapters.viewholder.BlockedViewHolder;
import com.dralarix.android.adapters.viewholder.LoadingViewHolder;
import com.dralarix.android.adapters.viewholder.NativeAdViewHolder;
import com.dralarix.android.adapters.viewholder.NoDataViewHolder;
import com.dralarix.android.adapters.viewholder.PrivateViewHolder;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.Blocked;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.ImageObject;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Private;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.glide.CropTransformation;
import com.dralarix.android.glide.Logging.LoggingListener;
import com.dralarix.android.glide.ProgressTarget;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.badge_image.BadgedImageView;
import com.dralarix.android.ui.components.ColorfulRingProgressView;
import com.dralarix.android.ui.components.NumberTextView;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Utilities;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

import java.security.InvalidParameterException;

public class NewPostAdapter extends PostAdapter {

    /**
     * View-type codes. getViewType returns TYPE_AD for every AdsObject, so codes 7 and 8 arrive
     * only if passed to OnCreateViewHolder directly, where they build the same NativeAdViewHolder
     * as TYPE_AD. TYPE_INVALID matches no case there, so it reaches the default branch and throws.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_AD_TAPSELL = 7;
    public static final int TYPE_AD_MAGNET = 8;
    public static final int TYPE_PRIVATE = 2;
    public static final int TYPE_BLOCKED = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_POST = 5;

    public static final int TYPE_LOADING = 6;

    Context context;
    Activity activity;
    RequestManager glide;
    PostInterface listener;

    /**
     * Badge color for GIF images, resolved once in the constructor and handed to every
     * PostViewHolder this adapter creates.
     */
    private final int initialGifBadgeColor;

    public NewPostAdapter(Context context, Activity activity, RequestManager glide,
                          PostInterface listener) {
        super(context, activity, glide, listener);

        this.context = context;
        this.activity = activity;
        this.glide = glide;
        this.listener = listener;
        // Reads the first attribute of the PostBadge styleable from the context's theme, and
        // recycles the array right after the read. A resource id of 0 means nothing was resolved,
        // so the color falls back to 0x80FFFFFF, which is white at half alpha (0x80 is 128 of
        // 255).
        final TypedArray styledAttributes = context.obtainStyledAttributes(R.styleable.PostBadge);
        int resId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        initialGifBadgeColor = resId != 0
                ? ContextCompat.getColor(context, resId)
                : 0x80FFFFFF;
    }



    @Override
    public int getViewType(int position) {

        // The checks run in this order and the first matching class wins. Any other class, or a
        // null item (instanceof is false for null), gives TYPE_INVALID, which makes
        // OnCreateViewHolder throw InvalidParameterException.
        if(getItem(position) instanceof Post)
            return TYPE_POST;
        else if(getItem(position) instanceof AdsObject)
            return TYPE_AD;
        else if (getItem(position) instanceof Private)
            return TYPE_PRIVATE;
        else if (getItem(position) instanceof Blocked)
            return TYPE_BLOCKED;
        else if (getItem(position) instanceof Empty)
            return TYPE_EMPTY;
        else if(getItem(position) instanceof Loading)
            return TYPE_LOADING;

        else {
            return TYPE_INVALID;
       }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code builds a new holder inflated into parent. Post holders also receive this
        // adapter's context, activity, Glide manager, listener and GIF badge color.
        switch (viewType) {
            case TYPE_POST:
                return new PostViewHolder(parent, context, activity, glide, listener, initialGifBadgeColor);
            case TYPE_AD:
            case TYPE_AD_TAPSELL:
                return new NativeAdViewHolder(activity, parent);
            case TYPE_AD_MAGNET:
                return new NativeAdViewHolder(activity, parent);
            case TYPE_PRIVATE:
                return new PrivateViewHolder(parent);
            case TYPE_BLOCKED:
                return new BlockedViewHolder(parent);
            case TYPE_EMPTY:
                return new NoDataViewHolder(parent);
            case TYPE_LOADING:
                return new LoadingViewHolder(parent);
            default:
                throw new InvalidParameterException();
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Clearing the holder's progress target cancels its pending image request and releases the
        // bitmap. Without this, a load started for an earlier post could land in the reused view.
        super.onViewRecycled(holder);
        if (holder instanceof PostViewHolder) {
            Glide.with(holder.itemView).clear(((PostViewHolder) holder).target);
        }
    }

    /**
     * Binds one Post into the inflated post layout. The constructor looks up the views and sets
     * fonts once. setData runs on every bind and reassigns every listener, because each listener
     * captures the Post it was bound with and the holder is reused for other posts.
     */
    static class PostViewHolder extends BaseViewHolder<Post> {

        int initialGifBadgeColor;
        Typeface mLight;
        Typeface mNormal;
        RequestManager mGlide;
        /**
         * header holder *
         */
        ImageView imageAvatar;
        TextView textUser;

        TextView textTitle;
        TextView textDesc;

        /**
         * footer holder *
         */
        LinearLayout likeHolder;
        SparkButton likeIcon;
        ImageView promoteImage;


        NumberTextView likeAnimText;

        LinearLayout commentHolder;
        TextView commentText;
        SparkButton commentIcon;

        ImageButton mMenu;
        TextView textViewCount;

        /**
         * body holder *
         */
        public final ProgressTarget<String, Bitmap> target;

        BadgedImageView imageView;


        View newFriendIndicator;

        ColorfulRingProgressView progress;
        LinearLayout expandable;
        TextView textTall;
        TextView textCategory;

        Context mContext;
        PostInterface mListener;
        Activity activity;

        ImageView playVideoButton;

        View promoteIndicator;

        public PostViewHolder(ViewGroup parent, Context context, Activity activity, RequestManager glide,
                              PostInterface listener, int initialGifBadgeColor) {
            // Inflates new_recyclerview_post_view_layout. Both typefaces are fetched through
            // AndroidUtilities.getTypeface for each holder and applied to the text views below.
            super(parent, R.layout.new_recyclerview_post_view_layout);

            mContext = context;
            this.activity = activity;
            this.mGlide = glide;
            mListener = listener;
            mLight = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
            mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");

            this.initialGifBadgeColor = initialGifBadgeColor;

            imageView = (BadgedImageView) $(R.id.image_view);
            progress = (ColorfulRingProgressView) $(R.id.progressbar);
            expandable = (LinearLayout) $(R.id.expandable);
            textTall = (TextView) $(R.id.text_tall);
            textTall.setTypeface(mLight);
            // Wraps a plain bitmap target for imageView so download progress reaches the ring.
            // onViewRecycled in the adapter clears this same object.
            target = new WisProgressTarget<>(new BitmapImageViewTarget(imageView), progress);

            textUser = (TextView) $(R.id.owner_name);
            textUser.setTypeface(mNormal);

            textCategory = (TextView) $(R.id.category);
            textCategory.setTypeface(mLight);

            textViewCount = (TextView) $(R.id.view_count);
            textViewCount.setTypeface(mLight);
            textDesc = (TextView) $(R.id.description);
            textTitle = (TextView) $(R.id.title_text_view);
            textDesc.setTypeface(mLight);
            textTitle.setTypeface(mLight);
            imageAvatar = (ImageView) $(R.id.owner_avatar);

            likeHolder = (LinearLayout) $(R.id.like_post_holder);
            likeIcon = (SparkButton) $(R.id.like_icon);
            likeAnimText = (NumberTextView) $(R.id.like_anim_text);
            likeAnimText.setTextSize(14);
            likeAnimText.setTypeface(mLight);

            likeAnimText.setTextColor(ContextCompat.getColor(
                    itemView.getContext(), R.color.textColorBold));

            commentHolder = (LinearLayout) $(R.id.comment_post_holder);
            commentIcon = (SparkButton) $(R.id.comment_icon);
            commentText = (TextView) $(R.id.comment_txt);
            commentText.setTypeface(mLight);

            mMenu = (ImageButton) $(R.id.context_menu);

            promoteIndicator = $(R.id.ads_indicator);


            newFriendIndicator = $(R.id.new_friend_indicative);
            promoteImage = (ImageView) $(R.id.promote_indicative);
            playVideoButton = (ImageView) $(R.id.play_video_button);
        }

        @Override
        public void setData(final Post post) {
            super.setData(post);

            bindImage(post);
            bindDescription(post);
            bindLike(post);
            bindComment(post);
            bindUser(post);
            bindMenu(post);
            // For promoted posts the new-friend indicator is also hidden. The else branch hides
            // only the two ad markers and leaves that indicator as it is.
            if (post.IsAdvertise) {
                promoteIndicator.setVisibility(View.VISIBLE);
                promoteImage.setVisibility(View.VISIBLE);
                newFriendIndicator.setVisibility(View.GONE);
            } else {
                promoteIndicator.setVisibility(View.GONE);
                promoteImage.setVisibility(View.GONE);
            }

            // The play overlay is shown only for ContentType.VIDEO. Taps still go through the
            // image's listeners, because no listener is set on the button here.
            if (post.contentType == ContentType.VIDEO) {
                playVideoButton.setVisibility(View.VISIBLE);
            } else {
                playVideoButton.setVisibility(View.GONE);
            }


            handleZooming(post);
        }

        private void handleZooming(final Post post) {
            // Zoomy needs an Activity. With a null activity, no zoom, tap or double-tap handling
            // is registered here, and only the touch listener set in bindImage remains.
            if (activity != null) {
                Zoomy.Builder builder = new Zoomy.Builder(activity);
                builder.target(imageView);
                builder.tapListener(new TapListener() {
                    @Override
                    public void onTap(View v) {
                        mListener.didClickImage(post);
                    }
                });
                builder.doubleTapListener(new DoubleTapListener() {
                    @Override
                    public void onDoubleTap(View view) {
                        // A double tap only ever likes. An already liked post is left unchanged,
                        // and a signed-out user gets the login dialog instead.
                        if (UserConfig.getCurrentUser() != null) {
                            if (!post.LikedByUser) {
                                int likeCount = post.LikeCount;
                                likePost(post, likeCount);
                            }
                        } else {
                            AndroidUtilities.loginDialog(mContext);
                        }
                    }
                });
                builder.zoomListener(new ZoomListener() {
                    @Override
                    public void onViewStartedZooming(View view) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onViewEndedZooming(View view) {
                    }
                });
                builder.interpolator(new OvershootInterpolator());
                builder.register();
            }
        }

        private void bindImage(final Post post) {
            // Assumes Image and ImageOriginal are non-null. The original image only decides the
            // GIF badge; the picture actually shown comes from the thumbnail or low variant chosen
            // below.
            String imageUrl = post.Image.ImageOriginal.Url;
            // The extension keeps its dot ("x/a.gif" gives ".gif"). The comparison is
            // case-sensitive, so ".GIF" gets no badge. A missing URL or one with no '.' gets none.
            String extension = imageUrl == null || imageUrl.lastIndexOf(".") < 0 ? "" : imageUrl.substring(imageUrl.lastIndexOf("."));
            if (".gif".equals(extension)) {
                imageView.setBadgeVisibility(true);
                imageView.setBadge("GIF", initialGifBadgeColor);
            } else {
                imageView.setBadgeVisibility(false);
            }

            // space is the largest height shown, in the same units as Width and Height: 500 for
            // the thumbnail when imageQuality is 0, and 1100 for the low variant at any other
            // quality.
            int space = 500;
            ImageObject imageObject;

            if (UserConfig.imageQuality == 0) {
                imageObject = post.Image.ImageThumbnail;
                space = 500;
            } else {
                imageObject = post.Image.ImageLow;
                space = 1100;
            }

            int mWidth = imageObject.Width;
            int mHeight = imageObject.Height;

            // Very tall images are clamped to the maximum height and shown as expandable
            if (mHeight > space) {
                // Example: a low variant of 400 by 1300 exceeds 1100, so the tall height becomes
                // 1100, the ratio becomes 1100 / 400 = 2.75, and the image is requested and
                // cropped as 400 by 1100. The ratio uses float division, so a width of 0 gives
                // Infinity instead of an exception.
                imageObject.setTallHeight(space);
                float ratio = (float) space / mWidth;
                imageObject.setTallRatio(ratio);
                imageObject.setTall(true);
                post.setTall(true);

                mHeight = space;
            }

            // This method never sets isTall back to false, so once a post has been clamped, its
            // expandable stays visible on every later bind.
            if (post.isTall)
                expandable.setVisibility(View.VISIBLE);
            else
                expandable.setVisibility(View.GONE);

            Log.e("Post-Height", "" + post.Image.ImageLow.Height);

            // The aspect ratio always comes from the low variant, even when the thumbnail is the
            // one being loaded.
            imageView.setRatio(post.Image.ImageLow.getRatio());

            target.setModel(imageObject.Url);

            // A zero width or height skips the load entirely, because the stored size feeds both
            // the crop size and the override size below.
            if (mWidth != 0 && mHeight != 0) {

                // cropHeight is the tall height for clamped images and the stored height
                // otherwise; in the clamped case both equal space.
                int cropHeight = imageObject.isTall() ? imageObject.getTallHeight() : mHeight;

                RequestBuilder<Bitmap> request = mGlide.asBitmap().load(imageObject.Url);
                request.priority(Priority.IMMEDIATE);
                // DATA keeps the downloaded source on disk. Skipping the memory cache means each
                // bind decodes again from that disk copy or from the network.
                request.diskCacheStrategy(DiskCacheStrategy.DATA);
                request.skipMemoryCache(true);
                // FitCenter scales the bitmap first, then CropTransformation cuts it to mWidth by
                // cropHeight while keeping the top edge, so a clamped tall image shows its top
                // part. override asks Glide to decode at mWidth by mHeight.
                request.transform(new FitCenter(),
                        new CropTransformation(itemView.getContext(),
                                mWidth, cropHeight, CropTransformation.CropType.TOP));
                request.override(mWidth, mHeight);
                request.listener(new LoggingListener<>());
                request.into(target);
            }

            // A new GestureDetector is attached on every bind and reads the Post captured here.
            // onSingleTapConfirmed fires only after the detector knows no second tap follows, so a
            // double tap likes the post without also opening the image.
            imageView.setOnTouchListener(new View.OnTouchListener() {

                private GestureDetector gestureDetector =
                        new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                if (UserConfig.getCurrentUser() != null) {
                                    if (!post.LikedByUser) {
                                        int likeCount = post.LikeCount;
                                        likePost(post, likeCount);
                                    }
                                } else {
                                    AndroidUtilities.loginDialog(mContext);
                                }

                                return true;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                mListener.didClickImage(post);
                                return true;
                            }

                            @Override
                            public boolean onDoubleTapEvent(MotionEvent e) {
                                return true;
                            }

                            // Returning true from onDown makes onTouch consume ACTION_DOWN, which
                            // keeps the rest of the gesture coming to this listener. Without it,
                            // neither taps nor double taps would be detected.
                            @Override
                            public boolean onDown(MotionEvent e) {
                                return true;
                            }
                        });

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        private void bindUser(final Post post) {
            // Assumes Category and Owner are non-null. The view count is passed through
            // AndroidUtilities.format before display.
            textCategory.setText(post.Category.Title);
            textViewCount.setText(AndroidUtilities.format(post.ViewCount));
            textUser.setText(post.Owner.Username);

            // The avatar is decoded at the thirty_two dimension in pixels for both sides and
            // cropped to a circle. It is cached on disk in its transformed form (RESOURCE), and
            // the default avatar is shown until it arrives.
            int size = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.thirty_two);

            RequestBuilder<Bitmap> request = mGlide.asBitmap().load(post.Owner.UserAvatar);
            request.priority(Priority.HIGH);
            request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            request.transform(new FitCenter(),
                    new CropCircleTransformation(itemView.getContext()));
            request.placeholder(R.mipmap.dr_user_avatar);
            request.override(size, size);
            request.listener(new LoggingListener<>());
            request.into(imageAvatar);

            // The name and the avatar both lead to the same owner profile through goToProfile.
            textUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToProfile(post);
                }
            });
            imageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToProfile(post);
                }
            });

        }


        private void bindDescription(final Post post) {

            Log.i("tag","post title: " + post.title);
            // A null or empty title hides the title view. getDescription below is assumed
            // non-null, and an empty description hides its view.
            if(post.title!=null&&!post.title.isEmpty()){
                textTitle.setVisibility(View.VISIBLE);
                textTitle.setText(post.title);
            }else{
                textTitle.setVisibility(View.GONE);
            }
            if (post.getDescription().isEmpty())
                textDesc.setVisibility(View.GONE);
            else {
                textDesc.setVisibility(View.VISIBLE);
                BidiFormatter.getInstance();

                // On API 17 and later, the direction follows the text: any strong right-to-left
                // character makes the paragraph RTL. Older versions lack setTextDirection, so the
                // text is simply right-aligned instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textDesc.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                } else {
                    textDesc.setGravity(Gravity.RIGHT);
                }


                // The description is handed to Utilities.extractLinks together with the view; no
                // setText call for textDesc happens in this method.
                Utilities.extractLinks(post.getDescription(), textDesc,true);
            }

        }

        private void bindLike(final Post post) {
            // false draws the count without animation; the animated updates come from the like
            // actions below.
            likeAnimText.setNumber(post.LikeCount, false);

            if (post.LikedByUser) {
                likeIcon.setChecked(true);
            } else {
                likeIcon.setChecked(false);
            }

            // When signed in, tapping the holder toggles through likePost or dislikePost. Example:
            // a post with LikeCount 10 that is not liked becomes 11 and liked, and a second tap
            // brings it back to 10 and not liked.
            if (UserConfig.getCurrentUser() != null) {
                likeHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (post.LikedByUser) {
                            int likeCount = post.LikeCount;
                            dislikePost(post, likeCount);
                        } else {
                            int likeCount = post.LikeCount;
                            likePost(post, likeCount);
                        }

                    }
                });

                // Taps on the spark button itself arrive here with its new checked state. The same
                // plus-or-minus-one update of count and flag is done inline, followed by the same
                // request that likePost and dislikePost send.
                likeIcon.setEventListener(new SparkEventListener() {
                    @Override
                    public void onEvent(ImageView button, boolean buttonState) {
                        int likeCount = post.LikeCount;
                        if (buttonState) {
                            post.setLikeCount(likeCount + 1);
                            post.setLikedByUser(true);
                            likeAnimText.setNumber(post.LikeCount, true);
                        } else {
                            post.setLikeCount(likeCount - 1);
                            post.setLikedByUser(false);
                            likeAnimText.setNumber(post.LikeCount, true);
                        }

                        // Like and unlike both send likeDislikePost with only the post id, not the
                        // new state. The local count and flag are already changed, and the
                        // callback only shows the message when status is true.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                NetworkRequestsManager vAgent = NetworkRequestsManager.getInstance();
                                vAgent.likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String msg, boolean status) {
                                        if (status)
                                            mListener.showToast(msg);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onEventAnimationEnd(ImageView button, boolean buttonState) {

                    }

                    @Override
                    public void onEventAnimationStart(ImageView button, boolean buttonState) {

                    }
                });
            } else {
                // When signed out, the spark listener is removed so its taps no longer change the
                // Post, and tapping the holder opens the login dialog.
                likeIcon.setEventListener(null);
                likeHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndroidUtilities.loginDialog(mContext);
                    }
                });
            }
        }

        private void bindComment(final Post post) {
            // The count area and the icon both open the comments for this post.
            commentText.setText(String.valueOf(post.CommentCount));
            commentHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didClickComment(post);
                }
            });


            commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.didClickComment(post);
                }
            });
        }

        private void bindMenu(final Post post) {
            mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since the bind.
                    // It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
                    mListener.showMenu(post, getAdapterPosition(), true);
                }
            });
        }


        private void goToProfile(Post post) {
            mListener.didClickPostOwner(post.Owner);
        }

        /**
         * Checks and animates the icon, then updates the count and flag before the request is
         * sent. A failed request leaves these local changes in place.
         */
        private void likePost(final Post post, int likeCount) {
            likeIcon.setChecked(true);
            likeIcon.playAnimation();

            post.setLikeCount(likeCount + 1);
            post.setLikedByUser(true);
            likeAnimText.setNumber(post.LikeCount, true);

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    NetworkRequestsManager vAgent = NetworkRequestsManager.getInstance();
                    vAgent.likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String msg, boolean status) {
                            if (status)
                                mListener.showToast(msg);
                        }
                    });

                }
            });
        }

        /**
         * Unchecks the icon without animation, lowers the count by one and sends the same toggle
         * request as likePost.
         */
        private void dislikePost(final Post post, int likeCount) {
            likeIcon.setChecked(false);

            post.setLikeCount(likeCount - 1);
            post.setLikedByUser(false);
            likeAnimText.setNumber(post.LikeCount, true);

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestsManager vAgent = NetworkRequestsManager.getInstance();
                    vAgent.likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String msg, boolean status) {
                            if (status) {
                                mListener.showToast(msg);
                            }

                        }
                    });

                }
            });

        }

        /**
         * Passes loading through to the wrapped target while driving the ring. The ring is shown
         * at 0 on connect, updated during download, and hidden with INVISIBLE on delivery, which
         * keeps its layout space.
         */
        private static class WisProgressTarget<Z> extends ProgressTarget<String, Z> {
            private final ColorfulRingProgressView progress;

            public WisProgressTarget(Target<Z> target, ColorfulRingProgressView progress) {
                super(target);
                this.progress = progress;
            }

            @Override
            protected void onConnecting() {
                progress.setVisibility(View.VISIBLE);
                progress.setPercent(0);
            }

            @Override
            protected void onDownloading(long bytesRead, long expectedLength) {
                // Integer percentage: reading 2500 of 10000 bytes gives 2500 * 100 / 10000 = 25.
                // The product is computed as a long, so large byte counts do not overflow.
                progress.setPercent((bytesRead * 100) / expectedLength);
            }

            @Override
            protected void onDownloaded() {
            }

            @Override
            protected void onDelivered() {
                progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public float getGranualityPercentage() {
                return 0.1f;
            }
        }

    }

}
