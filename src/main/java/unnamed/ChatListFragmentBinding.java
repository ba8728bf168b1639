/*
 * Data-binding class for the chat list screen. It maps the inflated view tree into an 11-slot
 * array, passes those views to the base class and keeps the root CoordinatorLayout itself. It
 * declares no bindable variables and observes no fields, so a rebind only clears its dirty flag.
 * The constructor ends with invalidateAll, which schedules the first rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChatListFragmentBinding extends BaseChatListFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. The entries below map view ids to array slots 2–10; slot 0 holds
        // the root and slot 1 the toolbar, which the constructor reads before clearing their tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralarix.android.R.id.toolbarLayout, 2);
        sViewsWithIds.put(com.dralarix.android.R.id.frameLayout, 3);
        sViewsWithIds.put(com.dralarix.android.R.id.emptyChatListLayout, 4);
        sViewsWithIds.put(com.dralarix.android.R.id.emptyChatImage, 5);
        sViewsWithIds.put(com.dralarix.android.R.id.emptyChatTitle, 6);
        sViewsWithIds.put(com.dralarix.android.R.id.emptyChatMessage, 7);
        sViewsWithIds.put(com.dralarix.android.R.id.enableChatBtn, 8);
        sViewsWithIds.put(com.dralarix.android.R.id.chatListView, 9);
        sViewsWithIds.put(com.dralarix.android.R.id.searchListView, 10);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public ChatListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one more than the highest slot used (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ChatListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's parameters, and 0 is the number of
        // observed local fields. Slot 2 is wrapped in a ToolbarLayoutBinding when that view was
        // found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.dralarix.android.ui.view.DralarixListView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dralarix.components.CustomTextView) bindings[7]
            , (com.dralarix.components.CustomTextView) bindings[6]
            , (com.dralarix.components.CustomMaterialButton) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (com.dralarix.android.ui.view.DralarixListView) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , bindings[2] != null ? new ToolbarLayoutBinding(bindingComponent, (android.view.View) bindings[2]) : null
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that were used to locate the root and the toolbar.
        this.coordinatorLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, because no variables or fields are bound.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing the bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
