/*
 * Hand-written data binding for the user_item layout. mapBindings looks up the views listed in
 * sViewsWithIds and puts them at those indexes, and the private constructor reads them back. A
 * dirty flag stands for pending bindings: setUser and invalidateAll set it and request a rebind,
 * and executeBindings clears it and writes the text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;
import com.dralarix.database.model.user.User;

/**
 * Binding for user_item, one user of a user list with its follow button; its one variable, the
 * user, fills the username.
 */
public class UserItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slots 1 and 2 are read back in the
     * private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.usernameText, 1);
        sViewsWithIds.put(R.id.followButton, 2);
    }

    public final TextView usernameText;
    public final Button followButton;
    private User user;
    private boolean dirty = true;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the bindings array length, so index 2 is the highest slot that fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field is tracked, so onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0);
        this.usernameText = (TextView) bindings[1];
        this.followButton = (Button) bindings[2];
        // Tags the root view so the binding can be found again from it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new UserItemBinding(null, inflater.inflate(R.layout.user_item, parent, attachToParent));
    }

    public void setUser(User user) {
        this.user = user;
        // hasPendingBindings reads true from here until executeBindings runs.
        dirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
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
        dirty = false;
        // A null user clears the text instead of leaving the previous row's name.
        usernameText.setText(user != null ? user.getUsername() : null);
    }
}
