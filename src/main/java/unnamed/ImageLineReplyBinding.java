/*
 * Data binding for a reply row layout with nine mapped slots. Slot 0 is the root ConstraintLayout,
 * slots 1 through 6 are optional included views, each wrapped in its own binding class, and slots
 * 7 and 8 go to ItemHeaderBinding. No values are applied to views. The only state is mDirtyFlags:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public class ImageLineReplyBinding extends ItemHeaderBinding {
    /**
     * Null is passed to mapBindings as the included-layout table.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ImageLineBinding imageLineBinding;
    public final ConstraintLayout rootLayout;
    public final ReplyAvatarBinding replyAvatarBinding;
    public final ReplyFooterBinding replyFooterBinding;
    public final ReplyMediaBinding replyMediaBinding;
    public final ReplyStatusBinding replyStatusBinding;
    public final ReplyTextBinding replyTextBinding;

    static {
        // Maps view ids to slots in the bindings array: image_line_reply to 7 and
        // reply_status_reply to 8.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image_line_reply, 7);
        sparseIntArray.put(R.id.reply_status_reply, 8);
    }

    public ImageLineReplyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 9 slots, matching indices 0 through 8 used by the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ImageLineReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 and 8 are cast to View and CustomTextView for the superclass. A view of a
        // different type at those ids throws ClassCastException here.
        super(bindingComponent, root, 0, (View) bindings[7], (CustomTextView) bindings[8]);
        ImageLineBinding imageLineBinding;
        ReplyStatusBinding replyStatusBindingBind;
        ReplyMediaBinding replyMediaBindingBind;
        ReplyTextBinding replyTextBindingBind;
        ReplyAvatarBinding replyAvatarBindingBind;
        ReplyFooterBinding replyFooterBindingBind;
        // -1 sets every bit as dirty until invalidateAll lowers it to 1 at the end of this
        // constructor.
        this.mDirtyFlags = -1;
        // Each of slots 1 to 6 may be absent. A null slot leaves the matching binding field null.
        if (bindings[1] != null) {
            imageLineBinding = ImageLineBinding.bind((View) bindings[1]);
        } else {
            imageLineBinding = null;
        }
        this.imageLineBinding = imageLineBinding;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // The root's tag is cleared before setRootTag(root) stores this binding on the root view.
        constraintLayout.setTag(null);
        if (bindings[2] != null) {
            replyStatusBindingBind = ReplyStatusBinding.bind((View) bindings[2]);
        } else {
            replyStatusBindingBind = null;
        }
        this.replyStatusBinding = replyStatusBindingBind;
        if (bindings[3] != null) {
            replyMediaBindingBind = ReplyMediaBinding.bind((View) bindings[3]);
        } else {
            replyMediaBindingBind = null;
        }
        this.replyMediaBinding = replyMediaBindingBind;
        if (bindings[4] != null) {
            replyTextBindingBind = ReplyTextBinding.bind((View) bindings[4]);
        } else {
            replyTextBindingBind = null;
        }
        this.replyTextBinding = replyTextBindingBind;
        if (bindings[5] != null) {
            replyAvatarBindingBind = ReplyAvatarBinding.bind((View) bindings[5]);
        } else {
            replyAvatarBindingBind = null;
        }
        this.replyAvatarBinding = replyAvatarBindingBind;
        if (bindings[6] != null) {
            replyFooterBindingBind = ReplyFooterBinding.bind((View) bindings[6]);
        } else {
            replyFooterBindingBind = null;
        }
        this.replyFooterBinding = replyFooterBindingBind;
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit, 1, is used, and it replaces the -1 set in the constructor.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding step. No view is updated here.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing the value.
        return true;
    }
}
