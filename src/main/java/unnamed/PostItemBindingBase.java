/*
 * Keeps the views of one post row, thirty-two in all, plus four protected variables: the event
 * handler, the post, the screen mode and a text value. Each view arrives from the subclass
 * constructor and is stored in a public final field, so callers reach the player, seek bar,
 * counters and buttons directly. Three of the variables, the handler, the post and the text, are
 * set through abstract setters that the subclass implements. The screen mode has no setter in this
 * class.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.ui.view.RelatedActionView;
import com.dralarix.android.util.sparkbutton.SimpleSparkButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Post;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.varunest.sparkbutton.SparkButton;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of PostItemBinding3: the views its layout binds and the variables it sets. */
public abstract class PostItemBindingBase extends ViewDataBinding {
    public final LinearLayout actionsLayout;
    public final ScrollView actionsScroll;
    public final SparkButton addToCollectionButton;
    public final AppCompatImageButton adminReportButton;
    public final CustomMaterialButton btnFollow;
    public final CustomTextView changeSpeedTxt;
    public final SparkButton commentIconView;
    public final CustomTextView commentCountView;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout captionView;
    /**
     * ivLikeEffect and ivSoundEffect use SimpleSparkButton, while the like, comment, share and
     * other action buttons use the library's SparkButton.
     */
    public final SimpleSparkButton ivLikeEffect;
    public final ImageView badgesLayout;
    public final SimpleSparkButton ivSoundEffect;
    public final SparkButton likeButton;
    public final CustomTextView likeCountView;
    public final LinearLayout llUsername;
    public final SparkButton optionButton;
    public final CircularProgressBar storyProgress;
    /**
     * Holds no player of its own; whoever shows a video in this row must attach one.
     */
    public final StyledPlayerView playerView;
    public final CircleImageView avatarView;
    public final LinearLayout profileLayout;
    public final SparkButton reShareButton;
    public final LinearLayout reShareCountLl;
    public final CustomTextView reShareCountView;
    public final RelatedActionView relatedActionView;
    public final ScrollView scrollTvPostCaption;
    public final SeekBar seekBar;
    public final SparkButton shareButton;
    public final ImageView streamPostImageView;
    public final CustomTextView textView;
    public final CustomTextView usernameView;
    public final CustomTextView videoDurationTextView;
    /**
     * Typed as CommentClickListener, the same listener type the comment buttons elsewhere report
     * to.
     */
    protected CommentClickListener eventHandler;
    protected Post postData;
    /**
     * Unlike the other three variables, it has no abstract setter here, so only a subclass can
     * assign it.
     */
    protected PostStyle screenMode;
    protected String textValue;

    /**
     * localFieldCount goes to ViewDataBinding for its tracking of observed fields, and every view
     * argument is stored unchanged in its matching field. Many parameters share a type: six
     * SparkButton, several CustomTextView and two ScrollView. A swapped argument therefore
     * compiles and silently puts a view in the wrong field, so the argument order must follow the
     * field order.
     */
    protected PostItemBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout actionsLayout, ScrollView actionsScroll, SparkButton addToCollectionButton, AppCompatImageButton adminReportButton, CustomMaterialButton btnFollow, CustomTextView changeSpeedTxt, SparkButton commentIconView, CustomTextView commentCountView, ConstraintLayout constraintLayout2, ConstraintLayout captionView, SimpleSparkButton ivLikeEffect, ImageView badgesLayout, SimpleSparkButton ivSoundEffect, SparkButton likeButton, CustomTextView likeCountView, LinearLayout llUsername, SparkButton optionButton, CircularProgressBar storyProgress, StyledPlayerView playerView, CircleImageView avatarView, LinearLayout profileLayout, SparkButton reShareButton, LinearLayout reShareCountLl, CustomTextView reShareCountView, RelatedActionView relatedActionView, ScrollView scrollTvPostCaption, SeekBar seekBar, SparkButton shareButton, ImageView streamPostImageView, CustomTextView textView, CustomTextView usernameView, CustomTextView videoDurationTextView) {
        super(bindingComponent, root, localFieldCount);
        this.actionsLayout = actionsLayout;
        this.actionsScroll = actionsScroll;
        this.addToCollectionButton = addToCollectionButton;
        this.adminReportButton = adminReportButton;
        this.btnFollow = btnFollow;
        this.changeSpeedTxt = changeSpeedTxt;
        this.commentIconView = commentIconView;
        this.commentCountView = commentCountView;
        this.constraintLayout2 = constraintLayout2;
        this.captionView = captionView;
        this.ivLikeEffect = ivLikeEffect;
        this.badgesLayout = badgesLayout;
        this.ivSoundEffect = ivSoundEffect;
        this.likeButton = likeButton;
        this.likeCountView = likeCountView;
        this.llUsername = llUsername;
        this.optionButton = optionButton;
        this.storyProgress = storyProgress;
        this.playerView = playerView;
        this.avatarView = avatarView;
        this.profileLayout = profileLayout;
        this.reShareButton = reShareButton;
        this.reShareCountLl = reShareCountLl;
        this.reShareCountView = reShareCountView;
        this.relatedActionView = relatedActionView;
        this.scrollTvPostCaption = scrollTvPostCaption;
        this.seekBar = seekBar;
        this.shareButton = shareButton;
        this.streamPostImageView = streamPostImageView;
        this.textView = textView;
        this.usernameView = usernameView;
        this.videoDurationTextView = videoDurationTextView;
    }

    /**
     * Abstract: the subclass stores the handler and decides when the row rebinds.
     */
    public abstract void setEventHandler(CommentClickListener eventHandler);

    /**
     * Abstract: the subclass decides how the post is kept, since this class holds it in postData.
     */
    public abstract void setPost(Post post);

    /**
     * Abstract counterpart of textValue; the subclass stores the string and applies it.
     */
    public abstract void setTextValue(String textValue);
}
