/*
 * Binds a message item layout: the views are collected into an indexed array, handed to the
 * superclass, and a dirty-flag word tracks pending work. The constructor maps the views, clears
 * their tags and calls invalidateAll, which sets bit 0x2 and requests a rebind. executeBindings
 * then takes and clears the flags under the lock, and when bit 0x2 is set it makes the message
 * text visible. The message variable can be set through setVariable or setMessage, but the binding
 * pass never reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class MessageItemBinding3 extends MessageItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, slots 2 to 17; slots 0 and 1 are not
     * listed here and are read by the constructor as the root layout and the message text.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageData, 2);
        sViewsWithIds.put(R.id.chatLayout, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.postNotAvailable, 5);
        sViewsWithIds.put(R.id.userInfoHolder, 6);
        sViewsWithIds.put(R.id.ivOfficialStatus, 7);
        sViewsWithIds.put(R.id.iv_avatar_pin_message, 8);
        sViewsWithIds.put(R.id.postImageView, 9);
        sViewsWithIds.put(R.id.videoIcon, 10);
        sViewsWithIds.put(R.id.linearLayout4, 11);
        sViewsWithIds.put(R.id.tv_post_description, 12);
        sViewsWithIds.put(R.id.participantTime, 13);
        sViewsWithIds.put(R.id.optionsLayout, 14);
        sViewsWithIds.put(R.id.share_message_btn, 15);
        sViewsWithIds.put(R.id.add_to_bookmark_message_btn, 16);
        sViewsWithIds.put(R.id.messageReactionRV, 17);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public MessageItemBinding3(DataBindingComponent bindingComponent, View root) {
        // 18 is the array length, one more than the highest slot, 17, used in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public MessageItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SparkButton) bindings[16]
                , (CardView) bindings[4]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[11]
                , bindings[2] != null ? ItemDateBinding.bind((View) bindings[2]) : null
                , (RecyclerView) bindings[17]
                , (LinearLayout) bindings[14]
                , (CustomTextView) bindings[13]
                , (ImageView) bindings[9]
                , (CustomTextView) bindings[5]
                , (ImageView) bindings[15]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[1]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the only bit executeBindings tests, so every full
                // invalidation leads to the visibility update; the initial value of -1 keeps
                // hasPendingBindings true until the first pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted; any other id returns false so the caller knows this
        // binding did not take the variable.
        if (14 == variableId) {
            setMessage((MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(MessageInfo message) {
        // Stores the message without setting a dirty bit or requesting a rebind, and
        // executeBindings does not read it.
        this.message = message;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock that invalidateAll uses, so an
        // invalidation arriving after this point sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // visibility binding expression: true
        if ((dirtyFlags & 0x2L) != 0) {
                // Runs on each pass where bit 0x2 was set, which is after every invalidateAll.
                ViewUtils.setVisible(messageText, true);
        }
    }
}
