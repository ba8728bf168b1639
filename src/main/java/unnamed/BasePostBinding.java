/*
 * Gives a post card typed access to every view it draws, from the author row and follow button
 * through the media area (image, video player, slide pager) to the action buttons and counts, plus
 * four variables: caption, post, prefix and style. Views are final fields set once by the
 * constructor; the variables are protected and start null. Only caption, prefix and post have
 * abstract setters, which a subclass must supply.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.ui.view.ClickableViewPager;
import com.dralarix.android.ui.view.RelatedActionView;
import com.dralarix.android.util.sparkbutton.SimpleSparkButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Post;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of PostViewBinding: the views its layout binds and the variables it sets. */
public abstract class BasePostBinding extends ViewDataBinding {
    /**
     * Six of the action buttons (this one, comment, like, option, re-share and share) share the
     * SparkButton type; ivLikeEffect uses a different class, SimpleSparkButton.
     */
    public final SparkButton addToCollectionButton;
    public final AppCompatImageButton adminReportButton;
    /**
     * btnFollow, btnPromote and playBackSpeedButton are CustomMaterialButton, while
     * adminReportButton, fullscreenVideoButton and soundImageView are AppCompatImageButton.
     */
    public final CustomMaterialButton btnFollow;
    public final CustomMaterialButton btnPromote;
    public final CustomTextView categoryTextView;
    public final SparkButton commentButton;
    public final CustomTextView commentCountTextView;
    /**
     * dotsIndicator is typed TabLayout; no link between it and slidePager is made in this class.
     */
    public final TabLayout dotsIndicator;
    public final AppCompatImageButton fullscreenVideoButton;
    public final SimpleSparkButton ivLikeEffect;
    public final AppCompatImageView badgeImageView;
    public final ConstraintLayout layoutPromotePost;
    public final SparkButton likeButton;
    public final CustomTextView likeCountTextView;
    public final LinearLayout llUsername;
    public final SparkButton optionButton;
    /**
     * storyProgressBar is a CircularProgressBar from a library, not the platform ProgressBar.
     */
    public final CircularProgressBar storyProgressBar;
    public final CustomMaterialButton playBackSpeedButton;
    /**
     * playerView is an ExoPlayer StyledPlayerView; this class attaches no player to it.
     */
    public final StyledPlayerView playerView;
    public final CircleImageView avatarImageView;
    public final SparkButton reShareButton;
    public final LinearLayout reShareCountLl;
    public final CustomTextView reShareCountTextView;
    public final CustomTextView reasonTitleTextView;
    /**
     * relatedCommentRv is a RecyclerView with no adapter set here.
     */
    public final RecyclerView relatedCommentRv;
    public final RelatedActionView relatedActionView;
    public final LinearLayout rootLayout;
    public final SparkButton shareButton;
    /**
     * slideCounter is a text view and slideCounterHolder a CardView; both are kept so the counter
     * and its holder can be changed apart.
     */
    public final CustomTextView slideCounter;
    public final CardView slideCounterHolder;
    /**
     * The slides use ClickableViewPager rather than a plain ViewPager.
     */
    public final ClickableViewPager slidePager;
    public final AppCompatImageButton soundImageView;
    public final AppCompatImageView postImageView;
    public final CustomTextView postTextView;
    public final CustomTextView usernameTextView;
    public final CustomTextView videoDurationTextView;
    public final AppCompatImageView videoImageView;
    /**
     * The four variables are protected and left null by the constructor; caption and prefix are
     * plain strings.
     */
    protected String caption;
    protected Post post;
    protected String prefix;
    /**
     * style has no abstract setter, unlike the other three variables, so this class declares no
     * way to set it from outside.
     */
    protected PostStyle style;

    /**
     * Each view is stored in the field of the same name, in parameter order; root and
     * localFieldCount go to ViewDataBinding.
     */
    protected BasePostBinding(Object bindingComponent, View root, int localFieldCount, SparkButton addToCollectionButton, AppCompatImageButton adminReportButton, CustomMaterialButton btnFollow, CustomMaterialButton btnPromote, CustomTextView categoryTextView, SparkButton commentButton, CustomTextView commentCountTextView, TabLayout dotsIndicator, AppCompatImageButton fullscreenVideoButton, SimpleSparkButton ivLikeEffect, AppCompatImageView badgeImageView, ConstraintLayout layoutPromotePost, SparkButton likeButton, CustomTextView likeCountTextView, LinearLayout llUsername, SparkButton optionButton, CircularProgressBar storyProgressBar, CustomMaterialButton playBackSpeedButton, StyledPlayerView playerView, CircleImageView avatarImageView, SparkButton reShareButton, LinearLayout reShareCountLl, CustomTextView reShareCountTextView, CustomTextView reasonTitleTextView, RecyclerView relatedCommentRv, RelatedActionView relatedActionView, LinearLayout rootLayout, SparkButton shareButton, CustomTextView slideCounter, CardView slideCounterHolder, ClickableViewPager slidePager, AppCompatImageButton soundImageView, AppCompatImageView postImageView, CustomTextView postTextView, CustomTextView usernameTextView, CustomTextView videoDurationTextView, AppCompatImageView videoImageView) {
        super(bindingComponent, root, localFieldCount);
        this.addToCollectionButton = addToCollectionButton;
        this.adminReportButton = adminReportButton;
        this.btnFollow = btnFollow;
        this.btnPromote = btnPromote;
        this.categoryTextView = categoryTextView;
        this.commentButton = commentButton;
        this.commentCountTextView = commentCountTextView;
        this.dotsIndicator = dotsIndicator;
        this.fullscreenVideoButton = fullscreenVideoButton;
        this.ivLikeEffect = ivLikeEffect;
        this.badgeImageView = badgeImageView;
        this.layoutPromotePost = layoutPromotePost;
        this.likeButton = likeButton;
        this.likeCountTextView = likeCountTextView;
        this.llUsername = llUsername;
        this.optionButton = optionButton;
        this.storyProgressBar = storyProgressBar;
        this.playBackSpeedButton = playBackSpeedButton;
        this.playerView = playerView;
        this.avatarImageView = avatarImageView;
        this.reShareButton = reShareButton;
        this.reShareCountLl = reShareCountLl;
        this.reShareCountTextView = reShareCountTextView;
        this.reasonTitleTextView = reasonTitleTextView;
        this.relatedCommentRv = relatedCommentRv;
        this.relatedActionView = relatedActionView;
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.slideCounter = slideCounter;
        this.slideCounterHolder = slideCounterHolder;
        this.slidePager = slidePager;
        this.soundImageView = soundImageView;
        this.postImageView = postImageView;
        this.postTextView = postTextView;
        this.usernameTextView = usernameTextView;
        this.videoDurationTextView = videoDurationTextView;
        this.videoImageView = videoImageView;
    }

    /**
     * The subclass decides how a new caption reaches the views; this base only holds the field.
     */
    public abstract void setCaption(String Caption);

    public abstract void setPrefix(String Prefix);

    /**
     * Abstract like the other two setters; how the post reaches the views is left to the subclass.
     */
    public abstract void setPost(Post Post);
}
