/*
 * Data-binding class for a sticker list item. The three-argument constructor receives the views
 * found by mapBindings: index 0 is the root LinearLayout, 1 the image and 2 the label, and the
 * last two are passed to the base class. dirtyFlags tracks pending work. invalidateAll sets it and
 * requests a rebind, executeBindings clears it without touching any view, and setVariable routes
 * variable id 1 to setStickers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.wismediaeditor.data.model.stickers.Stickers;

public class StickerItemBinding extends BindingBase {

    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        // These entries choose the slots mapBindings fills, which the constructor then casts as
        // objs[1] and objs[2]. The count of 3 passed to mapBindings also covers the root at slot
        // 0.
        viewIndices.put(ActionIds.stickerImage, 1);
        viewIndices.put(ActionIds.stickerLabel, 2);
    }

    @NonNull
    public final LinearLayout layoutRoot;

    /**
     * Starts at -1 (all bits set), so the binding counts as pending until the first
     * executeBindings. The constructor then sets it to 2 through invalidateAll.
     */
    public long dirtyFlags = -1;

    public StickerItemBinding(@Nullable DataBindingComponent ctx, @NonNull View root) {
        this(ctx, root, mapBindings(ctx, root, 3, includes, viewIndices));
    }

    public StickerItemBinding(DataBindingComponent ctx, View root, Object[] objs) {
        super(ctx, root, 0, (AppCompatTextView) objs[2], (AppCompatImageView) objs[1]);
        this.layoutRoot = (LinearLayout) objs[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the value; it neither marks dirtyFlags nor requests a rebind, so setting
     * stickers alone does not schedule a binding pass.
     */
    public void setStickers(@Nullable Stickers value) {
        this.stickers = value;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The rebind request is made outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled. Any other id returns false so the caller can tell the variable was
        // not applied.
        if (1 == variableId) {
            setStickers((Stickers) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
