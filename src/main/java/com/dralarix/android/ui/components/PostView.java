/*
 * Binds one feed post to an already inflated item view: the owner header, an image or a looping
 * video, the option and like buttons, the title and description, and a preview of recent comments.
 * The constructor looks up every child view once and sets the handlers that do not depend on a
 * post. bind(Post) is then called for each post and replaces every per-post click listener, so one
 * instance can be reused as rows are recycled. Video uses one SimpleExoPlayer that is created on
 * the first video bind and kept until onDestroy. The host forwards onPause, onResume, onScrolled
 * and onDestroy so playback follows the view's visibility, and player callbacks drive the
 * remaining-time label, the buffering spinner and audio focus.
 */
package com.dralarix.android.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.BidiFormatter;
import androidx.fragment.app.Fragment;

import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;
import com.dralarix.android.R;
import com.dralarix.android.TapsellNativeBanner;
import com.dralarix.android.activities.LikerActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.Comment;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.ImageObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.eventbus.LikeEvent;
import com.dralarix.android.glide.GlideUtils;
import com.dralarix.android.glide.Logging.LoggingListener;
import com.dralarix.android.glide.ProgressTarget;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.badge_image.BadgedImageView;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.android.utils.Utilities;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the view binder and as the player's listener. buildMediaSource registers this
 * object with the player, so onPlayerStateChanged and onPositionDiscontinuity run on this
 * instance's fields.
 */
public class PostView implements Player.Listener, VideoRendererEventListener {

    /**
     * Callbacks supplied by the host through setPostViewListener. Within this class only showMore
     * is invoked, from the show-more text's touch handler.
     */
    public interface PostViewListener {
        void showImage();
        void showMore();
    }

    private Context mContext;
    private Fragment fragmen;

    private RequestManager mGlide;

    private ImageView postAvatar;
    private TextView postUsername;
    private TextView postDate;
    private TextView postCategory;

    private BadgedImageView postImage;
    private FrameLayout imageHolder;
    private ColorfulRingProgressView postProgress;

    private ImageView menuButton;
    private ImageView promoteButton;

    private SparkButton likeButtonIcon;
    private SparkButton commentButtonIcon;

    private TextView postTitle;
    private TextView postDescription;
    private TextView showMoreTxt;

    private TextView postLikeCount;

    private RelativeLayout postCommentSpace;
    private LinearLayout postCommentHolder;
    private TextView postCommentCount;


    private PlayerView videoPlayerView;
    private ConstraintLayout videoLayout;
    private TextView timeTxv;
    private ProgressBar spinnerVideoDetails;
    private ImageView soundImageView;
    /**
     * Null until the first video post is bound, and again after releasePlayer. Between those
     * points the same instance is stopped and reused for each bind.
     */
    private SimpleExoPlayer player;
    /**
     * The timer handler and runnable are set by countRemainingTime. releasePlayer sets both to
     * null, which ends the runnable's once-a-second reposting because run checks both before
     * posting again.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;
    private Animation timerAnimationEnd;
    /**
     * Volume saved just before muting, so unmuting restores the earlier level instead of a fixed
     * one.
     */
    private float currentvolume;
    private Handler mHandler;
    private Runnable mRunnable;
    private int elapsed = 0;

    private String videoUri;

    private PostInterface mListener;

    /**
     * Buffer sizes in milliseconds, passed in this order to setBufferDurationsMs: minimum buffer,
     * maximum buffer, buffer needed to start playback, and buffer needed to resume after a stall.
     */
    public static final int MIN_BUFFER_DURATION = 3000;
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 3000;


    private PostViewListener postViewListener;

