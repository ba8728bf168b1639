/*
 * Gives typed access to the username step's edit field, message text and next button, with no data
 * bound. The public constructor asks mapBindings for a four-slot array keyed by sViewsWithIds. The
 * private one copies slots 1 to 3 into the fields, then tags the root and requests a rebind that
 * has nothing to run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;

/**
 * Binding for fragment_username, a layout with no data variables: it only keeps view references.
 */
public class FragmentUsernameBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.usernameET, 1);
        sViewsWithIds.put(R.id.usernameMessage, 2);
        sViewsWithIds.put(R.id.usernameNextButton, 3);
    }

    public final CustomEditText usernameET;
    public final TextView usernameMessage;
    /**
     * Typed as plain View, so the layout may use any view class under the usernameNextButton id.
     */
    public final View nextButton;

    public FragmentUsernameBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is unused and the three ids map to 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentUsernameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.usernameET = (CustomEditText) bindings[1];
        this.usernameMessage = (TextView) bindings[2];
        this.nextButton = (View) bindings[3];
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
