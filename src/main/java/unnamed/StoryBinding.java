/*
 * Abstract data binding base for a story viewing layout. It holds one final reference for each of
 * 39 views, and a subclass supplies them through a single constructor. The subclass passes the
 * binding component, root view and local field count on to ViewDataBinding. It passes the views in
 * constructor-parameter order, which differs from the order the fields are declared in.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dralarix.android.ui.view.StoriesProgressView;
import com.dralarix.android.ui.view.StoryReplyEditText;
import com.dralarix.components.CustomButton;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class StoryBinding extends ViewDataBinding {
    public final ImageView btnRetry;
    public final ConstraintLayout layoutReply;
    /**
     * Typed only as View, as are goToPost, leftTapArea and replyDarkBg, so widget-specific methods
     * need a cast where they are used.
     */
    public final View overlayView;
    public final ImageView highlightButton;
    public final ImageButton actionButton;
    public final CustomButton replyLayout;
    public final ImageView ivOfficialStatus;
    public final ImageView ivOptions;
    public final ImageView ivStory;
    public final CircleImageView ivStoryAvatar;
    public final ConstraintLayout layoutMyStory;
    public final LinearLayout footerLayout;
    public final LinearLayout footerBar;
    public final LinearLayout controlsLayout;
    public final LinearLayout highlightStoryButton;
    public final ConstraintLayout mediaLayout;
    public final ProgressBar loadingStory;
    public final StoryReplyEditText replyInput;
    public final CustomMaterialButton followButton;
    public final ConstraintLayout storyOverlay;
    public final ConstraintLayout storyCard;
    public final FrameLayout overallLading;
    public final StoriesProgressView storiesProgressView;
    /**
     * A Guideline positions constraints and is not drawn; it is held here only as a view reference
     * from the layout.
     */
    public final Guideline topGuideline;
    public final CustomTextView timeText;
    public final CustomTextView usernameText;
    public final CustomTextView viewerCountTextView;
    public final ErrorLayout userInfo;
    public final View goToPost;
    public final ImageView viewerImageIcon;
    /**
     * A PlayerView shows video only after a player has been set on it.
     */
    public final PlayerView playerView;
    public final LinearLayout bottomDivider;
    public final View leftTapArea;
    public final LinearLayout rightTapArea;
    public final LinearLayout promoteStoryButton2;
    public final LinearLayout replyButton;
    public final ConstraintLayout sendReplyStoryLayout;
    /**
     * A RecyclerView shows nothing until an adapter and a layout manager are set on it.
     */
    public final RecyclerView reactionEmojisRecyclerView;
    public final View replyDarkBg;

    /**
     * Takes the 39 views in a fixed order that every subclass must follow exactly. Many
     * neighbouring parameters share a type, such as ivOptions and ivStory as ImageView, or
     * layoutMyStory and layoutReply as ConstraintLayout. A swapped pair therefore still compiles
     * but binds the wrong view to the field.
     */
    public StoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomMaterialButton followButton, LinearLayout replyButton, ImageView btnRetry,
            LinearLayout bottomDivider, View goToPost, LinearLayout footerLayout,
            Guideline topGuideline, ImageView highlightButton, LinearLayout highlightStoryButton,
            ImageView ivOfficialStatus, ImageView ivOptions, ImageView ivStory,
            CircleImageView ivStoryAvatar, ConstraintLayout layoutMyStory,
            ConstraintLayout layoutReply, LinearLayout controlsLayout,
            ConstraintLayout mediaLayout, ProgressBar loadingStory, View overlayView,
            FrameLayout overallLading, PlayerView playerView, View leftTapArea, LinearLayout rightTapArea,
            LinearLayout promoteStoryButton2, RecyclerView reactionEmojisRecyclerView, View replyDarkBg,
            StoryReplyEditText replyInput, CustomButton replyLayout,
            ConstraintLayout sendReplyStoryLayout, ImageButton actionButton,
            StoriesProgressView storiesProgressView, ConstraintLayout storyCard,
            ConstraintLayout storyOverlay, LinearLayout footerBar, ErrorLayout userInfo,
            CustomTextView timeText, CustomTextView usernameText, CustomTextView viewerCountTextView,
            ImageView viewerImageIcon) {
        // Must come first. The base records the binding component, the root view and the number of
        // observable local fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view parameter goes into the field of the same name, with exactly one assignment
        // per field. Adding a view means adding a field, a parameter and an assignment together,
        // and updating every subclass call.
        this.followButton = followButton;
        this.replyButton = replyButton;
        this.btnRetry = btnRetry;
        this.bottomDivider = bottomDivider;
        this.goToPost = goToPost;
        this.footerLayout = footerLayout;
        this.topGuideline = topGuideline;
        this.highlightButton = highlightButton;
        this.highlightStoryButton = highlightStoryButton;
        this.ivOfficialStatus = ivOfficialStatus;
        this.ivOptions = ivOptions;
        this.ivStory = ivStory;
        this.ivStoryAvatar = ivStoryAvatar;
        this.layoutMyStory = layoutMyStory;
        this.layoutReply = layoutReply;
        this.controlsLayout = controlsLayout;
        this.mediaLayout = mediaLayout;
        this.loadingStory = loadingStory;
        this.overlayView = overlayView;
        this.overallLading = overallLading;
        this.playerView = playerView;
        this.leftTapArea = leftTapArea;
        this.rightTapArea = rightTapArea;
        this.promoteStoryButton2 = promoteStoryButton2;
        this.reactionEmojisRecyclerView = reactionEmojisRecyclerView;
        this.replyDarkBg = replyDarkBg;
        this.replyInput = replyInput;
        this.replyLayout = replyLayout;
        this.sendReplyStoryLayout = sendReplyStoryLayout;
        this.actionButton = actionButton;
        this.storiesProgressView = storiesProgressView;
        this.storyCard = storyCard;
        this.storyOverlay = storyOverlay;
        this.footerBar = footerBar;
        this.userInfo = userInfo;
        this.timeText = timeText;
        this.usernameText = usernameText;
        this.viewerCountTextView = viewerCountTextView;
        this.viewerImageIcon = viewerImageIcon;
    }
}
