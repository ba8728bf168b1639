/*
 * Binds a collection screen layout to typed view fields and styles its title and subtitle text.
 * The short constructor has mapBindings gather the layout's views into a 10-slot array using the
 * id table built in the static block. The long constructor passes them to the superclass and
 * queues a first binding. mDirtyFlags, guarded by the object's lock, carries the only state:
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings reads and clears it before
 * styling both text views.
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

public class CollectionBinding extends BaseCollectionBinding {

    /**
     * Null means mapBindings gets no table of included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 3 through 9; slots 0, 1 and 2, read as the root, subtitle and
     * title, are not in this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_shop, 3);
        sViewsWithIds.put(R.id.iv_image_collection, 4);
        sViewsWithIds.put(R.id.iv_avatar_collection, 5);
        sViewsWithIds.put(R.id.tv_product_count_collection, 6);
        sViewsWithIds.put(R.id.iv_share_collection, 7);
        sViewsWithIds.put(R.id.btn_filter, 8);
        sViewsWithIds.put(R.id.rv_product_list_collection, 9);
    }

    /**
     * -1 sets every bit, so a binding stays pending until invalidateAll or executeBindings
     * replaces the value; only bit 0x1 is tested.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public CollectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length, one past the highest slot index, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public CollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is bound as ShopHeaderBinding only when present, otherwise the superclass
        // receives null; the other slots are cast directly and throw ClassCastException on a
        // mismatched view type.
        super(bindingComponent, root, 0
                , (com.dralarix.components.CustomMaterialButton) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , bindings[3] != null ? ShopHeaderBinding.bind((View) bindings[3]) : null
                , (com.dralarix.components.CustomTextView) bindings[6]
                , (com.dralarix.components.CustomTextView) bindings[2]
                , (com.dralarix.components.CustomTextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first executeBindings styles both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The switch is empty, so every id returns true while nothing is stored.
        switch (variableId) {
        }
        return true;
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
            // The flags are read and cleared in one locked step, so a concurrent invalidateAll
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags equal 0x1, so both views are styled once; the
        // next call reads 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtils.applyStyle(this.tvTitle, true);
            ViewUtils.applyStyle(this.tvSubtitle, true);
        }
    }
}
