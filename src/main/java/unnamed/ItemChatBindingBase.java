/*
 * Declares the views of a chat list row as public final fields, plus the Chat the row displays.
 * The subclass builds the row and hands every view to the constructor, which stores each one in
 * the field of the same name. setChat is left abstract, so the subclass decides how a new chat is
 * stored in the protected chat field and how it reaches the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.data.model.direct.Chat;
import com.dralarix.components.CustomTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of ItemChatBinding: the views its layout binds and the variables it sets. */
public abstract class ItemChatBindingBase extends ViewDataBinding {
    public final CircleImageView avatarImage;
    public final CustomTextView unreadCount;
    public final ConstraintLayout chatListConstraint;
    public final ImageButton dialogOptionButton;
    public final CustomTextView isTypingView;
    public final AppCompatImageView ivMuteStatus;
    public final ImageView ivOfficialStatus;
    public final ImageView ivRobotStatus;
    public final LinearLayout nameFrame;
    public final CircularProgressBar storyIndicator;
    public final CustomTextView lastMessage;
    public final CustomTextView lastMessageTime;
    public final CustomTextView profileNameView;
    /**
     * Protected, so only subclasses and classes in this package read or write the current chat
     * directly. Everyone else goes through setChat.
     */
    protected Chat chat;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding. The remaining
     * arguments must be passed in the exact order of the fields, because each one is assigned
     * positionally.
     */
    protected ItemChatBindingBase(Object bindingComponent, View root, int localFieldCount, CircleImageView avatarImage, CustomTextView unreadCount, ConstraintLayout chatListConstraint, ImageButton dialogOptionButton, CustomTextView isTypingView, AppCompatImageView ivMuteStatus, ImageView ivOfficialStatus, ImageView ivRobotStatus, LinearLayout nameFrame, CircularProgressBar storyIndicator, CustomTextView lastMessage, CustomTextView lastMessageTime, CustomTextView profileNameView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.unreadCount = unreadCount;
        this.chatListConstraint = chatListConstraint;
        this.dialogOptionButton = dialogOptionButton;
        this.isTypingView = isTypingView;
        this.ivMuteStatus = ivMuteStatus;
        this.ivOfficialStatus = ivOfficialStatus;
        this.ivRobotStatus = ivRobotStatus;
        this.nameFrame = nameFrame;
        this.storyIndicator = storyIndicator;
        this.lastMessage = lastMessage;
        this.lastMessageTime = lastMessageTime;
        this.profileNameView = profileNameView;
    }

    /**
     * Implemented by the subclass; the chat it receives is what the row's views show.
     */
    public abstract void setChat(Chat chat);
}
