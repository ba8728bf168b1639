/*
 * Data-binding class for a chat screen layout that only looks up its views; it declares no
 * variables and binds no data. The constructor has mapBindings walk the inflated view tree into an
 * 11-slot array, using sViewIdMap to place views that have IDs. It then casts each slot into the
 * superclass fields. dirtyFlags tracks whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public class ChatFragmentBinding extends ChatBinding {

    public static final IncludedLayouts includes = null;
    /**
     * Maps layout view IDs to slots 2 through 10. Slots 0 and 1 have no ID entry and are read back
     * as the root and the toolbar.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(com.dralarix.android.R.id.toolbarLayout, 2);
        sViewIdMap.put(com.dralarix.android.R.id.frameLayout, 3);
        sViewIdMap.put(com.dralarix.android.R.id.emptyChatListLayout, 4);
        sViewIdMap.put(com.dralarix.android.R.id.emptyChatImage, 5);
        sViewIdMap.put(com.dralarix.android.R.id.emptyChatTitle, 6);
        sViewIdMap.put(com.dralarix.android.R.id.emptyChatMessage, 7);
        sViewIdMap.put(com.dralarix.android.R.id.enableChatBtn, 8);
        sViewIdMap.put(com.dralarix.android.R.id.chatListView, 9);
        sViewIdMap.put(com.dralarix.android.R.id.searchListView, 10);
    }
    // views
    public final CoordinatorLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as handled, since there are no variables to store.
        return true;
    }
    public ChatFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The count 11 must exceed the largest slot used, 10. Adding a view needs a new map entry,
        // a larger count and a matching cast in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, sViewIdMap));
    }
    public ChatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DralarixListView) bindings[9]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[6]
            , (CustomMaterialButton) bindings[8]
            , (FrameLayout) bindings[3]
            , (DralarixListView) bindings[10]
            , (MaterialToolbar) bindings[1]
            , bindings[2] != null ? ToolbarLayoutBinding.bind((View) bindings[2]) : null
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tags on the root and toolbar views, then setRootTag ties the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it keeps hasPendingBindings true until the next
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; there are no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
