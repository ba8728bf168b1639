/*
 * Feeds a RecyclerView list that mixes posts, ads, private and blocked placeholders, empty and
 * loading markers, and affiliate entries. getViewType maps each item's class to a type constant,
 * and OnCreateViewHolder builds the matching holder for that constant. PostViewHolder binds a
 * Post: it loads the image and avatar through Glide, fills the text and counters, and routes taps
 * to the PostInterface listener. Likes change the Post object in place first, then send a request
 * through NetworkRequestsManager. When a post holder is recycled, its image request is cleared so
 * the old post's download is cancelled.
 */
package com.dralarix.android.adapters;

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
import com.dralarix.android.adapters.viewholder.AffiliateViewHolder;
import com.dralarix.android.adapters.viewholder.BlockedViewHolder;
import com.dralarix.android.adapters.viewholder.LoadingViewHolder;
import com.dralarix.android.adapters.viewholder.NativeAdViewHolder;
import com.dralarix.android.adapters.viewholder.NoDataViewHolder;
import com.dralarix.android.adapters.viewholder.PrivateViewHolder;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.Affiliate;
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
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class PostAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * These constants are returned by getViewType and switched on in OnCreateViewHolder.
     * TYPE_INVALID has no holder, so an item of an unrecognised class makes OnCreateViewHolder
     * throw.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_PRIVATE = 2;
    public static final int TYPE_BLOCKED = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_POST = 5;
    public static final int TYPE_LOADING = 6;
    public static final int TYPE_AFFILIATE = 7;

    Context context;
    Activity activity;
    /**
     * ARGB colour for the GIF badge. It is resolved once here and passed to every post holder.
     */
    private final int initialGifBadgeColor;
    RequestManager glide;
    PostInterface listener;

    public PostAdapter(Context context, Activity activity, RequestManager glide, PostInterface listener) {
        super(context);

        this.context = context;
        this.activity = activity;
        this.glide = glide;
        this.listener = listener;

        // Reads the first attribute of the PostBadge styleable from the context's theme. A
        // resource id of 0 means the theme does not set it, and the fallback is white with alpha
        // 0x80.
        TypedArray badgeAttrs = context.obtainStyledAttributes(R.styleable.PostBadge);
        int initialBadgeColorId = badgeAttrs.getResourceId(0, 0);
        // recycle must come after the id is read, because the TypedArray cannot be used once it is
        // recycled.
        badgeAttrs.recycle();
        if (initialBadgeColorId != 0) {
            initialGifBadgeColor = ContextCompat.getColor(context, initialBadgeColorId);
        } else {
            initialGifBadgeColor = 0x80ffffff;
        }
    }

    /**
     * Tests the item's class in a fixed order and returns the first match. Items of any other
     * class, and null items, give TYPE_INVALID.
     */
    @Override
    public int getViewType(int position) {


        if (getItem(position) instanceof Post) {
            return TYPE_POST;
        }

        if (getItem(position) instanceof AdsObject) {
            return TYPE_AD;
        }

        if (getItem(position) instanceof Private) {
            return TYPE_PRIVATE;
        }

        if (getItem(position) instanceof Blocked) {
            return TYPE_BLOCKED;
        }

        if (getItem(position) instanceof Empty) {
            return TYPE_EMPTY;
        }

        if (getItem(position) instanceof Loading) {
            return TYPE_LOADING;
        }

        if (getItem(position) instanceof Affiliate) {
            return TYPE_AFFILIATE;
        }

        return TYPE_INVALID;
    }

    /**
     * Each call builds a fresh holder. Post and affiliate holders share the adapter's Glide
     * RequestManager. TYPE_INVALID or any unknown value throws InvalidParameterException.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_POST:
                return new PostViewHolder(parent, context, activity, glide, listener, initialGifBadgeColor);
            case TYPE_AD:
                return new NativeAdViewHolder(activity, parent);
            case TYPE_PRIVATE:
                return new PrivateViewHolder(parent);
            case TYPE_BLOCKED:
                return new BlockedViewHolder(parent);
            case TYPE_EMPTY:
                return new NoDataViewHolder(parent);
            case TYPE_LOADING:
                return new LoadingViewHolder(parent);
            case TYPE_AFFILIATE:
                return new AffiliateViewHolder(activity, parent, glide);
            default:
                throw new InvalidParameterException();
        }
    }

    /**
     * Only post holders carry a progress target. Clearing it through Glide stops the pending image
     * request before the row is reused for another post.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof PostAdapter.PostViewHolder) {
            Glide.with(holder.itemView).clear(((PostAdapter.PostViewHolder) holder).target);
        }
    }

    /**
     * Finds the views of one post row once, in the constructor. setData rebinds them for each Post
     * and replaces the click and touch listeners so their callbacks capture the new post.
     */
    static class PostViewHolder extends BaseViewHolder<Post> {
        Context mContext;
        Activity activity;
        RequestManager mGlide;
        PostInterface mListener;

        /**
         * There is one target per holder, wrapping the image view and the ring progress. bindImage
         * points it at the current URL, and the adapter clears it on recycle.
         */
        public final ProgressTarget<String, Bitmap> target;

        BadgedImageView imageView;
        ColorfulRingProgressView progress;
        TextView textTall;

        TextView textCategory;
        TextView textViewCount;
        TextView textUser;
        TextView textTitle;
        TextView textDesc;
        ImageView imageAvatar;

        LinearLayout likeHolder;
        SparkButton likeIcon;
        NumberTextView likeAnimText;

        LinearLayout commentHolder;
        SparkButton commentIcon;
        TextView commentText;

        ImageButton mMenu;
        View promoteIndicator;
        View newFriendIndicator;
        ImageView promoteImage;
        ImageView playVideoButton;

        LinearLayout expandable;

        Typeface mLight, mNormal;
        int initialGifBadgeColor;

        public PostViewHolder(ViewGroup parent, Context context, Activity activity, RequestManager requestManager, PostInterface listener, int initialGifColor) {
            super(parent, R.layout.recyclerview_post_view_layout);

            mContext = context;
            this.activity = activity;
            mGlide = requestManager;
            mListener = listener;
            mLight = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
            mNormal = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
            initialGifBadgeColor = initialGifColor;

            imageView = (BadgedImageView) $(R.id.image_view);
            progress = (ColorfulRingProgressView) $(R.id.progressbar);
            expandable = (LinearLayout) $(R.id.expandable);
            textTall = (TextView) $(R.id.text_tall);
            textTall.setTypeface(mLight);
            // Built only after imageView and progress are found, since the target wraps both.
            target = new WisProgressTarget<>(new BitmapImageViewTarget(imageView), progress);

            textUser = (TextView) $(R.id.owner_name);
            textUser.setTypeface(mNormal);
            textCategory = (TextView) $(R.id.category);
            textCategory.setTypeface(mLight);
            textViewCount = (TextView) $(R.id.view_count);
            textViewCount.setTypeface(mLight);
            textTitle = (TextView) $(R.id.title);
            textTitle.setTypeface(mLight);
            textDesc = (TextView) $(R.id.description);
            textDesc.setTypeface(mLight);

            imageAvatar = (ImageView) $(R.id.owner_avatar);

            likeHolder = (LinearLayout) $(R.id.like_post_holder);
            likeIcon = (SparkButton) $(R.id.like_icon);
            likeAnimText = (NumberTextView) $(R.id.like_anim_text);
            likeAnimText.setTextSize(14);
            likeAnimText.setTypeface(mLight);
            likeAnimText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textColorBold));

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

        /**
         * The binders run in sequence, and handleZooming runs last, after bindImage has set up the
         * image view.
         */
        @Override
        public void setData(final Post post) {
            super.setData(post);
            bindImage(post);
            bindDescription(post);
            bindLike(post);
            bindComment(post);
            bindUser(post);
            bindMenu(post);

            // The advertise flag wins: an advertised post shows both promote views and hides the
            // new-friend indicator even when isNewUser is set.
            if (post.IsAdvertise) {
                promoteIndicator.setVisibility(View.VISIBLE);
                promoteImage.setVisibility(View.VISIBLE);
                newFriendIndicator.setVisibility(View.GONE);
            } else {
                promoteIndicator.setVisibility(View.GONE);
                promoteImage.setVisibility(View.GONE);
                if (post.isNewUser) {
                    newFriendIndicator.setVisibility(View.VISIBLE);
                } else {
                    newFriendIndicator.setVisibility(View.GONE);
                }
            }

            // Only VIDEO content shows the play button; the post's image is still loaded as a
            // bitmap either way.
            if (post.contentType == ContentType.VIDEO) {
                playVideoButton.setVisibility(View.VISIBLE);
            } else {
                playVideoButton.setVisibility(View.GONE);
            }


            handleZooming(post);
        }

        /**
         * Registers pinch zoom on the image through Zoomy, but only when an Activity was supplied.
         * A tap opens the image through the listener. A double tap likes the post only when a user
         * is signed in and the post is not yet liked; with no user it shows the login dialog. A
         * double tap never unlikes.
         */
        private void handleZooming(final Post post) {
            if (activity != null) {
                Zoomy.Builder builder = new Zoomy.Builder(activity);
                builder.target(imageView);
                builder.tapListener(new TapListener() {
                    @Override public void onTap(View v) {
                        mListener.didClickImage(post);
                    }
                });
                builder.doubleTapListener(new DoubleTapListener() {
                    @Override public void onDoubleTap(View v) {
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
                    @Override public void onViewStartedZooming(View view) {
                    }

                    @Override public void onViewEndedZooming(View view) {
                    }
                });
                builder.interpolator(new OvershootInterpolator());
                builder.register();
            }
        }

        /**
         * The suffix of the original URL from the last dot, dot included, is compared
         * case-sensitively, so only an exact ".gif" gets the badge; a missing URL or one with no
         * '.' gets none.
         */
        private void bindImage(final Post post) {
            String url = post.Image.ImageOriginal.Url;
            String extension = url == null || url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."));
            if (".gif".equals(extension)) {
                imageView.setBadgeVisibility(true);
                imageView.setBadge("GIF", initialGifBadgeColor);
            } else {
                imageView.setBadgeVisibility(false);
            }

            // An imageQuality of 0 picks the thumbnail with a 500 px height cap. Any other value
            // picks the low-resolution variant with an 1100 px cap.
            int imageHeight;
            ImageObject image;
            if (UserConfig.imageQuality == 0) {
                image = post.Image.ImageThumbnail;
                imageHeight = 500;
            } else {
                image = post.Image.ImageLow;
                imageHeight = 1100;
            }

            int imageWidth = image.Width;
            int imageH = image.Height;

            // For example, a low-resolution image of 800x2000 against the 1100 cap stores a tall
            // height of 1100 and a ratio of 1100/800 = 1.375, and marks both the image and the
            // post tall. The load below is then sized 800x1100 and cropped from the top. An
            // 800x900 image sets imageHeight to 900 and loads whole.
            if (imageH > imageHeight) {
                image.setTallHeight(imageHeight);
                float tallRatio = (float) imageHeight / imageWidth;
                image.setTallRatio(tallRatio);
                image.setTall(true);
                post.setTall(true);
            } else {
                imageHeight = imageH;
            }
            // The expand bar follows the post's tall flag rather than re-checking the image size.
            if (post.isTall) {
                expandable.setVisibility(View.VISIBLE);
            } else {
                expandable.setVisibility(View.GONE);
            }

            Log.e("Post-Height", post.Image.ImageLow.Height + "");
            // The aspect ratio always comes from the low-resolution variant, whichever variant is
            // loaded, so the row keeps the same proportions at either quality setting.
            imageView.setRatio(post.Image.ImageLow.getRatio());

            // The target's model is updated on every bind, even when the size check below skips
            // the request.
            target.setModel(image.Url);
            // A width or height of 0 skips the Glide request entirely.
            if (imageWidth != 0 && imageHeight != 0) {

                // Tall images are cropped to their stored tall height
                int cropHeight = imageHeight;
                if (image.isTall()) {
                    cropHeight = image.getTallHeight();
                }

                // The request runs at IMMEDIATE priority. DATA disk caching keeps the downloaded
                // source bytes, and skipping the memory cache makes each bind decode again from
                // disk or the network.
                RequestBuilder<Bitmap> builder = mGlide.asBitmap().load(image.Url);
                builder.priority(Priority.IMMEDIATE);
                builder.diskCacheStrategy(DiskCacheStrategy.DATA);
                builder.skipMemoryCache(true);
                FitCenter fitCenter = new FitCenter();
                CropTransformation cropTransformation = new CropTransformation(itemView.getContext(),
                        imageWidth, cropHeight,
                        CropTransformation.CropType.TOP);
                // FitCenter runs first. The crop then keeps the top imageWidth by cropHeight
                // region.
                builder.transform(fitCenter,
                        cropTransformation);

                // This is the decoded size. For a tall image, imageHeight has been left at the
                // quality cap rather than the real height.
                builder.override(imageWidth, imageHeight);
                builder.listener(new LoggingListener<Bitmap>());
                builder.into(target);

            }


            // The gesture detector turns raw touches on the image into a single tap, which opens
            // it, or a double tap, which likes it. onDown returns true so the detector receives
            // the rest of each gesture.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                private GestureDetector mGestureDetector1 =
                        new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                            @Override public boolean onDown(MotionEvent e) {
                                return true;
                            }

                            @Override public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);

                            }

                            // A confirmed single tap fires only after the double-tap timeout
                            // passes, so a double tap does not also open the image.
                            @Override public boolean onSingleTapConfirmed(MotionEvent event) {
                                mListener.didClickImage(post);
                                return true;
                            }

                            // Uses the same rule as the Zoomy double tap: like only when signed in
                            // and not yet liked, otherwise show the login dialog.
                            @Override public boolean onDoubleTap(MotionEvent e) {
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

                            @Override public boolean onDoubleTapEvent(MotionEvent e) {
                                return true;
                            }
                        });

                @Override public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector1.onTouchEvent(event);
                }
            });
        }

        /**
         * Sets the category, the formatted view count and the owner's name. It then loads the
         * avatar square at the thirty_two dimension in pixels, circle-cropped, with a placeholder
         * shown while it loads. RESOURCE caching stores the transformed result. Both the name and
         * the avatar open the owner's profile.
         */
        private void bindUser(final Post post) {
            textCategory.setText(post.Category.Title);
            textViewCount.setText(AndroidUtilities.format(post.ViewCount));
            textUser.setText(post.Owner.Username);

            int px_32 = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.thirty_two);

            RequestBuilder<Bitmap> builder = mGlide.asBitmap().load(post.Owner.UserAvatar);
            builder.priority(Priority.HIGH);
            builder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            builder.transform(new FitCenter(),
                    new CropCircleTransformation(itemView.getContext()));
            builder.placeholder(R.mipmap.dr_user_avatar);
            builder.override(px_32, px_32);
            builder.listener(new LoggingListener<Bitmap>());
            builder.into(imageAvatar);

            textUser.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    goToProfile(post);
                }
            });

            imageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    goToProfile(post);
                }
            });
        }


        /**
         * A non-empty title is shown alone and the description is hidden. Otherwise the
         * description appears only when getDescription is non-empty, with its links extracted into
         * the TextView.
         */
        private void bindDescription(final Post post) {

            if (post.title != null && !post.title.isEmpty()) {
                textDesc.setVisibility(View.GONE);

                textTitle.setVisibility(View.VISIBLE);
                textTitle.setText(post.title);

            } else {
                textTitle.setVisibility(View.GONE);

                if (post.getDescription().isEmpty()) {
                    textDesc.setVisibility(View.GONE);
                } else {
                    textDesc.setVisibility(View.VISIBLE);

                    BidiFormatter bidiFormatter = BidiFormatter.getInstance();
                    // From API 17, TEXT_DIRECTION_ANY_RTL lays the text out right-to-left if it
                    // contains any strong RTL character. Older devices fall back to right gravity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        textDesc.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                    } else {
                        textDesc.setGravity(Gravity.RIGHT);
                    }
                    Utilities.extractLinks(post.getDescription(), textDesc, true);
                }
            }


        }

        /**
         * The button's checked state is set from LikedByUser without animation. A signed-in user
         * gets a holder click that toggles the like, and a button event listener that updates the
         * count. Signed out, the event listener is removed and the holder click shows the login
         * dialog.
         */
        private void bindLike(final Post post) {
            likeAnimText.setNumber(post.LikeCount, false);

            if (post.LikedByUser) {
                likeIcon.setChecked(true);
            } else {
                likeIcon.setChecked(false);
            }


            if (UserConfig.getCurrentUser() != null) {
                likeHolder.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        if (post.LikedByUser) {
                            int likeCount = post.LikeCount;
                            dislikePost(post, likeCount);
                        } else {
                            int likeCount = post.LikeCount;
                            likePost(post, likeCount);
                        }
                    }
                });

                likeIcon.setEventListener(new SparkEventListener() {
              /* Called only when the button is clicked by the user,
                  unlike onChecked which is called on every check change.
              */
                    @Override public void onEvent(ImageView button, boolean buttonState) {
                        // The new count is derived from the button state. For example, a count of
                        // 10 becomes 11 when checked and 9 when unchecked, and the liked flag
                        // follows the button.
                        int likeCount = post.LikeCount;
                        if (buttonState) {
                            post.setLikeCount(++likeCount);
                            post.setLikedByUser(true);
                            likeAnimText.setNumber(post.LikeCount, true);
                        } else {
                            post.setLikeCount(--likeCount);
                            post.setLikedByUser(false);
                            likeAnimText.setNumber(post.LikeCount, true);
                        }

                        // The request is posted to the UI thread. The listener shows the server's
                        // result as a toast only when isOK is true.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestsManager.getInstance().likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isOK) {
                                        if (isOK)
                                            mListener.showToast(result);
                                    }
                                });
                            }
                        });
                    }

                    @Override public void onEventAnimationStart(ImageView button, boolean buttonState) {

                    }

                    @Override public void onEventAnimationEnd(ImageView button, boolean buttonState) {

                    }
                });
            } else {
                likeIcon.setEventListener(null);
                likeHolder.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        AndroidUtilities.loginDialog(mContext);
                    }
                });
            }
        }

        /**
         * Disabled comments make the holder INVISIBLE, which keeps its space in the layout, and
         * disable it. Otherwise it shows the comment count, and both the holder and the icon open
         * the comments through the listener.
         */
        private void bindComment(final Post post) {
            if (post.isCommentDisabled) {
                commentHolder.setVisibility(View.INVISIBLE);
                commentHolder.setEnabled(false);
            } else {
                commentHolder.setVisibility(View.VISIBLE);
                commentHolder.setEnabled(true);
                commentText.setText(String.valueOf(post.CommentCount));
                commentHolder.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mListener.didClickComment(post);
                    }
                });

                commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mListener.didClickComment(post);
                    }
                });
            }

        }

        private void bindMenu(final Post post) {

            mMenu.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The position is read when the menu is clicked, not at bind time, so it
                    // reflects any moves since the bind.
                    mListener.showMenu(post, getAdapterPosition(), true);
                }
            });
        }

        private void goToProfile(final Post post) {
            mListener.didClickPostOwner(post.Owner);
        }

        /**
         * Checks the button and plays its animation, then increments the count passed in, marks
         * the post liked and animates the number. It then sends likeDislikePost with only the post
         * id, the same call dislikePost sends.
         */
        private void likePost(final Post post, int likeCount) {
            likeIcon.setChecked(true);
            likeIcon.playAnimation();

            post.setLikeCount(++likeCount);
            post.setLikedByUser(true);
            likeAnimText.setNumber(post.LikeCount, true);

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestsManager.getInstance().likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String result, boolean isOK) {
                            if (isOK)
                                mListener.showToast(result);
                        }
                    });
                }
            });
        }

        /**
         * Mirrors likePost in the other direction: it unchecks the button without an animation,
         * decrements the count and clears the liked flag before the same request.
         */
        private void dislikePost(final Post post, int likeCount) {
            likeIcon.setChecked(false);

            post.setLikeCount(--likeCount);
            post.setLikedByUser(false);
            likeAnimText.setNumber(post.LikeCount, true);

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestsManager.getInstance().likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String result, boolean isOK) {
                            if (isOK)
                                mListener.showToast(result);
                        }
                    });
                }
            });
        }

        /**
         * Drives the ring progress for one image load. The ring becomes visible at 0 when
         * connecting and tracks the download percentage, computed in long arithmetic. For example,
         * 250000 of 1000000 bytes gives 25. The ring turns INVISIBLE only once the image is
         * delivered.
         */
        private static class WisProgressTarget<Z> extends ProgressTarget<String, Z> {
            private final ColorfulRingProgressView progress;

            public WisProgressTarget(Target<Z> target, ColorfulRingProgressView progress) {
                super(target);
                this.progress = progress;
            }

            @Override protected void onConnecting() {
                progress.setVisibility(View.VISIBLE);
                progress.setPercent(0.f);
            }

            @Override protected void onDownloading(long bytesRead, long expectedLength) {
                progress.setPercent(bytesRead * 100 / expectedLength);
            }

            @Override protected void onDownloaded() {
            }

            @Override protected void onDelivered() {
                progress.setVisibility(View.INVISIBLE);
            }

            @Override public float getGranualityPercentage() {
                return 0.1f;
            }
        }
    }
}
