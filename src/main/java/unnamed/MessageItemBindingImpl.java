/*
 * Binding for a chat message item layout. mapBindings fills a 19-slot array: slot 0 is the root
 * LinearLayout, slot 2 is an included date layout, and the rest are the views in the id table. The
 * constructor passes them to the parent binding in its parameter order and then marks the binding
 * dirty. Variable id 14 stores a MessageInfo. executeBindings uses only the dirty bit and sets a
 * constant boolean on boundTextView.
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

public class MessageItemBindingImpl extends MessageItemBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Index 1 has no id in this table, but the constructor still reads bindings[1] as a text
        // view argument.
        VIEW_IDS.put(R.id.messageData, 2);
        VIEW_IDS.put(R.id.optionsLayout, 3);
        VIEW_IDS.put(R.id.share_message_btn, 4);
        VIEW_IDS.put(R.id.add_to_bookmark_message_btn, 5);
        VIEW_IDS.put(R.id.chatLayout, 6);
        VIEW_IDS.put(R.id.cardView, 7);
        VIEW_IDS.put(R.id.postNotAvailable, 8);
        VIEW_IDS.put(R.id.userInfoHolder, 9);
        VIEW_IDS.put(R.id.ivOfficialStatus, 10);
        VIEW_IDS.put(R.id.iv_avatar_pin_message_owner, 11);
        VIEW_IDS.put(R.id.postImageView, 12);
        VIEW_IDS.put(R.id.videoIcon, 13);
        VIEW_IDS.put(R.id.linearLayout44, 14);
        VIEW_IDS.put(R.id.tv_post_description, 15);
        VIEW_IDS.put(R.id.deliveryIcon, 16);
        VIEW_IDS.put(R.id.ownerTime, 17);
        VIEW_IDS.put(R.id.messageReactionRV, 18);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public MessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size, covering indexes 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    public MessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked from the array by index, not in order, so their position must match
        // the parent constructor's parameter list.
        super(bindingComponent, root, 0
            , (com.varunest.sparkbutton.SparkButton) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , bindings[2] != null ? ItemDateBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (com.dralarix.components.CustomTextView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (com.dralarix.components.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.dralarix.components.CustomTextView) bindings[15]
            , (com.dralarix.components.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[13]
            );
        // Clears the view's tag once mapping is done.
        this.boundTextView.setTag(null);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings tests, so this forces the boolean binding to run
                // on the next pass.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted. Any other id leaves the binding unchanged and returns false.
        if (14 == variableId) {
            setMessageInfo((com.dralarix.android.data.model.direct.MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageInfo(@Nullable com.dralarix.android.data.model.direct.MessageInfo MessageInfo) {
        // Only stores the value: no dirty bit is set and no rebind is requested here.
        this.messageInfo = MessageInfo;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set after this point is kept for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll or on the first pass, when the flags start as all ones.
        if ((dirtyFlags & 0x2L) != 0) {
                ViewBindingAdapters.bindBoolean(boundTextView, true);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
