/*
 * Binds the profile picture step. The static table gives each of four views a slot, and
 * mapBindings fills the array from the root. The private constructor copies slots 1 to 4 into
 * plain View fields. It then tags the root and requests a rebind that has nothing to apply.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for fragment_profile_picture, a layout with no data variables: it only keeps view references.
 */
public class FragmentProfilePictureBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.removeButton, 2);
        sViewsWithIds.put(R.id.nextButton, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public final View backButton;
    public final View removeButton;
    public final View nextButton;
    public final View progressBar;

    public FragmentProfilePictureBinding(DataBindingComponent bindingComponent, View root) {
        // Five entries hold slots 0 to 4; slot 0 is left unread.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentProfilePictureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (View) bindings[1];
        this.removeButton = (View) bindings[2];
        this.nextButton = (View) bindings[3];
        // All four fields are typed View, so none of these casts can fail on the widget's class.
        this.progressBar = (View) bindings[4];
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
        // Returns true for any id, with nothing stored.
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
