/*
 * Data binding with no expressions or observed fields. It maps 23 views from the root once, casts
 * the fixed slots into typed fields, and wraps each included placeholder row in its own binding.
 * Binding state is a single dirty flag that executeBindings clears. Slot numbers in viewsWithIds
 * and in the constructor casts must match the layout, so they have to change together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomTextInputEditText;

public class SearchUsersBinding extends ViewDataBindingBase {

    /**
     * No included layouts are registered with mapBindings; the constructor binds each placeholder
     * slot itself.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot, 16 to 22, in the array that mapBindings returns.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, so every bit is set and the binding counts as pending until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final ItemPlaceholderBinding includeBinding1;

    public final ItemPlaceholderBinding includeBinding10;

    public final ItemPlaceholderBinding includeBinding11;

    public final ItemPlaceholderBinding includeBinding12;

    public final ItemPlaceholderBinding includeBinding2;

    public final ItemPlaceholderBinding includeBinding3;

    public final ItemPlaceholderBinding includeBinding4;

    public final ItemPlaceholderBinding includeBinding5;

    public final ItemPlaceholderBinding includeBinding6;

    public final ItemPlaceholderBinding includeBinding7;

    public final ItemPlaceholderBinding includeBinding8;

    public final ItemPlaceholderBinding includeBinding9;

    public final LinearLayout mainLayout;

    static {
        SearchUsersBinding.viewsWithIds.put(R.id.view2, 16);
        SearchUsersBinding.viewsWithIds.put(R.id.et_search, 17);
        SearchUsersBinding.viewsWithIds.put(R.id.titleDivider, 18);
        SearchUsersBinding.viewsWithIds.put(R.id.listHolder, 19);
        SearchUsersBinding.viewsWithIds.put(R.id.shimmer_rv_users, 20);
        SearchUsersBinding.viewsWithIds.put(R.id.rv_users, 21);
        SearchUsersBinding.viewsWithIds.put(R.id.rv_searched_users, 22);
    }

    public SearchUsersBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots: 0 is the LinearLayoutCompat passed up, 1 to 3 are the main, header and footer
        // layouts, 4 to 15 are the placeholder includes, and 16 to 22 are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, SearchUsersBinding.includedLayouts, SearchUsersBinding.viewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no binding expressions, so executing only marks everything clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, unlike the all-ones start value; either way hasPendingBindings
            // reports true.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object out, int index) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object out) {
        // Returns true for every id, so each variable is reported as accepted even though none is
        // stored.
        return true;
    }

    public SearchUsersBinding(DataBindingComponent root, View bindings, Object[] variable) {
        // The casts throw ClassCastException if the view types in the layout change.
        super(root, bindings, 0, (CustomTextInputEditText) variable[17], (FrameLayout) variable[19], (LinearLayoutCompat) variable[0], (RecyclerView) variable[22], (DralarixListView) variable[21], (ShimmerFrameLayout) variable[20], (View) variable[18], (View) variable[16]);
        // The tag is cleared once the view has been captured in a field.
        this.rootContainer.setTag((Object) null);
        this.mainLayout = (LinearLayout) variable[1];
        this.mainLayout.setTag((Object) null);
        // An include slot can be null, and then its binding field stays null. The same pattern
        // repeats for slots 5 to 15.
        Object includedView = variable[4];
        ItemPlaceholderBinding binding;
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding1 = binding;
        includedView = variable[5];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding2 = binding;
        includedView = variable[6];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding3 = binding;
        includedView = variable[7];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding4 = binding;
        this.headerLayout = (LinearLayout) variable[2];
        this.headerLayout.setTag((Object) null);
        includedView = variable[8];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding5 = binding;
        includedView = variable[9];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding6 = binding;
        includedView = variable[10];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding7 = binding;
        includedView = variable[11];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding8 = binding;
        this.footerLayout = (LinearLayout) variable[3];
        this.footerLayout.setTag((Object) null);
        includedView = variable[12];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding9 = binding;
        includedView = variable[13];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding10 = binding;
        includedView = variable[14];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding11 = binding;
        includedView = variable[15];
        if (includedView != null) {
            binding = ItemPlaceholderBinding.bind((View) includedView);
        } else {
            binding = null;
        }

        this.includeBinding12 = binding;
        // Registers this binding on the root view so it can be found again from that view.
        this.setRootTag(bindings);
        // Marks everything dirty and requests a rebind, so executeBindings runs once after
        // construction.
        this.invalidateAll();
    }
}
