/*
 * Binds a layout of ten view slots. The constructors resolve the slots from the inflated root
 * through mapBindings and sViewsWithIds, pass them to ViewBindingBase, and mark everything dirty.
 * Dirty state is a long bitmask guarded by synchronized(this). invalidateAll sets bit 0x2 and
 * requests a rebind, and hasPendingBindings reports any set bit. executeBindings takes and clears
 * the mask in one step, then acts on bit 0x2 by passing statusView to ViewUtils.b. setVariable
 * accepts only variable id 14 and routes it to setMessageInfo.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class MessageDataBindingImpl extends ViewBindingBase {

    public final LinearLayout mboundView0;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to indices in the bindings array; slots 0 and 1 have no entry here, and
        // the constructor reads slot 0 as the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageData, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.replyLabel, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.tv_post_not_available, 6);
        sViewsWithIds.put(R.id.linearLayout4, 7);
        sViewsWithIds.put(R.id.participantTime, 8);
        sViewsWithIds.put(R.id.messageReactionRV, 9);

    }

    // dirty flag
    public long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The binding component responsible to create this binding.
     * @param root             The root {@link View} instance of the layout associated to this binding.
     */
    public MessageDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count and must cover the highest index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Every bindings index is cast to the exact view type the superclass expects, and slot 2 is
     * wrapped by ItemDateBinding.bind only when present.
     */
    public MessageDataBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // feed superclass with root
        // and views for this layout
        super(bindingComponent, root, 0
                // views
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[5]
                , (ConstraintLayout) bindings[7]
                , bindings[2] != null ? ItemDateBinding.bind((View) bindings[2]) : null
                , (RecyclerView) bindings[9]
                , (CustomTextView) bindings[8]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[6]

        );
        // setup root view
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        statusView.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 dirty and requests a rebind, so the first binding pass updates statusView.
        invalidateAll();
    }

    // setters
    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows this layout has no such variable.
        boolean result = true;
        // variable id of messageInfo
        if (variableId == 14) {
            // build-in setter method
            setMessageInfo((MessageInfo) variable);
        } else {
            result = false;
        }
        return result;
    }



    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set by another thread during the
        // view update stay for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                ViewUtils.b(this.statusView, true);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial value -1 counts as pending until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }


}
