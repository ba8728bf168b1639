/*
 * Binds the interests screen. mapBindings fills an array according to the static id table. The
 * private constructor casts slots 1 to 3 into the category list, the submit button and the
 * progress bar. It then tags the root and requests a rebind that changes nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.R;

/**
 * Binding for fragment_interested, a layout with no data variables: it only keeps view references.
 */
public class FragmentInterestedBinding extends ViewDataBinding {
    /**
     * Slot numbers must match the indices read in the private constructor. A view whose id is
     * missing from this table leaves its slot null.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.categoriesList, 1);
        sViewsWithIds.put(R.id.submitButton, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    public final RecyclerView categoriesList;
    public final Button submitButton;
    public final ProgressBar progressBar;

    public FragmentInterestedBinding(DataBindingComponent bindingComponent, View root) {
        // An array size of 4 fits slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentInterestedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.categoriesList = (RecyclerView) bindings[1];
        this.submitButton = (Button) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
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
        // Reports any variable as set while keeping none.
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
