/*
 * Binds a message item layout. A static table maps view ids to slots in the array that
 * ViewDataBinding.mapBindings fills, and the array constructor casts those slots into the views
 * BaseMessageBinding expects. Pending work is kept in dirtyFlags, a bitmask guarded by this
 * object's monitor: invalidateAll sets it and requests a rebind, and executeBindings takes and
 * clears it under the lock, then acts only on the 2 bit. setVariable accepts only variable id 14,
 * which stores the message.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class MessageItemBinding extends BaseMessageBinding {

    /**
     * Null, so mapBindings gets no included-layout table; the view in slot 2 is wrapped with
     * ItemDateBinding.bind in the constructor instead.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_IDS;

    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        INCLUDES = null;
        // Each value is the index into the bindings array that the array constructor reads. Slots
        // 0 and 1 are not listed in this table.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.messageData, 2);
        VIEW_IDS.put(R.id.container, 3);
        VIEW_IDS.put(R.id.replyLabel, 4);
        VIEW_IDS.put(R.id.divider, 5);
        VIEW_IDS.put(R.id.tv_post_not_available, 6);
        VIEW_IDS.put(R.id.textLayout, 7);
        VIEW_IDS.put(R.id.deliveryIcon, 8);
        VIEW_IDS.put(R.id.ownerTime, 9);
        VIEW_IDS.put(R.id.messageReactionRV, 10);
    }

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one more than the highest slot, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    public void setMessage(MessageInfo message) {
        this.message = message;
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing under the same lock means flags set concurrently by
            // invalidateAll are either taken by this pass or left for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The 2 bit is the only flag checked, and it makes containerView visible.
        if ((dirtyFlags & 2L) != 0L) {
            ViewUtils.setVisible(containerView, true);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2L outright rather than OR-ing it in, replacing any earlier flags.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Any other id is ignored and returns false.
        if (14 == variableId) {
            setMessage((MessageInfo) variable);
            variableSet = true;
        }

        return variableSet;
    }

    public MessageItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slots are passed in the order BaseMessageBinding's constructor takes its views. Slot 2
        // is wrapped as an ItemDateBinding only when mapBindings found a view for it, and is null
        // otherwise.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[8]
                , (CardView) bindings[5]
                , (bindings[2] != null) ? ItemDateBinding.bind((View) bindings[2]) : null
                , (RecyclerView) bindings[10]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[4]
                , (ConstraintLayout) bindings[7]
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[6]
        );
        // The all-ones value is overwritten with 2L by the invalidateAll call at the end of this
        // constructor.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerView.setTag(null);
        // Stores this binding on the root view so data binding can look it up from that view
        // later.
        setRootTag(root);

        invalidateAll();
    }
}
