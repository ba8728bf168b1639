/*
 * Data binding for a message item layout. Views are collected into an 11-slot array: slot 0 is the
 * root and slot 1 is passed as the last CustomTextView. The other slots come from the id map, are
 * cast and handed to the base class. Pending work is tracked as bits in mDirtyFlags, guarded by
 * the instance lock. invalidateAll sets bit 0x2 and requests a rebind, and executeBindings takes
 * the flags and sets a flag on reactionActionLabel when that bit is present. setMessageInfo only
 * stores the value and marks nothing dirty.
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

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class MessageItemBinding7 extends DataBindingBase2 {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids to slot indices in the bindings array. Slots 0 and 1 are not listed and are
     * the two views whose tags the constructor clears.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts with every bit set, so bindings count as pending even before the constructor's
     * invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1;

    public final LinearLayout rootLayout;

    static {

        VIEW_ID_MAP.put(R.id.messageData, 2);
        VIEW_ID_MAP.put(R.id.container, 3);
        VIEW_ID_MAP.put(R.id.replyLabel, 4);
        VIEW_ID_MAP.put(R.id.divider, 5);
        VIEW_ID_MAP.put(R.id.layout_pin_participant, 6);
        VIEW_ID_MAP.put(R.id.imageView, 7);
        VIEW_ID_MAP.put(R.id.linearLayout4, 8);
        VIEW_ID_MAP.put(R.id.participantTime, 9);
        VIEW_ID_MAP.put(R.id.messageReactionRV, 10);
    }

    public MessageItemBinding7(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, covering indices 0 through 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP));
    }
    public MessageItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[5]
                , (ImageView) bindings[7]
                , (CardView) bindings[6]
                , (ConstraintLayout) bindings[8]
                , bindings[2] != null ? ItemDateBinding.bind((View) bindings[2]) : null
                , (RecyclerView) bindings[10]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reactionActionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted, and its value must be a MessageInfo or the cast throws. Any
        // other id returns false and leaves the state unchanged.
        switch (variableId) {
            case 14:
                setMessageInfo((MessageInfo) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A concurrent invalidateAll
            // after this point therefore stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // This runs only after invalidateAll has set bit 0x2.
        if(((dirtyFlags & 0x2L) != 0)) {
            ViewUtils.setFlag(reactionActionLabel, true);
        }
    }
}