    /**
     * Passed only by requestSoundFocus. It logs each focus change and takes no other action.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    AudioManager am = (AudioManager)DralarixApp.applicationContext
                            .getSystemService(Context.AUDIO_SERVICE);

                    switch (focusChange) {

                        case AudioManager.AUDIOFOCUS_GAIN:
                            Log.i("tag","AUDIOFOCUS_GAIN");
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            Log.i("tag","AUDIOFOCUS_LOSS");
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            Log.i("tag","AUDIOFOCUS_LOSS_TRANSIENT");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Log.i("tag","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            break;

                    }
                }
            };

    /**
     * changeAudioFocus uses this same instance both to request focus and to abandon it.
     * AudioManager matches the abandon call to the request by listener, so the two calls must
     * share one object.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = createOnAudioFocusChangeListener();

    /**
     * Fetched lazily on the first changeAudioFocus call and kept after that.
     */
    private AudioManager mAudioManager = null;
    /**
     * True only while a focus request made by changeAudioFocus has been granted and not yet
     * abandoned. It stops focus from being requested twice or abandoned when it was never held.
     */
    private boolean mHasAudioFocus = false;

    /**
     * The view must contain every id looked up here. The fragment is used for the ad banner and
     * for zooming, and both are set up only while it is attached to an activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PostView(Fragment fragmen, Context context, View view, PostInterface listener) {
        mContext = context;
        this.fragmen = fragmen;
        mListener = listener;
        mGlide = Glide.with(mContext);

        postAvatar = view.findViewById(R.id.post_avatar);
        postUsername = view.findViewById(R.id.post_username);
        postDate = view.findViewById(R.id.post_date);
        postCategory = view.findViewById(R.id.post_category);

        postUsername.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        postDate.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        postCategory.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        postImage = view.findViewById(R.id.image_view);
        imageHolder = view.findViewById(R.id.image_holder);
        postProgress = view.findViewById(R.id.progressbar);

        menuButton = view.findViewById(R.id.menu_icon);
        promoteButton = view.findViewById(R.id.promote_icon);
        likeButtonIcon = view.findViewById(R.id.like_icon);
        commentButtonIcon = view.findViewById(R.id.comment_icon);

        postTitle = view.findViewById(R.id.post_title);
        postTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));

        postDescription = view.findViewById(R.id.post_description);
        postDescription.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));

        showMoreTxt = view.findViewById(R.id.show_more_txt);
        showMoreTxt.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        // Highlights the text while it is pressed and clears the highlight on any other action.
        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the rest of the gesture through to ACTION_UP.
        showMoreTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }else{
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    // Runs only when the touch is lifted. postViewListener must be set
                    // through setPostViewListener before the view can be touched, or this throws a
                    // NullPointerException.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        postViewListener.showMore();
                    }
                }
                return true;
            }
        });

        postLikeCount = view.findViewById(R.id.like_count);
        postLikeCount.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));

        postCommentSpace = view.findViewById(R.id.post_comment_space);
        postCommentHolder = view.findViewById(R.id.comment_holder);
        postCommentCount = view.findViewById(R.id.commentCountText);
        postCommentCount.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));

        videoPlayerView = view.findViewById(R.id.player_view);
        videoLayout = view.findViewById(R.id.video_layout);
        timeTxv = view.findViewById(R.id.time_txv);
        spinnerVideoDetails = view.findViewById(R.id.spinnerVideoDetails);
        soundImageView = view.findViewById(R.id.sound_image_view);

        videoPlayerView.setBackgroundColor(Color.BLACK);
        // Fade-out used by showRemainingTime. When it ends the label becomes INVISIBLE rather than
        // GONE, so the label keeps its space in the layout.
        timerAnimationEnd = AnimationUtils.loadAnimation(DralarixApp.applicationContext, R.anim.fade_out);
        timerAnimationEnd.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation a) {

            }

            public void onAnimationRepeat(Animation a) {

            }

            public void onAnimationEnd(Animation a) {
                timeTxv.setVisibility(View.INVISIBLE);
            }
        });

        // Tapping the video surface toggles mute, and a volume of exactly 0 counts as muted. For
        // example, at volume 1.0 a tap stores 1.0 and sets 0, and the next tap restores 1.0. The
        // state is saved to preferences so that initializePlayer can start a new player muted.
        videoPlayerView.getVideoSurfaceView().setOnClickListener(v -> {
            if (player != null) {
                if (player.getVolume() == 0) {
                    player.setVolume(currentvolume);
                    soundImageView.setImageResource(R.drawable.sound_on);
                    MyPreferenceManager.getInstance(mContext).saveVideoMuteState(false);
                } else {
                    currentvolume = player.getVolume();
                    player.setVolume(0);
                    soundImageView.setImageResource(R.drawable.sound_off);
                    MyPreferenceManager.getInstance(mContext).saveVideoMuteState(true);
                }
            }
        });

        // Created once per PostView. Decoded bitmaps go into postImage through
        // BitmapImageViewTarget, while the wrapper drives postProgress during the download.
        target = new WisProgressTarget<>(new BitmapImageViewTarget(postImage), postProgress);

        // The banner is built only while the fragment is attached, because it needs the activity.
        if (fragmen.getActivity() != null) {
            /*
            native ad
             */
            FrameLayout nativeAdFrame = view.findViewById(R.id.nativeAdFrame);
            TextView adCloseView = view.findViewById(R.id.close_small_native_banner);
            TapsellNativeBanner tapsellNativeBanner = new TapsellNativeBanner(fragmen.getActivity(),
                    nativeAdFrame, adCloseView, "YOUR_TAPSELL_ZONE_ID");
            tapsellNativeBanner.showAd();
        }

    }

    /**
     * The video layout is hidden and the player paused and stopped before the content type is
     * chosen, so a recycled row that last showed a video does not keep playing under an image. A
     * null contentType is bound as an image. Audio binds no content, which leaves the video layout
     * hidden.
     */
    public void bind (Post post) {
        bindOwner(post);
        videoLayout.setVisibility(View.GONE);
        pausePlayer();
        // stop halts loading but keeps the instance, so bindVideo can prepare a new source on the
        // same player.
        if (player != null) player.stop();
        if (post.contentType == null) {
            bindImage(post);
        } else {
            switch (post.contentType) {
                case VIDEO:
                    bindVideo(post);
                    break;
                case Audio:
                    break;
                default:
                    bindImage(post);
                    break;
            }
        }

        bindOption(post);

        bindTitleAndDescription(post);

        bindLikeArea(post);

        bindComment(post);

        handleZooming(post);
    }

    /**
     * Registers pinch-to-zoom on postImage each time a post is bound, using an overshoot curve.
     * Nothing is registered while the fragment has no activity.
     */
    private void handleZooming(Post post) {
        if (fragmen.getActivity() != null) {
            Zoomy.Builder builder = new Zoomy.Builder(fragmen.getActivity())
                    .target(postImage)
                    .zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            Log.i("tag","onViewStartedZooming");
                        }

                        @Override
                        public void onViewEndedZooming(View view) {

                        }
                    })
                    .interpolator(new OvershootInterpolator());

            builder.register();
        }
    }

    /**
     * post.Owner and post.Category are read without null checks, so both must be present. Each
     * listener captures this post, and the next bind replaces it.
     */
    private void bindOwner(Post post) {
        String profilIImageUrl = post.Owner.UserAvatar;
        // With no avatar URL, postAvatar is cleared.
        if (profilIImageUrl != null) {
            GlideUtils.displayNative(postAvatar, profilIImageUrl);

        } else {
            mGlide.clear(postAvatar);
            postAvatar.setImageDrawable(null);
        }

        postUsername.setText(post.Owner.Username);
        postDate.setText(AndroidUtilities.getTimeAgo(post.Date, mContext));
        postCategory.setText(post.Category.Title);

        postCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didClickCategory(post.Category);
            }
        });

        postAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didClickPostOwner(post.Owner);
            }
        });

        postUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didClickPostOwner(post.Owner);
            }
        });

    }

    /**
     * UserConfig.imageQuality selects the rendition: 0 selects the thumbnail, 1 selects the
     * low-quality image, and any other value selects the original. The view is as wide as the
     * screen, and its height keeps the model's aspect ratio.
     */
    private void bindImage(Post post) {
        int width = AndroidUtilities.getScreenWidth(mContext);
        ImageObject model = null;
        if (UserConfig.imageQuality == 0) {
            model = post.Image.ImageThumbnail;
        } else if (UserConfig.imageQuality == 1) {
            model = post.Image.ImageLow;
        } else {
            model = post.Image.ImageOriginal;
        }

        // images without known dimensions get no height instead of dividing by zero
        int height = model.Width != 0 ? model.Height * width / model.Width : 0;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        postImage.setLayoutParams(params);

        // The progress target is given the URL being loaded before the bitmap request is started.
        target.setModel(model.Url);

        // For animated GIFs the original URL is always loaded, straight into postImage, so the
        // progress ring is not driven. The decode size still comes from the selected rendition. In
        // both branches nothing is requested when a dimension is 0.
        if (isGif(post) && UserConfig.playGifImages) {
            if (model.Width != 0 && model.Height != 0) {
                RequestBuilder<GifDrawable> gifRequest = mGlide.asGif().load(post.Image.ImageOriginal.Url);
                gifRequest.priority( Priority.IMMEDIATE );
                gifRequest.diskCacheStrategy( DiskCacheStrategy.ALL);
                // Along with DiskCacheStrategy.ALL, this means each load is served from the disk
                // cache or the network and never from memory.
                gifRequest.skipMemoryCache(true );
                gifRequest.override(model.Width, model.Height);
                gifRequest.listener(new LoggingListener<>());

                gifRequest.into(postImage);
            }
        } else if (model.Width != 0 && model.Height != 0) {

            // Static images go through the shared progress target, which shows the ring while the
            // bytes download.
            RequestBuilder<Bitmap> requestSmall = mGlide.asBitmap().load(model.Url);
            requestSmall.priority( Priority.IMMEDIATE );
            requestSmall.diskCacheStrategy( DiskCacheStrategy.ALL);
            requestSmall.skipMemoryCache(true );
            requestSmall.override(model.Width, model.Height);
            requestSmall.listener(new LoggingListener<>());

            requestSmall.into(target);
        }
    }

    /**
     * Each bind installs fresh listeners that capture this post. The like icon's checked state is
     * set from the post, so a recycled row does not show the previous post's state.
     */
    private void bindOption(Post post) {
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showMenu(post,-1, false);
            }
        });

        promoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showPromote(post,0);
            }
        });


        if (post.LikedByUser) {
            // Sets the checked state to match the post.
            likeButtonIcon.setChecked(true);
        } else {
            likeButtonIcon.setChecked(false);
        }

        // The comment icon, the count text and the comment holder all lead to the same action.
        // Each checks isCommentDisabled when clicked, not when it was bound.
        commentButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!post.isCommentDisabled) {
                    mListener.didClickComment(post);
                }
            }
        });

        postCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!post.isCommentDisabled) {
                    mListener.didClickComment(post);
                }
            }
        });

        postCommentHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!post.isCommentDisabled) {
                    mListener.didClickComment(post);
                }
            }
        });
    }

    /**
     * A title is shown only when it is non-null and non-empty. getDescription() is used without a
     * null check, so it must return a string.
     */
    private void bindTitleAndDescription(Post post) {
        String postTitleString = post.title;
        if (postTitleString != null && !postTitleString.isEmpty()) {
            postTitle.setVisibility(View.VISIBLE);
            postTitle.setText(post.title);
        } else {
            postTitle.setVisibility(View.GONE);
        }


        if (post.getDescription().isEmpty()) {
            postDescription.setVisibility(View.GONE);
            showMoreTxt.setVisibility(View.GONE);
        } else {
            postDescription.setVisibility(View.VISIBLE);
            BidiFormatter.getInstance();
            // From API 17 the text takes a right-to-left direction if it contains any RTL
            // character. Older devices fall back to right alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                postDescription.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            } else {
                postDescription.setGravity(Gravity.RIGHT);
            }
            // The description text reaches the view through Utilities.extractLinks, which takes
            // both the text and the target view.
            Utilities.extractLinks(post.getDescription(), postDescription);

            Log.i("tag", "post.isTruncate(): " + post.isTruncate());
            // The "show more" link is updated here when there is a description. With an empty one
            // it is hidden above.
            if (post.isTruncate()) {
                showMoreTxt.setVisibility(View.VISIBLE);
            } else {
                showMoreTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count label is hidden at zero. Otherwise it is formatted with R.string.post_like_count.
     */
    private void bindLikeArea(Post post) {
        int likeCount =post.LikeCount;
        if (likeCount == 0) {
            postLikeCount.setVisibility(View.GONE);
        } else {
            postLikeCount.setVisibility(View.VISIBLE);
            String likeCountStr = String.format(mContext.getString(R.string.post_like_count), likeCount);
            postLikeCount.setText(likeCountStr);
        }

        likeButtonIcon.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                // Without a signed-in user, a login dialog is shown and the count is not changed.
                // The LikeEvent and the network call below run only for a signed-in user.
                if (UserConfig.getCurrentUser() == null) {
                    AndroidUtilities.loginDialog(mContext);
                    return;
                } else {
                    // The update is applied locally before the server responds. For example, a
                    // count of 4 becomes 5 when the button is checked. A count of 1 becomes 0 when
                    // it is unchecked, and the label is then hidden.
                    int oldLikeCount = post.LikeCount;
                    if (buttonState) {
                        post.setLikeCount(oldLikeCount + 1);
                        post.setLikedByUser(true);
                    } else {
                        post.setLikeCount(oldLikeCount - 1);
                        post.setLikedByUser(false);
                    }

                    String likeCount = String.format(mContext.getString(R.string.post_like_count), post.LikeCount);

                    if (post.LikeCount > 0) {
                        postLikeCount.setVisibility(View.VISIBLE);
                        postLikeCount.setText(likeCount);
                    } else {
                        postLikeCount.setVisibility(View.GONE);
                    }
                }

                /*
                this part of code is common for all
                 */
                LikeEvent likeDislikeEvent = new LikeEvent(post);
                EventBus.getDefault().post(likeDislikeEvent);

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same call, given only the post id, is made for both like and unlike.
                        // On an error only a toast with the returned text is shown, and the local
                        // values already set are kept.
                        NetworkRequestsManager.getInstance().likeDislikePost(post.Id, new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String data, boolean isError) {
                                if (isError) {
                                    if (mListener != null) {
                                        mListener.showToast(data);
                                    }
                                }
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

        // Opens the list of likers for this post, passing its id as the "post_id" extra.
        postLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent likerIntent  = new Intent(mContext, LikerActivity.class);
                likerIntent.putExtra("post_id", post.Id);
                mContext.startActivity(likerIntent);
            }
        });
    }

    /**
     * The preview rows are built from post.Comments, while the count text comes from
     * post.CommentCount, so the two can differ.
     */
    private void bindComment(Post post) {
        // Disabling comments hides both the icon and the comment space.
        if (post.isCommentDisabled) {
            commentButtonIcon.setVisibility(View.GONE);
            postCommentSpace.setVisibility(View.GONE);
        } else {
            commentButtonIcon.setVisibility(View.VISIBLE);
            int comment_count = post.CommentCount;
            if (comment_count == 0) {
                postCommentSpace.setVisibility(View.GONE);
            } else {
                postCommentSpace.setVisibility(View.VISIBLE);
                // Rows are cleared first. Otherwise rebinding a recycled view would add this
                // post's comments after the previous post's.
                postCommentHolder.removeAllViews();
                // Setting a listener, even an empty one, makes the space clickable, so taps on it
                // are consumed here and do not pass to the views behind it.
                postCommentSpace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                String commentCountText = String.format(mContext.getString(R.string.details_comment_cnt), comment_count);
                postCommentCount.setText(commentCountText);

                for (Comment comment: post.Comments) {
                    // With a null parent the row's root layout parameters from XML are not
                    // applied, and addView gives it the holder's default parameters.
                    View commentView = LayoutInflater.from(mContext)
                            .inflate(R.layout.recyclerview_last_comment_layout, null);
                    TextView userName = commentView.findViewById(R.id.notification_name);
                    userName.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
                    userName.setText(comment.CommentOwner.Username);

                    TextView comemnetTxt = commentView.findViewById(R.id.notification_text);
                    comemnetTxt.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
                    comemnetTxt.setText(comment.CommentContent);

                    postCommentHolder.addView(commentView);
                }
            }
        }
    }

    private boolean isGif(Post post) {
        String imageUrl = post.Image.ImageOriginal.Url;
        // The match is case-sensitive and ignores anything after the last dot, so ".GIF" or
        // ".gif?x=1" is not a GIF. A missing URL or one with no '.' is not a GIF either.
        if (imageUrl == null || imageUrl.lastIndexOf(".") < 0) return false;
        // The substring keeps the dot. For example, "a/b.gif" gives ".gif".
        String format = imageUrl.substring(imageUrl.lastIndexOf("."));
        if (".gif".equals(format)) {
            return true;
        }
        return false;
    }

    /**
     * Assigned once in the constructor and reused by every image bind.
     */
    public final ProgressTarget<String, Bitmap> target;

    /**
     * Turns download callbacks into ring updates: the ring is shown at 0 when connecting, set to a
     * percentage while downloading, and hidden on delivery.
     */
    private static class WisProgressTarget<Z> extends ProgressTarget<String, Z> {

        private final ColorfulRingProgressView progress;

        public WisProgressTarget(Target<Z> target, ColorfulRingProgressView progress) {
            super(target);
            this.progress = progress;
        }

        @Override protected void onConnecting() {
            progress.setVisibility(View.VISIBLE);
            progress.setPercent(0);
        }

        @Override protected void onDownloading(long bytesRead, long expectedLength) {
            // The multiplication is done first, in long arithmetic. For example, 250 of 1000 bytes
            // gives 100*250/1000 = 25, whereas 250/1000 alone would truncate to 0.
            progress.setPercent(100 * bytesRead / expectedLength);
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
    public void setPostViewListener(PostViewListener postViewListener){
        this.postViewListener=postViewListener;

    }

    /**
     * The player is created before the URL is checked, so a post with no URL still leaves an idle
     * player attached to the view.
     */
    private void bindVideo(Post post) {
        videoLayout.setVisibility(View.VISIBLE);
        videoUri = post.videoUrl;
        Log.i("tag","video_hw: " + post.videoHw);
        Log.i("tag","post.Id: " + post.Id);
        float videoWidth = post.videoWidth;
        float videoHeight = post.videoHeight;
        // Float division, so 1280x720 gives about 1.78. A zero height gives Infinity, and 0/0
        // gives NaN. Both are skipped by the test below, like a ratio of 0.
        float videoRatio =  videoWidth/videoHeight;
        Log.i("tag","videoWidth: " + videoWidth);
        Log.i("tag","videoHeight: " + videoHeight);
        Log.i("tag","videoRatio: " + videoRatio);
        if (videoRatio > 0 && !Float.isInfinite(videoRatio)) {
            // Posted so that it runs after layout, when getWidth() returns the measured width. For
            // example, a width of 1080 with a ratio of about 1.78 gives a height of 607.
            videoPlayerView.post(()->{
                int width = videoPlayerView.getWidth();
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)videoPlayerView.getLayoutParams();
                lp.height = (int) ((width) / (videoRatio));
                videoPlayerView.setLayoutParams(lp);
            });
        }

        initializePlayer();

        if (videoUri == null) {
            return;
        }

        buildMediaSource(Uri.parse(videoUri));

    }

    /**
     * Does nothing once a player exists. The load control keeps between 3 and 5 seconds buffered,
     * starts playback after 1.5 seconds and resumes after a stall at 3 seconds. Because time is
     * prioritized over the size threshold, these durations decide when loading stops.
     */
    private void initializePlayer() {
        if (player == null) {
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 16))
                    .setBufferDurationsMs(MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER,
                    MIN_PLAYBACK_RESUME_BUFFER)
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true).build();

            ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector = new DefaultTrackSelector(mContext, videoTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            videoPlayerView.setPlayer(player);
            // REPEAT_MODE_ALL makes each video loop.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // Starts muted if the last toggle muted. The current volume is saved first, so the
            // first tap on the surface can restore it.
            if (MyPreferenceManager.getInstance(mContext).getVideoMuteState()) {
                currentvolume = player.getVolume();
                player.setVolume(0);
                soundImageView.setImageResource(R.drawable.sound_off);
            }

            // FILL stretches the video to the view's bounds, which bindVideo has already sized to
            // the post's aspect ratio.
            videoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
    }

    /**
     * Replaces both timer fields and posts the runnable at once. From then on it refreshes the
     * label every 1000 ms until releasePlayer sets the fields to null.
     */
    private void countRemainingTime() {
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimeTxv();
                if (timerHandler != null && timerRunnable != null) {
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            }
        };

        timerHandler.post(timerRunnable);
    }

    /**
     * Writes the time left in the current video into timeTxv as minutes and seconds.
     */
    private void updateTimeTxv() {
        if (player != null) {
            // Remaining whole seconds. For example, 125000 - 5000 ms gives 120, shown as "2:00"; 65
            // s shows as "1:05", because seconds are zero-padded. An unknown duration gives a
            // value of 0 or less, and the text is left unchanged.
            long d = (player.getDuration() - player.getCurrentPosition()) / 1000;
            if (d > 0) {
                long s = d % 60;
                long m = d / 60;
                timeTxv.setText(String.format("%s:%s", String.valueOf(m), s < 10 ? "0" + s : String.valueOf(s)));
            }
        }
    }

    /**
     * Refreshes and shows the label, then starts the fade 3000 ms later if the label is still
     * visible. When the fade ends, the label is made invisible.
     */
    private void showRemainingTime() {
        updateTimeTxv();
        timeTxv.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeTxv.getVisibility() == View.VISIBLE) {
                    timeTxv.startAnimation(timerAnimationEnd);
                }
            }
        }, 3000);

    }

    /**
     * Builds a progressive source, one file read over the data source factory, which sends a user
     * agent built from the app name and reports to a bandwidth meter. The player must already
     * exist, so bindVideo calls initializePlayer first. After preparing, playback starts as soon
     * as it is ready.
     */
    private void buildMediaSource(Uri videoUri) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, mContext.getString(R.string.app_name)), bandwidthMeter);

        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri));

        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    /**
     * After this the next video bind creates a new player. Setting the timer fields to null also
     * ends any remaining-time loop that is running.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }

        timerHandler = null;
        timerRunnable = null;

    }

    /**
     * Setting playWhenReady to false keeps the buffer and position, so resumePlayer continues from
     * the same point. Audio focus is given up while paused.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            int state = player.getPlaybackState();
            changeAudioFocus(false);
        }
    }

    /**
     * Focus is not requested here. onPlayerStateChanged requests it once the player reports
     * STATE_READY while it should play.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            int state = player.getPlaybackState();

        }
    }

    /**
     * Requests lasting focus on the music stream with focusChangeListener. The result is not
     * checked, and mHasAudioFocus is not changed.
     */
    private void requestSoundFocus() {

        Log.i("tag","requestSoundFocus");

        AudioManager am = (AudioManager)DralarixApp
                .applicationContext.getSystemService(Context.AUDIO_SERVICE);

        int result = am.requestAudioFocus(focusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);


    }

    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Becoming ready while set to play starts the remaining-time loop, briefly shows the label and
     * acquires audio focus. Separately, buffering shows the spinner and ready hides it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            countRemainingTime();
            showRemainingTime();
            changeAudioFocus(true);


        }

        switch (playbackState) {
            case Player.STATE_ENDED:
                Log.i("tag","STATE_ENDED");
                break;
            case Player.STATE_BUFFERING:
                spinnerVideoDetails.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_IDLE:
                break;

            case Player.STATE_READY:
                spinnerVideoDetails.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    public void onPlayerError(ExoPlaybackException error) {

    }

    /**
     * Only a discontinuity whose reason is 0 shows the time label again.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if(reason == 0){
            showRemainingTime();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public void onSeekProcessed() {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    /**
     * Logs the decoded size and the view's size. The view's layout is not changed here.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        int width = videoSize.width, height = videoSize.height;
        Log.i("tag","actual video height : " + height);
        Log.i("tag","actual video width : " + width);

        Log.i("tag","videoPlayerView.getWidth() : " + videoPlayerView.getWidth());

        Log.i("tag","videoPlayerView.getHeight() : " + videoPlayerView.getHeight());

        ViewGroup.LayoutParams params = videoPlayerView.getLayoutParams();

    }

    public void onRenderedFirstFrame(Surface surface) {

    }

    /**
     * Pauses when the host pauses. Pending mRunnable callbacks are removed only when one is set.
     */
    public void onPause() {
        pausePlayer();
        if (mRunnable != null) mHandler.removeCallbacks(mRunnable);
    }

    /**
     * The visibility check is posted to the view so that it runs after the next layout, and
     * playback resumes only if the player view is on screen.
     */
    public void onResume() {
        videoPlayerView.post(new Runnable() {
            @Override
            public void run() {
                if (Utilities.isVisible(videoPlayerView)) {
                    resumePlayer();
                }
            }
        });
    }

    /**
     * The sound icon is reset, but the saved mute preference is not, so the next player can still
     * start muted.
     */
    public void onDestroy() {
        releasePlayer();
        soundImageView.setImageResource(R.drawable.sound_on);
    }

    /**
     * Called by the host while scrolling. The video plays while its view is visible and pauses
     * once it is not.
     */
    public void onScrolled() {
        if (videoPlayerView != null) {
            boolean isVisible = Utilities.isVisible(videoPlayerView);

            if (isVisible) {
                resumePlayer();
            } else {
                pausePlayer();

            }
        }
    }

    /**
     * Acquires or releases music-stream focus at most once per state change, guarded by
     * mHasAudioFocus. A denied request leaves the flag false, so the next acquire tries again.
     */
    private void changeAudioFocus(final boolean acquire) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) DralarixApp
                    .applicationContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) return;
        if (acquire) {
            if (!mHasAudioFocus) {
                final int result = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // "bgm_state" is set to true while focus is held and to false when it is
                    // abandoned.
                    mAudioManager.setParameters("bgm_state=true");
                    mHasAudioFocus = true;
                }
            }
        } else {
            if (mHasAudioFocus) {
                mAudioManager.abandonAudioFocus(mAudioFocusListener);
                mAudioManager.setParameters("bgm_state=false");
                mHasAudioFocus = false;
            }
        }
    }
    /**
     * The listener built here only logs each focus change. Its fields are never read.
     */
    private AudioManager.OnAudioFocusChangeListener createOnAudioFocusChangeListener() {
        return new AudioManager.OnAudioFocusChangeListener() {

            private boolean wasPlaying = false;
            private int mLossTransientVolume = -1;
            int audioDuckLevel = -1;

            @Override
            public void onAudioFocusChange(final int focusChange) {
                Log.i("tag", "focusChange: " + focusChange);
            }
        };
    }
}
