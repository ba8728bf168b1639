/*
 * Data-binding class for one chat list row. Setting a Chat marks the binding dirty and requests a
 * rebind. executeBindings then copies the unread count, story state, last message, its formatted
 * time, avatar and display name into the row's views. Dirty state is a bit set guarded by the
 * instance lock: 0x1 means the chat changed, 0x2 means everything was invalidated, and higher bits
 * in the local copy record which branch each conditional took.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.Chat;
import com.dralarix.components.CustomTextView;

public class ItemChatBinding extends ItemChatBindingBase {

    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public ItemChatBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 14 views from root into an array; viewIdIndices places the listed
        // ids in slots 7 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdIndices));
    }

    public ItemChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (de.hdodenhof.circleimageview.CircleImageView) bindings[6], (CustomTextView) bindings[4], (ConstraintLayout) bindings[13], (ImageButton) bindings[7], (CustomTextView) bindings[12], (AppCompatImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (LinearLayout) bindings[8], (CircularProgressBar) bindings[5], (CustomTextView) bindings[3], (CustomTextView) bindings[1], (CustomTextView) bindings[2]);
        this.avatarImage.setTag(null);
        this.unreadCount.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.storyIndicator.setTag(null);
        this.lastMessage.setTag(null);
        this.lastMessageTime.setTag(null);
        this.profileNameView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view even if no chat is ever set.
        invalidateAll();
    }

    @Override
    public void setChat(Chat chat) {
        this.chat = chat;
        // Locked because executeBindings reads and clears the same field under this lock.
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        // 3 is the only variable id that setVariable accepts, so observers see the chat property
        // change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing together means a setChat arriving during binding sets a fresh
        // bit and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Chat chat = this.chat;
        String lastMessageAt = null;
        String userName = null;
        int counter = 0;
        int storyType = 0;
        int isNoUnread = 0;
        int hasStory = 0;
        String lastMessageTimeValue = null;
        int counterVisibility = 0;
        String avatar = null;
        int storyVisibility = 0;
        String counterString = null;
        boolean userNameIsEmpty = false;

        com.dralarix.database.model.user.User user = null;
        String lastMessage = null;
        // Passes when the chat changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // A null chat keeps the defaults: count 0, no user and no texts. The counter is then
            // hidden, the story indicator is invisible and the text views are cleared.
            if (chat != null) {
                counter = chat.getUnread_count();
                user = chat.getParticipant();
                lastMessage = chat.getLast_message();
                storyType = chat.getStoryState();
                lastMessageAt = chat.getLastMessageAt();
            }
            // Example: unread 0 gives isNoUnread 1, text "0" and GONE; unread 5 gives text "5" and
            // VISIBLE.
            isNoUnread = counter == 0 ? 1 : 0;
            counterString = String.valueOf(counter);

            // Only story state 1 shows the indicator. Any other value makes it INVISIBLE, which
            // keeps its layout space.
            hasStory = storyType == 1 ? 1 : 0;
            lastMessageTimeValue = TimeFormatter.INSTANCE.formatTime(lastMessageAt);

            // Branch bits: 8/4 record the unread case, 128/64 the story case and 32/16 whether the
            // profile name is empty.
            if ((dirtyFlags&0x3L) != 0) {
                if(isNoUnread != 0) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags&0x3L) != 0) {
                if(hasStory != 0) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if(user != null) {
                avatar = user.getAvatar();
                userName = user.getProfile_name();
            }

            counterVisibility = isNoUnread != 0 ? View.GONE : View.VISIBLE;
            storyVisibility = hasStory != 0 ? View.VISIBLE : View.INVISIBLE;
            // A null profile name counts as not empty, so null stays the shown name instead of
            // falling back to the username.
            userNameIsEmpty = userName != null? userName.isEmpty() : false;

            if ((dirtyFlags&0x3L) != 0) {
                if(userNameIsEmpty) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }

        // The username is only needed when the profile name is empty
        String nameString = null;
        if ((dirtyFlags & 32) != 0) {
            if(user != null) {
                nameString = user.getUsername();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a profile name "" with username "user1" shows "user1", while a profile name
            // "Ann" shows "Ann".
            userName = userNameIsEmpty ? nameString : userName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together, and only when 0x1 or 0x2 was set; the branch bits
            // alone never cause a write.
            BindingAdapters.loadImage(this.avatarImage, avatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadCount, counterString);
            this.unreadCount.setVisibility(counterVisibility);
            this.storyIndicator.setVisibility(storyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessage, lastMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessageTime, lastMessageTimeValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileNameView, userName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; both pass the 0x3
                // mask in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the field holds only 0x1, 0x2 or both, so any nonzero value means
            // a real pending rebind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false.
        if (3 == variableId) {
            setChat((Chat) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdIndices;
static {
    // Maps view ids to fixed slots 7 to 13 of the bindings array the constructor casts from.
    viewIdIndices = new SparseIntArray();
    viewIdIndices.put(R.id.nameFrame, 8);
    viewIdIndices.put(R.id.isTypingView, 12);
    viewIdIndices.put(R.id.ivMuteStatus, 9);
    viewIdIndices.put(R.id.chatListConstraint, 13);
    viewIdIndices.put(R.id.ivRobotStatus, 11);
    viewIdIndices.put(R.id.dialogOptionButton, 7);
    viewIdIndices.put(R.id.ivOfficialStatus, 10);

}

}
