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

/**
 * Abstract binding for the story screen that holds final references to its views; a subclass maps
 * the inflated views and passes them in through the constructor.
 */
public abstract class StoryBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ConstraintLayout bottomLayout;
    public final View bottomDivider;
    public final ImageView closeImage;
    public final ImageButton closeButton;
    public final CustomButton actionButton;
    public final ImageView nextImage;
    public final ImageView previousImage;
    public final ImageView moreImage;
    public final CircleImageView profileImage;
    public final ConstraintLayout contentLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout footerBar;
    public final LinearLayout controlsLayout;
    public final LinearLayout headerLayout;
    public final ConstraintLayout mediaLayout;
    public final ProgressBar loadingProgress;
    public final StoryReplyEditText replyInput;
    public final CustomMaterialButton replyButton;
    public final ConstraintLayout replyLayout;
    public final ConstraintLayout seenLayout;
    public final FrameLayout videoFrame;
    public final StoriesProgressView progressBars;
    public final Guideline topGuideline;
    public final CustomTextView titleText;
    public final CustomTextView subtitleText;
    public final CustomTextView timeText;
    public final ErrorLayout userInfo;
    public final View topDivider;
    public final ImageView sendImage;
    public final PlayerView playerView;
    public final LinearLayout progressContainer;
    public final View overlayView;
    public final LinearLayout leftTapArea;
    public final LinearLayout rightTapArea;
    public final LinearLayout storyInfoLayout;
    public final ConstraintLayout inputLayout;
    public final RecyclerView repliesList;
    public final View sideDivider;

    /**
     * Parameters are positional and follow a different order from the field declarations. Many
     * share a type (ImageView, LinearLayout, ConstraintLayout, View), so two swapped arguments of
     * the same type still compile but leave fields pointing at the wrong views.
     */
    public StoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomMaterialButton replyButton, LinearLayout storyInfoLayout, ImageView avatarImage,
            LinearLayout progressContainer, View topDivider, LinearLayout footerLayout,
            Guideline topGuideline, ImageView closeImage, LinearLayout headerLayout,
            ImageView nextImage, ImageView previousImage, ImageView moreImage,
            CircleImageView profileImage, ConstraintLayout contentLayout,
            ConstraintLayout bottomLayout, LinearLayout controlsLayout,
            ConstraintLayout mediaLayout, ProgressBar loadingProgress, View bottomDivider,
            FrameLayout videoFrame, PlayerView playerView, View overlayView, LinearLayout leftTapArea,
            LinearLayout rightTapArea, RecyclerView repliesList, View sideDivider,
            StoryReplyEditText replyInput, CustomButton actionButton,
            ConstraintLayout inputLayout, ImageButton closeButton,
            StoriesProgressView progressBars, ConstraintLayout seenLayout,
            ConstraintLayout replyLayout, LinearLayout footerBar, ErrorLayout userInfo,
            CustomTextView titleText, CustomTextView subtitleText, CustomTextView timeText,
            ImageView sendImage) {
        // _localFieldCount is passed unchanged to ViewDataBinding as the number of observable
        // fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned exactly once here and is final, so the view references cannot
        // change for the lifetime of this binding.
        this.replyButton = replyButton;
        this.storyInfoLayout = storyInfoLayout;
        this.avatarImage = avatarImage;
        this.progressContainer = progressContainer;
        this.topDivider = topDivider;
        this.footerLayout = footerLayout;
        this.topGuideline = topGuideline;
        this.closeImage = closeImage;
        this.headerLayout = headerLayout;
        this.nextImage = nextImage;
        this.previousImage = previousImage;
        this.moreImage = moreImage;
        this.profileImage = profileImage;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.controlsLayout = controlsLayout;
        this.mediaLayout = mediaLayout;
        this.loadingProgress = loadingProgress;
        this.bottomDivider = bottomDivider;
        this.videoFrame = videoFrame;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.leftTapArea = leftTapArea;
        this.rightTapArea = rightTapArea;
        this.repliesList = repliesList;
        this.sideDivider = sideDivider;
        this.replyInput = replyInput;
        this.actionButton = actionButton;
        this.inputLayout = inputLayout;
        this.closeButton = closeButton;
        this.progressBars = progressBars;
        this.seenLayout = seenLayout;
        this.replyLayout = replyLayout;
        this.footerBar = footerBar;
        this.userInfo = userInfo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.sendImage = sendImage;
    }
}
