/*
 * Binds a chat message layout to typed view fields and applies a text style to the date view. The
 * short constructor has mapBindings collect the layout's views into a 15-slot array, using the id
 * table built in the static block. The long constructor hands those views to the superclass, keeps
 * the root and queues a first binding. All state passes through mDirtyFlags under the object's
 * lock: invalidateAll sets bit 0x2 and requests a rebind, and executeBindings takes and clears the
 * flags, then styles the date view if that bit was set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;

public class ChatMessageBinding2 extends ViewBinding2 {

    /**
     * Null means mapBindings gets no table of included layouts.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1, read as the root layout
     * and the date text, are not in this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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
        sViewsWithIds.put(R.id.messageReactionRV, 14);
    }

    /**
     * Starting at -1 makes every bit set, so hasPendingBindings reports true until invalidateAll
     * or executeBindings overwrites it; only bit 0x2 is ever tested.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ChatMessageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, one past the highest slot index, 14, in the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ChatMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is wrapped with ItemDateBinding.bind only when present, otherwise the superclass
        // gets null; every other slot is cast directly, so a view of another type throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , bindings[2] != null ? ItemDateBinding.bind((View) bindings[2]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (com.dralarix.components.CustomTextView) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (com.dralarix.components.CustomTextView) bindings[5]
                , (com.dralarix.components.CustomTextView) bindings[12]
                , (com.dralarix.components.CustomTextView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags on the root and date views are cleared once the views have been mapped.
        this.rootLayout.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the date style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taking the lock keeps this write from interleaving with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted and cast to MessageInfo, so another type under that id throws
        // ClassCastException; any other id returns false.
        if (14 == variableId) {
            setMessageInfo((MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessageInfo(@Nullable MessageInfo MessageInfo) {
        // Stores the message without setting a dirty bit or requesting a rebind, and
        // executeBindings never reads it.
        this.mMessageInfo = MessageInfo;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by a later invalidateAll stay in
            // place for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so the date view is styled once; a
        // second call with no new invalidation reads 0 and does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.applyStyle(this.tvDate, true);
        }
    }
}
