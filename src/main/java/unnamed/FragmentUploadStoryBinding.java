/*
 * Keeps typed handles to the upload-story layout's two RecyclerViews and binds no data.
 * mapBindings gathers the views whose ids sViewsWithIds lists into an array, and the private
 * constructor reads them by index. setRootTag then lets the binding be found again from its root
 * view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_upload_story: view references.
 */
public class FragmentUploadStoryBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabsRecyclerView, 1);
        sViewsWithIds.put(R.id.uploadTabRecyclerView, 2);
    }

    public final RecyclerView tabsRecyclerView;
    public final RecyclerView uploadTabRecyclerView;

    public FragmentUploadStoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentUploadStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view that is not a RecyclerView fails this cast with ClassCastException; an id absent
        // from the layout leaves its slot, and so the field, null.
        this.tabsRecyclerView = (RecyclerView) bindings[1];
        this.uploadTabRecyclerView = (RecyclerView) bindings[2];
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
