/*
 * Abstract data-binding base for an outgoing message row: it declares the layout's views as public
 * final fields and a protected MessageInfo variable. A subclass finds the views and hands them all
 * to the constructor, which only stores them. The subclass must also implement the binding of
 * message, since this class has none.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

/** Base of OutgoingMessageBinding: the views its layout binds and the variables it sets. */
public abstract class GeneratedBinding extends ViewDataBinding {
    public final LinearLayout bottomTimeGroup;
    public final ImageView cancelUploadImage;
    public final ImageView deliveryIcon;
    public final ProgressBar downloadVoiceProgress;
    public final CustomTextView durationTxt;
    /**
     * A Guideline only positions ConstraintLayout children and draws nothing.
     */
    public final Guideline guideline4;
    public final LinearLayout layoutBubbleOutgoing;
    public final MessageDataBinding messageData;
    public final RecyclerView messageReactionRV;
    public final ItemHeaderBinding headerBinding;
    public final CustomTextView ownerTime;
    public final ImageView playImageView;
    public final FrameLayout rootLayout;
    public final CustomTextView sizeTxt;
    public final ConstraintLayout voicePlayerView;
    public final SeekBar voiceSeekBar;
    /**
     * The bound message. This class never sets it, so it stays null until a subclass stores one.
     */
    protected MessageInfo message;

    /**
     * bindingComponent is typed Object, as the ViewDataBinding constructor accepts it.
     * localFieldCount tells the base how many observable fields the subclass tracks. Each view
     * argument is stored as given, so a null passed in becomes a null field.
     */
    protected GeneratedBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bottomTimeGroup, ImageView cancelUploadImage, ImageView deliveryIcon, ProgressBar downloadVoiceProgress, CustomTextView durationTxt, Guideline guideline4, LinearLayout layoutBubbleOutgoing, MessageDataBinding messageData, RecyclerView messageReactionRV, ItemHeaderBinding headerBinding, CustomTextView ownerTime, ImageView playImageView, FrameLayout rootLayout, CustomTextView sizeTxt, ConstraintLayout voicePlayerView, SeekBar voiceSeekBar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomTimeGroup = bottomTimeGroup;
        this.cancelUploadImage = cancelUploadImage;
        this.deliveryIcon = deliveryIcon;
        this.downloadVoiceProgress = downloadVoiceProgress;
        this.durationTxt = durationTxt;
        this.guideline4 = guideline4;
        this.layoutBubbleOutgoing = layoutBubbleOutgoing;
        this.messageData = messageData;
        this.messageReactionRV = messageReactionRV;
        this.headerBinding = headerBinding;
        this.ownerTime = ownerTime;
        this.playImageView = playImageView;
        this.rootLayout = rootLayout;
        this.sizeTxt = sizeTxt;
        this.voicePlayerView = voicePlayerView;
        this.voiceSeekBar = voiceSeekBar;
    }
}
