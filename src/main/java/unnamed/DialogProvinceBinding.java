/*
 * Holds the province sheet's list view. inflate creates the layout, mapBindings fills a two-slot
 * array from sViewsWithIds, and the private constructor casts slot 1 into provinceRecycler. There
 * are no variables, so nothing is bound beyond the view lookup.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.R;

/**
 * Binding for dialog_province, the province sheet: a list of the provinces.
 */
public class DialogProvinceBinding extends ViewDataBinding {
    /**
     * provinceRecycler goes to slot 1, the slot the private constructor casts. The two must change
     * together.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.provinceRecycler, 1);
    }

    public final RecyclerView provinceRecycler;

    public DialogProvinceBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the array length: one more than the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogProvinceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.provinceRecycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogProvinceBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller must attach the root where it is
        // shown.
        return new DialogProvinceBinding(null, inflater.inflate(R.layout.dialog_province, null, false));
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
