/*
 * Abstract data-binding base for a chat message layout with a post preview: it keeps the views it
 * is handed as public final fields and leaves the bound message to its subclass. The constructor
 * passes the binding component, root and count of observed fields to ViewDataBinding, then stores
 * each view once, so callers can read them without lookups. No setter for the message is declared
 * here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

/** Base of ChatMessageBinding2: the views its layout binds and the variables it sets. */
public abstract class ViewBinding2 extends ViewDataBinding {
    public final CardView cardView;
    public final LinearLayout chatLayout;
    public final ImageView ivAvatarPinMessage;
    public final ImageView ivOfficialStatus;
    public final ConstraintLayout linearLayout4;
    public final ItemDateBinding messageData;
    public final RecyclerView messageReactionRV;
    public final CustomTextView participantTime;
    public final ImageView postImageView;
    public final CustomTextView postNotAvailable;
    public final CustomTextView tvPostDescription;
    public final CustomTextView tvDate;
    public final LinearLayout userInfoHolder;
    public final ImageView videoIcon;
    /**
     * Holds the message that a subclass binds; being protected, only subclasses and this package
     * can read or write it.
     */
    protected MessageInfo mMessageInfo;

    /**
     * Each view argument is stored unchanged, so a null passed in stays null in its field.
     */
    protected ViewBinding2(Object bindingComponent, View root, int localFieldCount, CardView cardView, LinearLayout chatLayout, ImageView ivAvatarPinMessage, ImageView ivOfficialStatus, ConstraintLayout linearLayout4, ItemDateBinding messageData, RecyclerView messageReactionRV, CustomTextView participantTime, ImageView postImageView, CustomTextView postNotAvailable, CustomTextView tvPostDescription, CustomTextView tvDate, LinearLayout userInfoHolder, ImageView videoIcon) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.chatLayout = chatLayout;
        this.ivAvatarPinMessage = ivAvatarPinMessage;
        this.ivOfficialStatus = ivOfficialStatus;
        this.linearLayout4 = linearLayout4;
        // messageData is itself a binding object, so the included layout's views are reached
        // through it.
        this.messageData = messageData;
        this.messageReactionRV = messageReactionRV;
        this.participantTime = participantTime;
        this.postImageView = postImageView;
        this.postNotAvailable = postNotAvailable;
        this.tvPostDescription = tvPostDescription;
        this.tvDate = tvDate;
        this.userInfoHolder = userInfoHolder;
        this.videoIcon = videoIcon;
    }
}
