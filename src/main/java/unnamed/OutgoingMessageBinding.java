/*
 * Binds an outgoing message row. Static tables map one included layout and fifteen view ids to
 * slots in a 17-element array, and the constructor casts each slot into the superclass's view
 * fields. The included reply layout becomes a child binding whose invalidation, pending state,
 * execution and lifecycle owner all follow this one. Dirty state lives in mDirtyFlags under this
 * object's lock, and the only settable variable is the message.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public class OutgoingMessageBinding extends GeneratedBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    public static final SparseIntArray VIEW_ID_INDEX;

    static {
        // 17 is the slot count passed to mapBindings below, so every index used here and in the
        // constructor must stay under 17.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(17);
        // Slot 0 is the root, and its include of outgoing_reply_layout lands in slot 2, which the
        // constructor casts to ItemHeaderBinding.
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"outgoing_reply_layout"}, new int[]{2}, new int[]{R.layout.outgoing_reply_layout});
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(R.id.messageData, 1);
        VIEW_ID_INDEX.put(R.id.rootLayout, 3);
        VIEW_ID_INDEX.put(R.id.layout_bubble_outgoing, 4);
        VIEW_ID_INDEX.put(R.id.voicePlayerView, 5);
        VIEW_ID_INDEX.put(R.id.download_voice_progress, 6);
        VIEW_ID_INDEX.put(R.id.cancelUploadImage, 7);
        VIEW_ID_INDEX.put(R.id.playImageView, 8);
        VIEW_ID_INDEX.put(R.id.voiceSeekBar, 9);
        VIEW_ID_INDEX.put(R.id.durationTxt, 10);
        VIEW_ID_INDEX.put(R.id.sizeTxt, 11);
        VIEW_ID_INDEX.put(R.id.bottomTimeGroup, 12);
        VIEW_ID_INDEX.put(R.id.deliveryIcon, 13);
        VIEW_ID_INDEX.put(R.id.ownerTime, 14);
        VIEW_ID_INDEX.put(R.id.messageReactionRV, 15);
        VIEW_ID_INDEX.put(R.id.guideline4, 16);
    }

    /**
     * Bit 0x1 is set when the header's field 0 changes, and 0x4 is set by invalidateAll.
     * executeBindings clears every bit.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    

    public OutgoingMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields and matches the single id
        // 0 handled in onFieldChange. The slots must be passed in the superclass's parameter
        // order.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[12],
                (ImageView) bindings[7],
                (ImageView) bindings[13],
                (ProgressBar) bindings[6],
                (CustomTextView) bindings[10],
                (Guideline) bindings[16],
                (LinearLayout) bindings[4],
                bindings[1] != null ? MessageDataBinding.bind((View) bindings[1]) : null,
                (RecyclerView) bindings[15],
                (ItemHeaderBinding) bindings[2],
                (CustomTextView) bindings[14],
                (ImageView) bindings[8],
                (FrameLayout) bindings[3],
                (CustomTextView) bindings[11],
                (ConstraintLayout) bindings[5],
                (SeekBar) bindings[9]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Registers the header as a child binding, then tags root with this binding and marks
        // everything dirty for a first pass.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }
    
    public OutgoingMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDED_LAYOUTS, VIEW_ID_INDEX));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or the header still has
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted, as the message; any other id returns false.
        if (14 == variableId) {
            setMessage((MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(MessageInfo Message) {
        this.message = Message;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderBindingChanged((ItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 of the header sets bit 0x1 and reports a change; other ids are ignored and return
     * false.
     */
    private boolean onHeaderBindingChanged(ItemHeaderBinding headerBinding_, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work, so a change that arrives during
            // execution sets a new bit.
            mDirtyFlags = 0;
        }
        // execute the bindings.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The header gets the same owner, so its observation follows this row's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
}
