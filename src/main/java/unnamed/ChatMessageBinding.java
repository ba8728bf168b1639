/*
 * Binds the views of an outgoing chat message with an image and a caption. Static tables tell
 * ViewDataBinding.mapBindings which views go into which of 13 slots, and the constructor passes
 * those slots to the superclass. A dirtyFlags bitmask records pending work: invalidateAll sets it,
 * and executeBindings reads and clears it under the lock, applies the caption flag when it is due,
 * then runs the included statusView binding.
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
import com.dralarix.android.ui.chat.holder.UploadingFileProgressCard;
import com.dralarix.components.CustomTextView;

public class ChatMessageBinding extends MessageImageCaptionOutgoingBinding {

    /**
     * Slot 0, the root, includes outgoing_reply_layout, and that layout's binding is placed in
     * slot 5, which becomes statusView.
     */
    public static final IncludedLayouts INCLUDES;

    /**
     * Views found by resource id and put into the given slots. Slots 0 to 5 that are not listed
     * here are filled from tagged views, and slot 5 comes from the include.
     */
    public static final SparseIntArray VIEW_IDS;

    public final LinearLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final DualImageBinding dualImage;
    /**
     * Bit 1 is set when statusView reports a change and bit 4 by invalidateAll. The constructor
     * starts at -1, so every bit is dirty.
     */
    public long dirtyFlags;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(13);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"outgoing_reply_layout"}, new int[]{5}, new int[]{R.layout.outgoing_reply_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.messageData, 3);
        sparseIntArray.put(R.id.chatLayout, 6);
        sparseIntArray.put(R.id.cardView, 7);
        sparseIntArray.put(R.id.progressLayout, 8);
        sparseIntArray.put(R.id.captionLayout, 9);
        sparseIntArray.put(R.id.deliveryIcon, 10);
        sparseIntArray.put(R.id.ownerTime, 11);
        sparseIntArray.put(R.id.messageReactionRV, 12);
    }

    public ChatMessageBinding(DataBindingComponent dataBindingComponent, View view) {
        // 13 must equal the largest slot index plus one, which is 12.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, INCLUDES, VIEW_IDS));
    }

    private boolean onChangeStatusView(ItemHeaderBinding itemHeaderBinding, int i) {
        // Only the catch-all BR._all notification marks this binding dirty. Any other field id
        // returns false and is ignored.
        if (i != com.dralarix.android.BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public void setMessage(MessageInfo messageInfo) {
        this.message = messageInfo;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The caption flag is applied only after a full invalidation, which sets bit 4. A status
        // change on its own (bit 1) reaches only the included binding below.
        if ((j & 4) != 0) {
            ViewUtils.applyFlag(this.caption, true);
        }
        // The included binding runs on every pass, whatever the flags say.
        ViewDataBinding.executeBindingsOn(this.statusView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a rebind is not skipped while only
        // statusView is dirty.
        return this.statusView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which also drops bit 1. That bit is not needed because
            // statusView is invalidated right after.
            this.dirtyFlags = 4L;
        }
        this.statusView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is statusView, the only observed child, which matches the 1 passed to the
        // superclass as the field count.
        if (i != 0) {
            return false;
        }
        return onChangeStatusView((ItemHeaderBinding) obj, i2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.statusView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 14 is the variable id handled for message. Any other id returns false so the caller
        // knows it was not accepted.
        if (14 == i) {
            setMessage((MessageInfo) obj);
            return true;
        }
        return false;
    }

    public ChatMessageBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slots 3 and 4 may be empty in some layout variants, so they are bound only when present.
        super(dataBindingComponent, view, 1, (CustomTextView) views[2], (ConstraintLayout) views[9], (CardView) views[7], (LinearLayout) views[6], (ImageView) views[10], views[3] != null ? ItemDateBinding.bind((View) views[3]) : null, (RecyclerView) views[12], (ItemHeaderBinding) views[5], (CustomTextView) views[11], (UploadingFileProgressCard) views[8]);
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these views.
        this.caption.setTag(null);
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) views[1];
        this.contentLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.dualImage = views[4] != null ? DualImageBinding.bind((View) views[4]) : null;
        // Registers statusView as a child, so that its change notifications reach onFieldChange.
        setContainedBinding(this.statusView);
        setRootTag(view);
        invalidateAll();
    }
}
