/*
 * Binds one account row of a sheet list that has no data variables. The public constructor has
 * mapBindings collect the layout's views into an array, using the id-to-slot table, and the
 * private one keeps the avatar, the username text and the selected mark. It then tags the root and
 * requests a rebind. Because executeBindings does nothing, callers fill the row through the public
 * views directly.
 */
package com.dralarix.android.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for bottom_sheet_list_item, one row of a sheet's list (an account: its avatar and name);
 * no data variables.
 */
public class BottomSheetListItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot, 1 to 3, which the private constructor reads back; the array
     * size 4 passed to mapBindings has to stay above the highest slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.usernameText, 2);
        sViewsWithIds.put(R.id.selectedMark, 3);
    }

    public final ImageView iconView;
    public final TextView usernameText;
    public final View selectedMark;

    public BottomSheetListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BottomSheetListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because the binding observes nothing; setRootTag lets DataBindingUtil
        // find this binding again from the root view.
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.usernameText = (TextView) bindings[2];
        this.selectedMark = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static BottomSheetListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new BottomSheetListItemBinding(null, inflater.inflate(R.layout.bottom_sheet_list_item, parent, attachToParent));
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id but keeps nothing, so setting a variable never fails and never
        // changes a view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
