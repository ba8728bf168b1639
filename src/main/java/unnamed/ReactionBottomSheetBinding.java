/*
 * Binding for a reaction bottom sheet that pulls ten views out of the inflated tree, passes nine
 * of them to the superclass and keeps the root LinearLayout itself. It has no variables and no
 * observable fields. Construction maps views by ID through viewIdMap and then marks everything
 * dirty. executeBindings only clears that flag, so a rebind touches no views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public class ReactionBottomSheetBinding extends BottomSheetLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so bindings count as pending even before invalidateAll narrows the value
     * to 1.
     */
    public long dirtyFlags = -1L;

    public ReactionBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a ten-slot array. Slots 1 to 9 come from the IDs in viewIdMap, and
        // slot 0 is read below as rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    public ReactionBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 9
        // (allReactionEmojisRecyclerView) goes first and slot 1 (tv_title_dialog) goes last.
        super(bindingComponent, root, 0, (RecyclerView) bindings[9], (RecyclerView) bindings[8],
                (CustomTextView) bindings[3], (CustomTextView) bindings[4], (HorizontalScrollView) bindings[5],
                (ImageButton) bindings[7], (RecyclerView) bindings[6], (View) bindings[2],
                (CustomTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // The layout has no included layouts, so there is nothing to pass for them.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title_dialog, 1);
        viewIdMap.put(R.id.titleDivider, 2);
        viewIdMap.put(R.id.description1, 3);
        viewIdMap.put(R.id.description2, 4);
        viewIdMap.put(R.id.emojiScrollView, 5);
        viewIdMap.put(R.id.reactionEmojisRecyclerView, 6);
        viewIdMap.put(R.id.more_emoji_button, 7);
        viewIdMap.put(R.id.bottomSheetRecyclerView, 8);
        viewIdMap.put(R.id.allReactionEmojisRecyclerView, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Any nonzero value makes hasPendingBindings true.
            dirtyFlags = 1L;
        }
        // Called outside the lock, so scheduling the rebind doesn't hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is accepted and its value ignored, and the result is always true.
        @SuppressWarnings("unused")
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. Clearing the flags is the whole rebind, and it
            // turns hasPendingBindings back to false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }
}
