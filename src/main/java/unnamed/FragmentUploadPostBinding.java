/*
 * Holds typed references to the two RecyclerViews of the upload-post layout and binds no data into
 * them. The public constructor has mapBindings walk the root's view tree and fill an array by the
 * ids in sViewsWithIds. The private constructor then casts the array slots into the final fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_upload_post: view references.
 */
public class FragmentUploadPostBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabRecyclerView, 1);
        sViewsWithIds.put(R.id.uploadRecyclerView, 2);
    }

    public final RecyclerView tabRecyclerView;
    public final RecyclerView uploadRecyclerView;

    public FragmentUploadPostBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 3 must exceed the highest mapped index, 2; slot 0 stays unused.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentUploadPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabRecyclerView = (RecyclerView) bindings[1];
        this.uploadRecyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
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
