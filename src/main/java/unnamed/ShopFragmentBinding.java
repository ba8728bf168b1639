/*
 * A data-binding class for the shop screen layout with no bound variables: it maps the inflated
 * views into an array and hands them to the base class. The static table ties eight layout ids to
 * slots 3 to 10 of an 11-slot array, while slots 0 to 2 come from views that mapBindings finds by
 * their binding tags. dirtyFlags only records whether a rebind is pending, since executeBindings
 * has no expressions to evaluate and just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomMaterialButton;

public class ShopFragmentBinding extends ShopFragmentBindingBase {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        viewsWithIds.put(R.id.toolbar_shop, 3);
        viewsWithIds.put(R.id.layout_header_continue_shopping, 4);
        viewsWithIds.put(R.id.layout_header_product_list, 5);
        viewsWithIds.put(R.id.btn_shop_collections, 6);
        viewsWithIds.put(R.id.btn_search_shop, 7);
        viewsWithIds.put(R.id.rv_continue_shopping, 8);
        viewsWithIds.put(R.id.rv_product_collection, 9);
        viewsWithIds.put(R.id.rv_product_list, 10);
    }

    public ShopFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, includedLayouts, viewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted, although nothing is stored.
        return true;
    }

    public ShopFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 3, 4 and 5 hold included layouts, so each is wrapped by its own binding's bind
        // only when present. The buttons and lists in the other slots are plain casts.
        super(dataBindingComponent, view, 0, (CustomMaterialButton) bindings[7], (CustomMaterialButton) bindings[6], bindings[4] != null ? HeaderSectionBinding.bind((View) bindings[4]) : null, bindings[5] != null ? HeaderSectionBinding.bind((View) bindings[5]) : null, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (RecyclerView) bindings[8], (RecyclerView) bindings[9], (RecyclerView) bindings[10], bindings[3] != null ? ShopHeaderBinding.bind((View) bindings[3]) : null);
        // Clears the tags that mapBindings used for lookup, leaving these views untagged.
        this.firstSection.setTag(null);
        this.secondSection.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets dirtyFlags to 1 and requests the first rebind.
        invalidateAll();
    }
}
